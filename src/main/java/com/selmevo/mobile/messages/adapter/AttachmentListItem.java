/*
 * Base for message list items that carry an attachment: it parses the message content into
 * attachment info and derives the message id, file name and layout kind. Subclasses supply content
 * binding, download, opening and a width offset. bindView takes the holder from the view tag and
 * calls updateView, which binds content, sizes the image and then shows or hides the progress bar
 * from the attachment manager's progress. Images go through the shared ImageLoader with a listener
 * tied to the holder's position, so callbacks for a reused row are dropped. Click wiring differs
 * between the available state and the download state.
 */
package com.selmevo.mobile.messages.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.attachment.AttachmentInfo;
import com.selmevo.mobile.features.attachment.AttachmentType;
import com.selmevo.mobile.ui.DisplayUtils;
import com.selmevo.mobile.util.MimeTypeMapper;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.messages.MessageDetails;
import com.voipswitch.util.Logger;

import java.io.File;

public abstract class AttachmentListItem extends MessageBase implements AttachmentItemCallbacks {
	/**
	 * Layout kind from the attachment info; copied into the holder, where applyLayoutMode switches
	 * on it.
	 */
	protected final int kind;
	protected final Long messageId;
	protected final String fileName;
	protected MessagesListConfig adapterConfig;
	protected final AttachmentInfo attachmentType;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	protected AttachmentListItem(MessageDetails message, MessagesListConfig c) {
		super(message);

		adapterConfig = c;
		attachmentType = AttachmentInfo.of(getMessage().getContent());
		messageId = AttachmentType.getMessageId(attachmentType);
		// The message id followed by the extension, so one attachment maps to one file under the
		// attachments directory.
		fileName = messageId + AttachmentType.getExtension(attachmentType);
		kind = AttachmentType.getKind(attachmentType);
	}

	public abstract void startDownload();

	public abstract void bindContent(MessageViewHolder holder);
	
	public abstract void openAttachment();
	
	public abstract int getWidthOffset();

	@Override
	public void bindView(View view) {
		MessageViewHolder holder = (MessageViewHolder) view.getTag();

		updateView(holder);
	}

	/**
	 * Order matters: bindContent may change holder.kind (audio sets -1) before applyLayoutMode
	 * reads it, and progress is applied last. The progress value must be non-null, since it is
	 * unboxed.
	 */
	protected void updateView(MessageViewHolder holder) {
		Integer progress = VippieApplication.getInstance().getAttachmentManager().getProgress(messageId);
		holder.kind = kind;

		bindContent(holder);
		applyLayoutMode(holder, null);
		updateProgress(holder, progress.intValue());
	}

	/**
	 * DOWNLOADED and NOT_STARTED both hide the progress bar; any other value is passed to the bar
	 * as its progress and shows both bar and spinner.
	 */
	private void updateProgress(MessageViewHolder holder, int progressState) {
		if ((progressState == AttachmentType.DOWNLOADED.intValue()) || (progressState == AttachmentType.NOT_STARTED.intValue())) {
			setAttachmentVisibility(false, holder);
		} else {
			holder.progressBar.setProgress(progressState);
			setAttachmentVisibility(true, holder);
		}
	}

