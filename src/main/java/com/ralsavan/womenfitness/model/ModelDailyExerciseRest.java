/*
 * Plain field holder linking a workout id and exercise id with a duration.
 */
package com.ralsavan.womenfitness.model;

public class ModelDailyExerciseRest {
    public int id;
    public String duration;
    public int workout_id;
    public int exercise_id;
}
