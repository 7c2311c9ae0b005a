/*
 * Toggles the row spinner around loading of the audio icon: shown when loading starts, hidden when
 * it completes, fails or is cancelled, and only for callbacks still matching the row's position.
 */
package com.selmevo.mobile.messages.adapter;

import android.graphics.Bitmap;
import android.view.View;

class AudioImageListener extends AttachmentLoadingListener {
	final AudioAttachmentItem item;
	final MessageViewHolder holder;
	
	AudioImageListener(AudioAttachmentItem item, int position, MessageViewHolder holder) {
		super(position);
		
		this.item = item;
		this.holder = holder;
	}
	
	@Override
	public void onLoadingEnded(final String uri, final View view) {
		holder.spinner.setVisibility(View.GONE);
	}
	
	@Override
	public void onImageLoading(final String uri, final View view) {
		holder.spinner.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onImageLoaded(final String uri, final View view, final Bitmap loadedImage) {
		holder.spinner.setVisibility(View.GONE);
	}
}
