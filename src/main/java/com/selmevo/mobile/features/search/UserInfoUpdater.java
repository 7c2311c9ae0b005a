/*
 * Fills the found-user panel from one FoundUser and switches the screen to USER_FOUND; a null user
 * leaves the screen untouched. It sets the name fields, "country, city" and an info text, then
 * loads the avatar and binds the free call and SMS actions. Last, it shows the country flag from
 * flags/<country in lower case>.png, hiding it when the country is empty or the image fails to
 * load.
 */
package com.selmevo.mobile.features.search;

import android.graphics.Bitmap;
import android.view.View;

import com.selmevo.mobile.util.StringUtils;

import java.io.IOException;

import com.voipswitch.util.Logger;

class UserInfoUpdater implements Runnable {
	final SearchResultHandler owner;
	final FoundUser user;

	UserInfoUpdater(SearchResultHandler owner, FoundUser user) {
		this.owner = owner;
		this.user = user;
	}

	@Override
	public void run() {
		if (user != null) {
			owner.activity.firstNameField.setText(user.getFirstName());
			owner.activity.lastNameField.setText(user.getLastName());
			owner.activity.foundCountry.setText(user.getCountry() + ", " + user.getCity());

			owner.activity.foundUserInfoText.setText(describeUser(user));

			owner.activity.viewState.showState(ViewStateManager.USER_FOUND);
			owner.loadSelectedAvatar();
			refreshFoundHeader();
			try {
				if (!StringUtils.isEmpty(user.getCountry())) {
					String flagNumber = user.getCountry().toLowerCase(java.util.Locale.ROOT);
					Bitmap flagBitmap = owner.getFlagBitmap(String.format("flags/%s.png", flagNumber));
					owner.activity.foundFlag.setImageBitmap(flagBitmap);
					owner.activity.foundFlag.setVisibility(View.VISIBLE);
				}
				else {
					owner.activity.foundFlag.setVisibility(View.GONE);
				}
			} catch (IOException e1) {
				Logger.error("UserAddActivity sth went wrong with flag", e1);
				owner.activity.foundFlag.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The label for the actions is "+" plus the phone number when there is one, otherwise the user
	 * name; the login is passed in its string form.
	 */
	private void refreshFoundHeader() {
		final String display;
		if (!StringUtils.isEmpty(user.getPhoneNumber())) {
			display = "+" + user.getPhoneNumber();
		}
		else {
			display = user.getUserName();
		}
		owner.activity.bindVippieActions(String.valueOf(user.getLogin()), display);
	}

	private String describeUser(FoundUser user) {
		StringBuilder builder = new StringBuilder();

		String email = user.getEmail();
		String login = user.getUserName();

		if (!StringUtils.isEmpty(email)) {
			builder.append(email + "\n");
		}
		if (!StringUtils.isEmpty(login)) {
			builder.append(login);
		}
		return builder.toString();
	}
}
