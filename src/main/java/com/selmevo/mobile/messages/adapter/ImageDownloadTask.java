/*
 * Downloads an image attachment off the main thread and refreshes the message list once the file
 * is on disk. doInBackground hands the string parameters to downloadImage, which asks the
 * attachment manager for the file. onPostExecute passes the result to onImageDownloaded, which
 * checks that the file exists in the attachments directory. It then registers the file with the
 * media scanner and asks the owning adapter to redraw, so the row can show the saved image.
 */
package com.selmevo.mobile.messages.adapter;

import android.os.AsyncTask;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.messages.widget.MessageRowAdapter;
import com.selmevo.mobile.util.StoragePaths;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.util.Logger;

import java.io.File;

class ImageDownloadTask extends AsyncTask<String, Integer, String>
{
	/**
	 * Item whose adapter configuration supplies the context for the media scan and the adapter to
	 * refresh.
	 */
	final ImageAttachmentItem messageItem;
	
	ImageDownloadTask(ImageAttachmentItem item)
	{
		this.messageItem = item;
	}
	
	@Override
	protected String doInBackground(String... params)
	{
		return downloadImage(params);
	}

	@Override
	protected void onPostExecute(String result)
	{
		onImageDownloaded(result);
	}

	/**
	 * Expects at least five parameters: [0] message id as a long, [1] and [2] integers, [3] the
	 * local file name returned on success, and [4] a string passed through to the download. A
	 * non-numeric [0], [1] or [2] throws NumberFormatException on the worker thread.
	 */
	protected String downloadImage(String... params)
	{
		Logger.debug("ImageAtt run download id: "+params[0]);
		String filePath = VippieApplication.getInstance().getAttachmentManager().
				downloadAttachment(VippieApplication.getSettings().getUsername(), Long.parseLong(params[0]), Integer.parseInt(params[1]), Integer.parseInt(params[2]), params[4]);
		
		// An empty result means the download failed; otherwise the known file name is used
		if(!StringUtils.isEmpty(filePath))
			filePath = params[3];
		
		return filePath;
	}
	
	/**
	 * Runs on the UI thread. A null or empty name only logs a warning. A name whose file is not
	 * found in the attachments directory changes nothing.
	 */
	protected void onImageDownloaded(String filePath) 
	{
		// Calls the base implementation directly; the null argument does not affect the lookup
		// below.
		super.onPostExecute(null);
		if(!StringUtils.isEmpty(filePath))
		{
			File f = new File(StoragePaths.getDirectory("attachments/"), filePath);
			if (f.exists())
			{
				// Registers the file as a JPEG image before the list is redrawn.
				MessageRowAdapter.scanFile(messageItem.adapterConfig.context, f, "image/jpg");
				//Notify listView to populate atachment file
				messageItem.adapterConfig.adapter.notifyDataSetChanged();
			}
		} else {
			Logger.warn("ImageAtt download droped");
		}
	}
}
