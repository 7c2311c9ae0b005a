/*
 * Shows the AlertDialog passed in at construction on every click of the view this listener is
 * attached to.
 */
package com.selmevo.mobile.features.profile;

import android.app.AlertDialog;
import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
	final MyProfileActivity activity;
	final AlertDialog emailDialog;

	ShowDialogClickListener(MyProfileActivity activity, AlertDialog emailDialog) {
		this.activity = activity;
		this.emailDialog = emailDialog;
	}

	@Override
	public void onClick(View view) {
		emailDialog.show();
	}
}
