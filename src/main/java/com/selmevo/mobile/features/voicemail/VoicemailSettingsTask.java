/*
 * Base for voicemail settings AsyncTasks that keep MainVoicemailActivity behind a progress dialog.
 * The dialog opens when the task is constructed, through setActivity, and closes when the task
 * finishes or is cancelled. A user dismissing it cancels the task through onDismiss. After the
 * background work, finishExecution runs onTaskSucceeded only if the activity isn't finishing, then
 * clears activity.settingsTask and the activity reference.
 */
package com.selmevo.mobile.features.voicemail;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

abstract class VoicemailSettingsTask extends AsyncTask implements DialogInterface.OnDismissListener {
	protected MainVoicemailActivity activity;
	private String title;
	private String message;
	ProgressDialog progressDialog;

	@Override
	protected void onPostExecute(Object result) {
		finishExecution((Void) result);
	}

	public VoicemailSettingsTask(MainVoicemailActivity activity, String title, String message) {
		this.message = message;
		this.title = title;
		setActivity(activity);
	}

	public void setActivity(MainVoicemailActivity activity) {
		this.activity = activity;
		showProgress(true);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		showProgress(false);

		releaseActivity();
	}

	protected final void finishExecution(Void result) {
		super.onPostExecute(result);
		showProgress(false);

		// Skipping the callback for a finishing activity keeps toasts and setSettings off a screen
		// that is closing.
		if (!activity.isFinishing()) {
			onTaskSucceeded();
		}

		releaseActivity();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (message != null) {
			showProgress(true);
		}
	}

	protected abstract void onTaskSucceeded();

	protected abstract boolean isCancelable();

	private void showProgress(final boolean show) {
		if (!activity.isFinishing()) {
			if (show) {
				// The null check keeps the second showProgress(true) from onPreExecute from
				// opening another dialog.
				if (progressDialog == null) {
					progressDialog = ProgressDialog.show(activity, title, message);

					progressDialog.setCancelable(isCancelable());
					progressDialog.setOnDismissListener(this);
				}
			} else if (progressDialog != null) {
				// dismiss also fires onDismiss, which calls cancel(true) on a task that has
				// already finished or been cancelled.
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
	}

	public final void onDismiss(DialogInterface dialog) {
		cancel(true);
	}

	private void releaseActivity() {
		this.activity.settingsTask = null;
		this.activity = null;
	}
}
