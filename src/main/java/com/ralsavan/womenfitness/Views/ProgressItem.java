/*
 * Pairs a progress percentage value with a color int.
 */
package com.ralsavan.womenfitness.Views;

public class ProgressItem {
    public float progressItemPercentage;
    public int color;
}
