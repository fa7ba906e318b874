/*
 * Plain field holder for an exercise's name, detail text and image name, keyed by id.
 */
package com.ralsavan.womenfitness.model;

public class ModelExerciseDetail {
    public int exercise_id;
    public String exercise_img;
    public String exercise_name;
    public String exercise_detail;
}
