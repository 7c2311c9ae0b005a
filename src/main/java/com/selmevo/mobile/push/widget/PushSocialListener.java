/*
 * Actions that the social notification's call, video call and SMS buttons forward to.
 */
package com.selmevo.mobile.push.widget;

public interface PushSocialListener {
	void call(String address, String name);
	void videoCall(String address, String name);
	void sendSms(String address, String name);
}
