/*
 * Plain field holder tying an exercise id and duration to a main category id.
 */
package com.ralsavan.womenfitness.model;

public class ModelExercise {
    public int id;
    public int exercise_id;
    public String duration;
    public int main_cat_id;
}
