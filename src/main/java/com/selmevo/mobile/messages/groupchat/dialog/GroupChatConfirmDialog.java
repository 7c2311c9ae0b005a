/*
 * Sets up a registration dialog for group-chat confirmations: cancel and join labels, group-chat
 * row colours, hidden button icons and a hidden title. The factory methods in the same package
 * then change these defaults for each case.
 */
package com.selmevo.mobile.messages.groupchat.dialog;

import android.app.Activity;

import com.selmevo.mobile.R;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;

public class GroupChatConfirmDialog extends RegistrationDialog
{

	public GroupChatConfirmDialog(Activity activity) {
		super(activity);
		configureButtons(activity);
		setTitleVisible(false);
	}

	private void configureButtons(Activity activity)
	{
		// These labels are only defaults; the factory methods replace the positive label after
		// construction.
		setNegativeButtonText(activity.getString(R.string.button_cancel));
		setPositiveButtonText(activity.getString(R.string.button_join));
		primaryRow.setBackgroundResource(R.color.row_primary_gc);
		secondaryRow.setBackgroundResource(R.color.row_secondary_gc);
		setNegativeIconVisible(false);
		setPositiveIconVisible(false);
	}
}
