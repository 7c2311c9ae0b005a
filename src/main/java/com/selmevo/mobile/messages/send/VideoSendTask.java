/*
 * Converts a chosen video into a new .mp4 file in the attachments directory, then stores the
 * message record and uploads the converted file. All of this runs on the background thread. The
 * record is stored only if conversion succeeds. onResult passes either the three-element result or
 * the single "-1" marker to the callback.
 */
package com.selmevo.mobile.messages.send;

import android.net.Uri;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.attachment.AttachmentType;
import com.selmevo.mobile.util.StoragePaths;
import com.voipswitch.messages.MessageDetails;

import java.io.File;

public class VideoSendTask extends AttachmentSendTask {

	/**
	 * Stays null when conversion fails, and is passed on only after a successful upload.
	 */
	private MessageDetails sentMessage;

	public VideoSendTask(final int chatType, final SendResultCallback callback) {
		super(chatType, callback);
	}

	@Override
	protected Object doInBackground(final Object[] params) {
		return uploadVideo((String[]) params);
	}

	@Override
	protected void onPostExecute(final Object result) {
		onResult((String[]) result);
	}

	protected String[] uploadVideo(final String... params) {
		// Each send converts into a freshly named file, and the id used below comes from that new
		// path.
		Uri uri = Uri.fromFile(new File(StoragePaths
				.getDirectory("attachments/"),
				AttachmentType.newFileName()
						+ ".mp4"));

		if (AttachmentType.convertVideo(params[0], uri.getPath())) {

			// The name uses the converted file's id, type code 1 and .mp4. The upload goes to
			// params[1] as video/mp4.
			final String thumbnailName = AttachmentType.buildFileName(Long
					.parseLong(AttachmentType.extractId(uri.getPath())),
					1,
					".mp4");

			sentMessage = createMessage(thumbnailName, params);

			return new String[] {
					VippieApplication.getInstance().getAttachmentManager().upload(uri.getPath(),
							params[1], "video/mp4"), sentMessage.getMessageId(),
					sentMessage.getThumbnailPath() };
		} else {
			// "-1" has length 2, so onResult treats it as a failure. With only one element,
			// SipSendCallback skips confirmMessage, because no message was stored.
			return new String[] { "-1" };
		}
	}

	protected void onResult(final String[] result) {
		super.onPostExecute(null);

		// The same threshold as the other tasks applies here: the reply must be longer than three
		// characters to count as success.
		if (result[0].length() > 3) {
			callback.onSuccess(result, sentMessage);
		} else {
			callback.onFailure(result);
		}
	}
}
