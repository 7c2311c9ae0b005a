/*
 * Shows and hides the row spinner while the image loader fetches an attachment picture, reacting
 * only to callbacks the base class has already matched to the row's position.
 */
package com.selmevo.mobile.messages.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.voipswitch.util.Logger;

class AttachmentImageListener extends AttachmentLoadingListener {
	final AttachmentListItem item;
	final MessageViewHolder holder;
	
	AttachmentImageListener(AttachmentListItem item, int position, MessageViewHolder holder) {
		super(position);
		
		this.item = item;
		this.holder = holder;
	}
	
	@Override
	public void onLoadingEnded(final String uri, final View view) {
		holder.spinner.setVisibility(View.GONE);
	}
	
	/**
	 * Before the fetch, shows the spinner, clears the view's background and sets centre-crop
	 * scaling so the loaded bitmap fills the sized view.
	 */
	@Override
	public void onImageLoading(final String uri, final View view) {
		Logger.debug("MessagesListAdapter onLoadingStarted");
		
		holder.spinner.setVisibility(View.VISIBLE);
		((ImageView) view).setBackgroundDrawable(null);
		((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
	}
	
	@Override
	public void onImageLoaded(final String uri, final View view, final Bitmap loadedImage) {
		holder.spinner.setVisibility(View.GONE);
	}
}
