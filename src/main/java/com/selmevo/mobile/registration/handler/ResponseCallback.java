/*
 * Single callback that receives a server response as a string.
 */
package com.selmevo.mobile.registration.handler;

public interface ResponseCallback {
	void onResponse(String response);
}
