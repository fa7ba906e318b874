/*
 * Plain field holder for a history entry; its exercise id is a String.
 */
package com.ralsavan.womenfitness.model;

public class ModelHistory {
    public int id;
    public String date;
    public String exercise_id;
}
