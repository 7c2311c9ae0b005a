/*
 * Lets a page ask its host activity to switch the second registration page between its two forms.
 */
package com.selmevo.mobile.registration.fragment;

public interface ToggleModeListener {

	public void toggleMode();
}
