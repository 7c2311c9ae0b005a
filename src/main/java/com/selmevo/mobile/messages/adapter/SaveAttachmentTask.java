/*
 * Downloads an attachment for a VideoMessageItem in the background through the attachment manager
 * and, once finished, refreshes the list if the file exists under the attachments directory.
 */
package com.selmevo.mobile.messages.adapter;

import android.os.AsyncTask;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.util.StoragePaths;

import java.io.File;

class SaveAttachmentTask extends AsyncTask {
	final VideoMessageItem adapter;

	SaveAttachmentTask(VideoMessageItem adapter) {
		this.adapter = adapter;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return saveInBackground((String[]) params);
	}
	
	@Override
	protected void onPostExecute(final Object result) {
		refreshIfFileExists((String) result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Params are id, extension and file name by index; the id must parse as a long or the
	 * background step throws.
	 */
	protected String saveInBackground(String... params) {
		VippieApplication.getInstance().getAttachmentManager().downloadAttachment(VippieApplication.getSettings().getLogin(), Long.parseLong(params[0]), params[1]);
		return params[2];
	}
	
	protected void refreshIfFileExists(String fileName) {
		super.onPostExecute(null);
		
		final File attachmentFile = new File(StoragePaths.getPath("attachments/"), fileName);
		if (attachmentFile.exists()) {
			adapter.adapterConfig.adapter.notifyDataSetChanged();
		}
	}
}
