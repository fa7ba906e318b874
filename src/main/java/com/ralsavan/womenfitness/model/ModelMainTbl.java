/*
 * Plain field holder pairing an integer id with a name.
 */
package com.ralsavan.womenfitness.model;

public class ModelMainTbl {
    public int id;
    public String name;
}