	/**
	 * Hiding leaves the spinner as it is; only showing touches both views.
	 */
	private void setAttachmentVisibility(boolean visibility, MessageViewHolder holder) {
		if (visibility) {
			holder.spinner.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.VISIBLE);
		} else {
			holder.progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Sizes the attachment image by holder.kind: 1 tall, 2 wide at 16:9, 3 square, and any other
	 * non-zero value a strip of max width and avatar height.
	 */
	protected void applyLayoutMode(MessageViewHolder holder, String extension) {
		WindowManager wm = (WindowManager) adapterConfig.context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int maxWidth = computeMaxWidth(display.getWidth());
		ViewGroup.LayoutParams params = holder.attachmentImage.getLayoutParams();

		switch (holder.kind) {
		case 0:
			Logger.debug("MessagesListAdapter handle att as unknown");
			
			// Kind 0 is resolved from the extension when one is given, else set to 3, and the
			// method recurses with null; if the mapper returns 0, that second pass forces 3, so
			// the recursion stops within two levels.
			if (!StringUtils.isEmpty(extension)) {
				holder.kind = MimeTypeMapper.getImageKind(extension);
			} else {
				holder.kind = 3;
			}
			
			applyLayoutMode(holder, null);
			break;
		case 1:
			Logger.debug("MessagesListAdapter handle att as vertical");
			
			// Example: a square of 600 becomes width 300 and height 16*300/9 = 533.
			setSquareLayout(display, params);
			setTallLayout(maxWidth, params);
			break;
		case 2:
			Logger.debug("MessagesListAdapter handle att as horizontal");
			
			setWideLayout(maxWidth, params);
			break;
		case 3:
			Logger.debug("MessagesListAdapter handle att as square");
			
			setSquareLayout(display, params);
			break;
		default:
			Logger.debug("MessagesListAdapter handle att as default");
			
			params.width = maxWidth;
			params.height = adapterConfig.context.getResources().getDimensionPixelSize(R.dimen.messages_avatar_size);
			break;
		}
	}

	/**
	 * Example: maxWidth 900 gives height 9*900/16 = 506 after integer division.
	 */
	private void setWideLayout(int maxWidth, ViewGroup.LayoutParams params) {
		params.width = maxWidth;
		params.height = (9 * params.width / 16);
	}

	/**
	 * Subtracts the avatar size and 10 dp of margin, then adds the subclass offset; e.g. width
	 * 1080, avatar 120 px, 10 dp as 30 px and offset 0 give 930.
	 */
	private int computeMaxWidth(int displayWidth) {
		int maxWidth = displayWidth - adapterConfig.context.getResources().getDimensionPixelSize(R.dimen.messages_avatar_size)
				- DisplayUtils.dpToPx(adapterConfig.context, 10);
		return maxWidth + getWidthOffset();
	}

	// Halves the width already set by the square layout.
	private void setTallLayout(int maxWidth, ViewGroup.LayoutParams params) {
		params.width /= 2;
		params.height = (16 * params.width / 9);
	}

	/**
	 * Uses the shorter display side so the square fits in either orientation, then trims it the
	 * same way as the max width.
	 */
	private void setSquareLayout(Display display, ViewGroup.LayoutParams params) {
		int imageSize = Math.min(display.getWidth(), display.getHeight());

		params.width = computeMaxWidth(imageSize);
		params.height = params.width;
	}

	protected void loadFromFile(MessageViewHolder holder, File file) {
		loadImage(holder, "file://" + file.getAbsolutePath(), false);
	}

	protected void loadImage(MessageViewHolder holder, String uri, boolean autoDownloadMode) {
		Logger.debug("xxx start inJustDecodeBounds");
		applyLayoutMode(holder, uri.replace("file://", ""));

		// The listener keeps holder.position; the base listener compares it with the image view's
		// tag to drop callbacks for a reused view.
		imageLoader.displayImage(uri, holder.attachmentImage, placeholderOptions, new AttachmentImageListener(this, holder.position, holder));
	}

	/**
	 * RGB_565 uses two bytes per pixel instead of four; results are cached in memory and on disk.
	 */
	public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
			.cacheOnDisk(true).cacheInMemory(true).build();
	/**
	 * Shows the attachment background while loading, downsamples by powers of two and honours EXIF
	 * orientation.
	 */
	protected static final DisplayImageOptions placeholderOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.background_attachments)
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheOnDisk(true)
			.cacheInMemory(true).considerExifParams(true).build();

	/**
	 * For an attachment on disk: hides both buttons, then a tap on the bubble opens the attachment
	 * and the view button forwards its tap to the bubble; long presses are left unconsumed.
	 */
	protected void bindMessageActions(final MessageViewHolder holder) {
		setAttachmentState(holder, 1);

		holder.messageLayout.setOnLongClickListener(new MessageLongClickListener(this));
		holder.messageLayout.setOnClickListener(new OpenAttachmentListener(this));
		holder.viewButton.setOnLongClickListener(new ButtonLongClickListener(this));
		holder.viewButton.setOnClickListener(new ViewButtonClickListener(this, holder));
	}

	/**
	 * State 1 hides both buttons; state 2 also sets the container to wrap content (-2 is
	 * WRAP_CONTENT); other ids change nothing.
	 */
	private void setAttachmentState(MessageViewHolder holder, int stateId) {
		ViewGroup.LayoutParams lp;

		switch (stateId) {
		case 1:
			holder.downloadButton.setVisibility(View.GONE);
			holder.viewButton.setVisibility(View.GONE);
			break;
		case 2:
			holder.downloadButton.setVisibility(View.GONE);
			holder.viewButton.setVisibility(View.GONE);
			lp = holder.attachmentContainer.getLayoutParams();
			lp.width = -2;
			lp.height = -2;
			break;
		case 3:
		}
	}

	/**
	 * For an attachment not yet on disk: shows the download icon unscaled in the centre, and a tap
	 * on the bubble starts a download, with the download button forwarding its tap to the bubble.
	 */
	protected void bindDownloadState(final MessageViewHolder holder) {
		setAttachmentState(holder, 2);
		holder.spinner.setVisibility(View.GONE);
		holder.attachmentImage.setImageResource(R.drawable.button_attachments_download);
		holder.attachmentImage.setScaleType(ImageView.ScaleType.CENTER);

		holder.messageLayout.setOnClickListener(new StartDownloadListener(this));
		holder.downloadButton.setOnClickListener(new DownloadButtonClickListener(this, holder));
	}
}
