/*
 * Actions that the voicemail notification's listen, call and SMS buttons forward to.
 */
package com.selmevo.mobile.push.widget;

public interface PushVoiceMailListener {
	void listen(int index, String address);
	void call(String address, String name);
	void sendSms(String address, String name);
}
