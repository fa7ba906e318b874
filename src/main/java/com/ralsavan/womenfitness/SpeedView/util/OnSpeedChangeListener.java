package com.ralsavan.womenfitness.SpeedView.util;

import com.ralsavan.womenfitness.SpeedView.Gauge;

/**
 * Receives every speed change together with max-speed and direction flags.
 */
public interface OnSpeedChangeListener {

    /**
     * Called when the speed of the gauge changes.
     *
     * @param gauge the current gauge
     */
    void onSpeedChange(Gauge gauge, boolean isMaxSpeed, boolean isDescending);
}
