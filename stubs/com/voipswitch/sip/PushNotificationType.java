/*
 * Replacement for the SDK's PushNotificationType (com.voipswitch.sip), which can't be had: the
 * kind of voicemail push; the app names no constant.
 */
package com.voipswitch.sip;

public enum PushNotificationType {
}
