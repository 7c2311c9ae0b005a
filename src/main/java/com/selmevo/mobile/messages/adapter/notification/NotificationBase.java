/*
 * Base class for group chat notification texts. It captures the application context and lets
 * subclasses build the text.
 */
package com.selmevo.mobile.messages.adapter.notification;

import android.content.Context;

import com.selmevo.mobile.VippieApplication;

public abstract class NotificationBase 
{
	protected Context context;
	
	public NotificationBase() 
	{
		// Takes the application context at construction, so subclasses can read resources without
		// a caller-supplied context.
		this.context = VippieApplication.getAppContext();
	}
	
	public String getText()
	{
		return buildText();
	}
	
	/**
	 * Default text is empty, which subclasses override.
	 */
	protected String buildText() { return ""; }
}
