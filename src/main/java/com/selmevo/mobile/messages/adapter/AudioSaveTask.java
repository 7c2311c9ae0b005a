/*
 * Downloads an audio attachment off the main thread through the attachment manager, then on the
 * main thread refreshes the list if the file now exists under the attachments directory.
 */
package com.selmevo.mobile.messages.adapter;

import android.os.AsyncTask;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.util.StoragePaths;

import java.io.File;

class AudioSaveTask extends AsyncTask {
	final AudioAttachmentItem item;

	AudioSaveTask(AudioAttachmentItem item) {
		this.item = item;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return saveInBackground((String[]) params);
	}
	
	@Override
	protected void onPostExecute(final Object result) {
		refreshIfFileExists((String) result);
	}

	/**
	 * Expects id, extension and file name; the id must parse as a long, and the file name is
	 * passed on to the post-execute step.
	 */
	protected String saveInBackground(String... params) {
		VippieApplication.getInstance().getAttachmentManager().downloadAttachment(VippieApplication.getSettings().getLogin(), Long.parseLong(params[0]), params[1]);
		return params[2];
	}
	
	protected void refreshIfFileExists(String fileName) {
		super.onPostExecute(null);
		
		final File attachmentFile = new File(StoragePaths.getPath("attachments/"), fileName);
		if (attachmentFile.exists()) {
			item.adapterConfig.adapter.notifyDataSetChanged();
		}
	}
}
