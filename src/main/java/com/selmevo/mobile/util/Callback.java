package com.selmevo.mobile.util;

/**
 * A step to run once some work is done.
 */
public interface Callback {
    void invoke();
}
