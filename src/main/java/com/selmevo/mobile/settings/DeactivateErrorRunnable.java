/*
 * Shows a long toast with the deactivation error text, using the context and strings of the
 * settings activity that the task holds.
 */
package com.selmevo.mobile.settings;

import android.widget.Toast;

import com.selmevo.mobile.R;

class DeactivateErrorRunnable implements Runnable {
	
	final DeactivateResponseTask task;
	
	DeactivateErrorRunnable(DeactivateResponseTask aTask) {
		task = aTask;
	}	
	
	@Override
	public void run() {
		Toast.makeText(task.activity.context, task.activity.getText(R.string.error_deactivating), Toast.LENGTH_LONG).show();
	}
}
