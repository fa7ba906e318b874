/*
 * Plain field holder for a reminder with an int id and three String fields.
 */
package com.ralsavan.womenfitness.model;

public class ReminderModel {
    public int id;
    public String time;
    public String repeat;
    public String ison;
}
