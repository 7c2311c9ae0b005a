/*
 * Holds direct references to the views of one message row, found once by id so binding code does
 * not search the layout again. Besides views, it carries two values set by binding code: position,
 * which image listeners compare with the image view's tag, and kind, the layout mode read by the
 * attachment sizing code.
 */
package com.selmevo.mobile.messages.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.widget.SendingIndicator;

public class MessageViewHolder {
	public LinearLayout messageLayout;
	public TextView text;
	public TextView date;
	public ImageView avatar;
	public TextView address;
	public ImageView attachmentImage;
	public ProgressBar spinner;
	public FrameLayout attachmentContainer;
	public ProgressBar progressBar;
	/**
	 * Row position handed to image loading listeners; a callback acts only when it equals the
	 * image view's tag.
	 */
	public int position;
	/**
	 * Attachment layout mode; 0 means not yet resolved from the file extension.
	 */
	public int kind = 0;
	public ImageView deliveredIcon;
	public ImageView viewButton;
	public ImageView downloadButton;
	public SendingIndicator sendingIndicator;
	
	/**
	 * An id missing from the layout leaves its field null; the layout must hold an ImageButton for
	 * both button ids, since those lookups are cast to it.
	 */
	public static MessageViewHolder fromView(View view){
		final MessageViewHolder holder = new MessageViewHolder();
		/* Get avatar view. */
		holder.avatar = (ImageView) view.findViewById(R.id.avatar_image);
		/* Get address view. */
		holder.address = (TextView) view.findViewById(R.id.messages_list_row_address);
		/* Get text view. */
		holder.text = (TextView) view.findViewById(R.id.messages_list_row_text);
		/* Get date view. */
		holder.date = (TextView) view.findViewById(R.id.messages_list_row_date);
		/* Get attachment image view. */
		holder.attachmentImage = (ImageView) view.findViewById(R.id.messages_list_row_attachment_img);
		/* Get attachment spinner. */
		holder.spinner = (ProgressBar) view.findViewById(R.id.messages_list_row_attachment_spinner);
		/* Get attachment container. */
		holder.attachmentContainer = (FrameLayout) view.findViewById(R.id.messages_list_row_attachment_container);
		/* Get attachment progress bar. */
		holder.progressBar = (ProgressBar) view.findViewById(R.id.message_attachment_progress_bar);
		holder.deliveredIcon = (ImageView) view.findViewById(R.id.messages_message_delivered);
		holder.viewButton = (ImageButton) view.findViewById(R.id.messages_list_row_attachment_view);
		holder.messageLayout = (LinearLayout) view.findViewById(R.id.messages_message);
		holder.downloadButton = (ImageButton) view.findViewById(R.id.messages_list_row_attachment_download);
		holder.sendingIndicator = (SendingIndicator) view.findViewById(R.id.messages_list_row_sending);
		
		return holder;
	}
}
