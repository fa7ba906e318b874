/*
 * Plain field holder for a workout row: id, duration string and exercise id.
 */
package com.ralsavan.womenfitness.model;

public class ModelWorkoutList {
    public int id;
    public String duration;
    public int exercise_id;
}
