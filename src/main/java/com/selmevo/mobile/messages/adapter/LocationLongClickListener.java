/*
 * Long-click handler for location rows that returns false, so the gesture is never consumed.
 */
package com.selmevo.mobile.messages.adapter;

import android.view.View;

class LocationLongClickListener implements View.OnLongClickListener
{
	final LocationMessageItem owner;
	
	LocationLongClickListener(LocationMessageItem owner) 
	{
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View v) 
	{
		// Returning false lets Android continue with any other long-click handling for the view.
		return false;
	}
}
