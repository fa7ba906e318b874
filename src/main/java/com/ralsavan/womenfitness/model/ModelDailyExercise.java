/*
 * Plain field holder for one daily exercise entry with its text fields.
 */
package com.ralsavan.womenfitness.model;

public class ModelDailyExercise {
    public int id;
    public String duration;
    public String exercise;
    public String title;
    public String description;
}
