/*
 * Plain field holder for a week/day exercise row; time is integer seconds or contains x.
 */
package com.ralsavan.womenfitness.model;

public class ModelWeekData {
    public int id;
    public int week;
    public int day;
    public int exercise_id;
    public String time;
    public int iscomplete;
}
