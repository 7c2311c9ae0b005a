package com.selmevo.mobile.messages.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.util.StoragePaths;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.util.Logger;

import java.io.File;

public class AudioAttachmentItem extends AttachmentListItem {

	protected AudioAttachmentItem(MessageDetails message, MessagesListConfig c) {
		super(message, c);
	}

	/**
	 * Returns a reused row to a neutral attachment look: text hidden, container shown, placeholder
	 * image, both buttons hidden and the bubble width set to wrap content.
	 */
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
		// Task arguments are id, extension and file name in that order; AudioSaveTask reads them
		// by index.
		new AudioSaveTask(this).execute(new String[] { String.valueOf(messageId), attachmentType.getExtension(), fileName });
	}

	@Override
	public void bindContent(MessageViewHolder holder) {
		bindAudio(holder);
	}

	@Override
	public void openAttachment() {
		openAudio();
	}

	/**
	 * Negative avatar size, so audio rows are one avatar narrower than image rows.
	 */
	@Override
	public int getWidthOffset() {
		return -adapterConfig.context.getResources().getDimensionPixelSize(R.dimen.messages_avatar_size);
	}
	private void bindAudio(MessageViewHolder holder) {
		// Kind -1 falls to the default layout case: max width and avatar height.
		holder.kind = -1;
		holder.attachmentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

		File audioFile = new File(StoragePaths.getPath("attachments/"), fileName);

		if (audioFile.exists()) {
			bindMessageActions(holder);
			loadAudioIcon(holder, "drawable://2130837634");
			holder.viewButton.setVisibility(View.VISIBLE);
			holder.viewButton.setImageResource(R.drawable.audio_play);
		} else if (!getMessage().isOutgoing()) {
			bindDownloadState(holder);
			loadAudioIcon(holder, "drawable://2130837633");
			holder.downloadButton.setVisibility(View.VISIBLE);
			holder.downloadButton.setImageResource(R.drawable.audio_play);
		}
	}

	private void openAudio() {
		Intent intent = new Intent("android.intent.action.VIEW");
		Uri uri = Uri.parse("file://" + StoragePaths.getPath("attachments/") + fileName);

		Logger.debug("MessagesList: open audio" + uri);

		intent.setDataAndType(uri, "audio/*");

		adapterConfig.context.startActivity(intent);
	}

	private void loadAudioIcon(MessageViewHolder holder, String imageFile) {
		holder.attachmentImage.setBackgroundResource(R.drawable.bck);
		holder.attachmentImage.setImageResource(android.R.color.transparent);

		imageLoader.displayImage(imageFile, holder.attachmentImage, defaultOptions, new AudioImageListener(this, holder.position, holder));
	}
}
