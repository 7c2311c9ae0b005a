/*
 * Image loader callbacks for video thumbnails. They toggle the row's spinner and always overlay
 * the play button, centred, on the attachment image. A loaded bitmap becomes the view's
 * background. When loading only ends without a bitmap, a fixed video-play background is used
 * instead.
 */
package com.selmevo.mobile.messages.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.selmevo.mobile.R;

class VideoThumbnailListener extends AttachmentLoadingListener
{
	final VideoMessageItem owner;
	final MessageViewHolder holder;

	VideoThumbnailListener(VideoMessageItem item, int position, MessageViewHolder holder) 
	{
		super(position);
		owner = item;
		this.holder = holder;
	}

	@Override
	public void onLoadingEnded(String image, View view) 
	{
		// Shows the fixed play background, so a row is never left blank.
		holder.spinner.setVisibility(View.GONE);
		final ImageView imageView = (ImageView) view;
		imageView.setBackgroundResource(R.drawable.bck_video_play);
		imageView.setImageResource(R.drawable.button_attachments_play);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
	}

	@Override
	public void onImageLoading(String imageUri, View view)
	{
		holder.spinner.setVisibility(View.VISIBLE);
	}

	@Override
	public void onImageLoaded(String image, View view, Bitmap bitmap) 
	{
		holder.spinner.setVisibility(View.GONE);
		ImageView imageView = (ImageView) view;
		// The bitmap goes in the background so the play icon can sit on top as the image.
		imageView.setBackgroundDrawable(new BitmapDrawable(owner.adapterConfig.context.getResources(), bitmap));
		imageView.setImageResource(R.drawable.button_attachments_play);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
	}
}
