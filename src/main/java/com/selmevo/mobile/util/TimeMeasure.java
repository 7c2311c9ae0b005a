/*
 * Logs the milliseconds between the latest start and stop calls under a label; both return the
 * instance so calls can chain.
 */
package com.selmevo.mobile.util;

import com.voipswitch.util.Logger;

/**
 * Measures how long a step takes and logs it.
 */
public class TimeMeasure {

    private final String label;
    private long startTime;
    private long stopTime;

    public TimeMeasure(String label) {
        this.label = label;
    }

    public TimeMeasure start() {
        startTime = System.currentTimeMillis();
        return this;
    }

    public TimeMeasure stop() {
        stopTime = System.currentTimeMillis();
        return this;
    }

    /**
     * Call after stop; the figure comes from wall-clock time.
     */
    public void print() {
        Logger.debug("TimeMeasure " + label + ": " + (stopTime - startTime) + " ms");
    }
}
