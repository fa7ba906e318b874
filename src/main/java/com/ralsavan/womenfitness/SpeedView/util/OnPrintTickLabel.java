package com.ralsavan.womenfitness.SpeedView.util;

/**
 * Lets a caller replace the text drawn for each tick of the gauge.
 */
public interface OnPrintTickLabel {

    /**
     * Override this function to set your tick new label
     *
     * @param tickIndex the current tick position
     * @param tickValue the current tick value
     * @return the new tick label
     */
    CharSequence getTickLabel(int tickIndex, float tickValue);
}
