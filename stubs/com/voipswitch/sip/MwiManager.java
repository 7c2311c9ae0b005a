/*
 * Replacement for the SDK's MwiManager (com.voipswitch.sip), which can't be had: a subsystem of the SIP manager.
 */
package com.voipswitch.sip;

public interface MwiManager {
}
