/*
 * Displays a video attachment row: a thumbnail with a play icon when the file is local, or
 * download controls for incoming videos that are missing. bindContent checks whether the file
 * exists in the attachments directory. If it does, the message actions are bound and the thumbnail
 * is shown. The thumbnail comes from an existing "_thumb" file or is generated on a background
 * thread for supported formats. Loading goes through the shared image loader with a
 * VideoThumbnailListener that updates the spinner and icons. Tapping opens the file in an external
 * player through an ACTION_VIEW intent with a video MIME type.
 */
package com.selmevo.mobile.messages.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.attachment.AttachmentInfo;
import com.selmevo.mobile.features.attachment.AttachmentType;
import com.selmevo.mobile.util.StoragePaths;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.util.Logger;

import java.io.File;

public class VideoMessageItem extends AttachmentListItem
{
	protected VideoMessageItem(MessageDetails message, MessagesListConfig adapterConfig) 
	{
		super(message, adapterConfig);
	}

	@Override
	public void resetView(View v)
	{
		final MessageViewHolder holder = (MessageViewHolder) v.getTag();

		holder.attachmentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		holder.text.setVisibility(View.GONE);
		holder.attachmentContainer.setVisibility(View.VISIBLE);

		holder.attachmentImage.setImageResource(R.drawable.background_attachments);
		holder.downloadButton.setVisibility(View.GONE);
		holder.viewButton.setVisibility(View.GONE);
		holder.messageLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public void startDownload() 
	{
		// Passes the id, type name and file name as strings, which is the order SaveAttachmentTask
		// receives them in.
		new SaveAttachmentTask(this).execute(String.valueOf(messageId), attachmentType.getTypeName(), fileName);
	}

	@Override
	public void bindContent(MessageViewHolder holder) 
	{
		bindVideo(holder);
	}

	@Override
	public void openAttachment() 
	{
		openVideo();
	}

	@Override
	public int getWidthOffset() 
	{
		return 0;
	}

	private void openVideo() 
	{
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		// Builds a file URI by plain concatenation, so the directory string must already end with
		// a separator.
		final Uri data = Uri.parse("file://" + StoragePaths.getDirectory("attachments/") + fileName);
		Logger.debug("MessagesList: open video" + data);

		intent.setDataAndType(data, "video/*");
		adapterConfig.context.startActivity(intent);
	}

	private void bindVideo(MessageViewHolder holder) 
	{
		holder.kind = 3;

		// Sets the default video background first, so rows keep it when no thumbnail is loaded.
		holder.attachmentImage.setBackgroundResource(R.drawable.bck_video);
		holder.attachmentImage.setImageResource(android.R.color.transparent);
		final File mediaFile = new File(StoragePaths.getDirectory("attachments/"), fileName);

		// An outgoing video whose file is gone gets neither actions nor download controls, only
		// the background.
		if (mediaFile.exists())
		{
			bindMessageActions(holder);
			bindThumbnail(holder, mediaFile);
		} 
		else if (!getMessage().isOutgoing())
		{
			bindDownloadState(holder);
		}
	}

	private void bindThumbnail(MessageViewHolder holder, File videoFile)
	{
		File thumbFile = getThumbFile(videoFile);

		Logger.debug("MessagesListAdapter: video thumb file: " + thumbFile);
		// A thumbnail saved earlier is reused; one is generated only when none exists yet.
		if (thumbFile.exists()) 
		{
			displayThumbnail(holder, thumbFile);
		} 
		else 
		{
			generateThumbnail(holder, videoFile, thumbFile);
		}
	}

	final void displayThumbnail(MessageViewHolder holder, File thumbnailFile)
	{
		final String imageURI = "file://" + thumbnailFile.getAbsolutePath();
		// The listener carries the row position and holder so spinner and icon updates reach the
		// correct row.
		imageLoader.displayImage(
				imageURI,
				holder.attachmentImage,
				defaultOptions, 
				new VideoThumbnailListener(this, holder.position, holder)
		);
	}

	private void generateThumbnail(MessageViewHolder holder, File videoFile, File thumbFile)
	{
		final AttachmentInfo attachment = AttachmentInfo.of(getMessage().getContent());
		final Integer type = VippieApplication.getInstance().getAttachmentManager().getVideoFormat(AttachmentType.toFormatKey(attachment));

		Logger.debug("MessagesListAdapter: getThumbForVideoFile: " + type);
		// Only the two listed formats get a generated thumbnail. Any other format, including a
		// null lookup result, leaves the default background.
		if (type == AttachmentType.VIDEO_FORMAT || type == AttachmentType.VIDEO_FORMAT_ALT)
		{
			// Runs on a plain thread so decoding frames does not block the list.
			new Thread(new VideoThumbnailTask(this, videoFile, thumbFile, holder)).start();
		}
	}

	/**
	 * Removes the last extension and adds the prefix, in the same directory. For example
	 * "/dir/clip.mp4" becomes "/dir/_thumbclip". "clip" becomes "/dir/_thumbclip". ".hidden" has
	 * its dot at index 0, so it is kept whole as "/dir/_thumb.hidden".
	 */
	private File getThumbFile(File videoFile)
	{
		File thumbnailDirectory = videoFile.getParentFile();
		final String fileName = videoFile.getName();
		int cutAt = fileName.lastIndexOf(".");
		final String file = (cutAt > 0) ? fileName.substring(0, cutAt) : fileName;

		return new File(thumbnailDirectory + File.separator + "_thumb" + file);
	}
}
