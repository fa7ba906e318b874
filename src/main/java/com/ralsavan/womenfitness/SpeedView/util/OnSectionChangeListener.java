package com.ralsavan.womenfitness.SpeedView.util;

/**
 * Receives section changes of the gauge; indexes and counts are bytes.
 */
public interface OnSectionChangeListener {

    /**
     * Called when a new section is reached, or when we just back to a previous section.
     *
     * @param newSectionIndex the current section index
     * @param maxSections     the max section count
     */
     void onSectionChangeListener(byte newSectionIndex, byte maxSections);
}
