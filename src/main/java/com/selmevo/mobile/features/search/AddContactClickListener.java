/*
 * Handles the add-contact button. It shows a toast unless isNameMissing holds. Otherwise it starts
 * a contact action for the selected found user or, when no user is selected, an invite to the
 * searched number. It reads the name fields, search field and view state directly from the
 * activity.
 */
package com.selmevo.mobile.features.search;

import android.view.View;
import android.widget.Toast;

import com.selmevo.mobile.R;
import com.selmevo.mobile.util.StringUtils;

class AddContactClickListener implements View.OnClickListener {

	final UserAddActivity activity;

	AddContactClickListener(UserAddActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The toast shows when isNameMissing is false, that is when hasDisplayName rejects both
		// name fields and the view state is not 5.
		if (!isNameMissing())
			Toast.makeText(activity.context, R.string.add_empty_name, Toast.LENGTH_SHORT).show();
		else {
			if (this.activity.foundUser != null) {
				activity.startContactAction(this.activity.firstNameField.getText().toString(), this.activity.lastNameField.getText().toString(),
						this.activity.foundUser.getPhoneNumber(), this.activity.foundUser.getUserName());
			}
			else {
				String searchedNumber = this.activity.searchField.getText().toString();
				// An empty search text starts nothing.
				if (!StringUtils.isEmpty(searchedNumber)) {
					activity.startNumberInvite(searchedNumber);
				}
			}
		}
	}

	protected boolean isNameMissing() {
		return this.activity.hasDisplayName(this.activity.firstNameField.getText().toString(), this.activity.lastNameField.getText().toString())
				|| isInviteMode();
	}

	protected boolean isInviteMode() {
		return this.activity.viewState.getState() == 5;
	}
}
