/*
 * Attachment item for images: binding shows the stored file or, for an incoming message whose file
 * is missing while progress is DOWNLOADED or NOT_STARTED, starts a download task. Once the file
 * exists, the row gets the open actions. Opening launches the in-app image viewer with a file URI.
 * Download task arguments are id, two zeros, file name and extension.
 */
package com.selmevo.mobile.messages.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.attachment.AttachmentInfo;
import com.selmevo.mobile.features.attachment.AttachmentType;
import com.selmevo.mobile.features.attachment.ImageViewer;
import com.selmevo.mobile.util.StoragePaths;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.util.Logger;

import java.io.File;

public class ImageAttachmentItem extends AttachmentListItem {

	protected ImageAttachmentItem(MessageDetails message, MessagesListConfig c) {
		super(message, c);
	}

	@Override
	public void resetView(View view) {
		MessageViewHolder holder = (MessageViewHolder) view.getTag();

		holder.attachmentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.text.setVisibility(View.GONE);
        holder.attachmentContainer.setVisibility(View.VISIBLE);
        holder.attachmentImage.setImageResource(R.drawable.background_attachments);
        holder.downloadButton.setVisibility(View.GONE);
        holder.viewButton.setVisibility(View.GONE);
        holder.messageLayout.getLayoutParams().width = -2;
	}

	@Override
	public void startDownload() {
		new ImageDownloadTask(this).execute(new String[] { String.valueOf(messageId), "0", "0", fileName, attachmentType.getExtension() });
	}

	@Override
	public void bindContent(MessageViewHolder holder) {
		bindImage(holder);
	}
	
	@Override
	public void openAttachment() {
		openImage();
	}

	/**
	 * No width adjustment, so image rows use the full computed width.
	 */
	@Override
	public int getWidthOffset() {
		return 0;
	}

	private void openViewer(Uri uri) {
		Intent intent = new Intent(adapterConfig.context, ImageViewer.class);

		ImageViewer.setImageUri(intent, uri.toString());

		adapterConfig.context.startActivity(intent);
	}

	/**
	 * The file is checked after the load attempt, so a row gets open actions only when the file is
	 * already present at bind time; a started download shows up on a later rebind.
	 */
	private void bindImage(MessageViewHolder holder) {
		bindImageFromStorage(holder);
		
		File imageFile = new File(StoragePaths.getPath("attachments/"), fileName);
		
		if (imageFile.exists()) {
			bindMessageActions(holder);
		}
	}

	private void openImage() {
		if (!StringUtils.isEmpty(fileName)) {
			Uri uri = Uri.parse("file://" + StoragePaths.getPath("attachments/") + fileName);
			Logger.debug("MessagesList: open image" + uri);

			openViewer(uri);
		}
	}

	private void bindImageFromStorage(MessageViewHolder holder) {
		String path = getMessage().isOutgoing() ? StoragePaths.getPath("attachments/") + fileName
				: StoragePaths.getPath("attachments/") + fileName;

		File imageFile = new File(path);
		AttachmentInfo type = AttachmentInfo.of(getMessage().getContent());
		// Progress is looked up by an id derived from the content the same way the constructor
		// derives messageId.
		Integer states = VippieApplication.getInstance().getAttachmentManager().getProgress(AttachmentType.getMessageId(type));

		// Loading or downloading is tried only when progress is DOWNLOADED or NOT_STARTED;
		// otherwise the row keeps what the progress step shows.
		if ((states == AttachmentType.DOWNLOADED) || (states == AttachmentType.NOT_STARTED)) {
			if (imageFile.exists()) {
				loadFromFile(holder, imageFile);
			} else if (!getMessage().isOutgoing()) {
				String messageId = String.valueOf(AttachmentType
						.getMessageId(type));
				String extension = AttachmentType.getExtension(type);

				new ImageDownloadTask(this).execute(new String[] {
						messageId, "0", "0", fileName, extension });
			}
		}
	}
}
