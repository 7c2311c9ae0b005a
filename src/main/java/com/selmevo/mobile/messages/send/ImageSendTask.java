/*
 * Uploads an image on a background thread and reports the outcome on the main thread.
 * doInBackground stores the message record and then uploads it. onPostExecute passes the
 * three-element result to onResult, which picks success or failure.
 */
package com.selmevo.mobile.messages.send;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.attachment.AttachmentType;
import com.voipswitch.messages.MessageDetails;

public class ImageSendTask extends AttachmentSendTask {

	private MessageDetails sentMessage;

	public ImageSendTask(final int chatType, final SendResultCallback callback) {
		super(chatType, callback);
	}

	@Override
	protected Object doInBackground(final Object[] params) {
		return uploadImage((String[]) params);
	}

	@Override
	protected void onPostExecute(final Object result) {
		onResult((String[]) result);
	}

	protected String[] uploadImage(final String... params) {
		// Builds the stored name from the id extracted from the source path, type code 0 and a
		// .jpg extension.
		final String fileName = AttachmentType.buildFileName(Long.parseLong(AttachmentType
				.extractId(params[0])), 0, ".jpg");
		sentMessage = createMessage(fileName, params);
		// The result holds the upload reply, then the stored message id, then the thumbnail path,
		// uploaded to params[1] as image/jpeg.
		return new String[] {
				VippieApplication.getInstance().getAttachmentManager().upload(params[0], params[1],
						"image/jpeg"), sentMessage.getMessageId(),
				sentMessage.getThumbnailPath() };
	}

	protected void onResult(final String[] result) {
		super.onPostExecute(null);

		// A reply longer than three characters counts as success. For example, "-1" or an empty
		// reply goes to onFailure.
		if (result[0].length() > 3) {
			callback.onSuccess(result, sentMessage);
		} else {
			callback.onFailure(result);
		}
	}
}
