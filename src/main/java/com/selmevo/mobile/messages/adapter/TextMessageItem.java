/*
 * Renders a plain chat message as HTML text in a recycled row. resetView shows the text view and
 * hides all attachment widgets. bindView then fills in the text: content containing a single tilde
 * is replaced by a fixed unsupported-operation message. Any other content goes through the cached
 * HTML formatting from MessageBase, with emoticon images resolved by EmoticonImageGetter.
 */
package com.selmevo.mobile.messages.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.messages.EmoticonImageGetter;
import com.selmevo.mobile.messages.TildeUtils;
import com.voipswitch.messages.MessageDetails;

public class TextMessageItem extends MessageBase implements AttachmentItemCallbacks
{
	private EmoticonImageGetter htmlGetter;

	protected TextMessageItem(MessageDetails message, Context context) 
	{
		super(message);

		// Created once per item from the context the factory passes in, and reused on every bind.
		htmlGetter = new EmoticonImageGetter(context);
	}

	@Override
	public void resetView(View v)
	{
		final MessageViewHolder holder = (MessageViewHolder) v.getTag();

		holder.attachmentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		holder.text.setVisibility(View.VISIBLE);
		holder.attachmentContainer.setVisibility(View.GONE);
		// Hides the progress bar too, since a recycled row may still show an attachment's
		// progress.
		holder.progressBar.setVisibility(View.GONE);
		holder.downloadButton.setVisibility(View.GONE);
		holder.viewButton.setVisibility(View.GONE);
		holder.messageLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public void bindView(View v) 
	{
		final MessageViewHolder holder = (MessageViewHolder) v.getTag();
		bindText(holder);
	}

	private void bindText(MessageViewHolder holder) 
	{
		if (TildeUtils.containsSingleTilde(getMessage().getContent())) 
		{
			holder.text.setText(R.string.messages_unsupported_operation);
		} 
		else 
		{
			// The tag handler is null, so only tags Html.fromHtml supports itself are rendered;
			// images are resolved by the emoticon getter.
			holder.text.setText(Html.fromHtml(getFormattedText(), htmlGetter, null));
			// Makes links in the HTML respond to taps instead of being plain styled text.
			holder.text.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

}
