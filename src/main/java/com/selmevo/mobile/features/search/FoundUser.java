/*
 * Holds one user returned by a search, parsed from a JSON object with short keys, and draws that
 * user's full-size avatar into an ImageView. The constructor overwrites every field default and
 * throws JSONException when any key is missing, so no partly parsed user is returned. loadAvatar
 * reads a JPEG named after the login from the avatars storage path and falls back to a default
 * drawable.
 */
package com.selmevo.mobile.features.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.features.profile.MyProfileActivity;
import com.selmevo.mobile.util.StoragePaths;
import com.voipswitch.util.Logger;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundUser {
	private int login		= -1;
	private String firstName	= "";
	private String lastName 	= "";
	private String email		= "";
	private String userName		= "";
	private String os			= "";
	private String phoneNumber	= "";
	private String country		= "";
	private String city			= "";
	private String timeSpan		= "";
	private boolean fileExist	= false;

	public FoundUser(JSONObject userData) throws JSONException {
		// The login is the numeric id used in avatar and thumbnail file names, and LastSearchUser
		// uses it as the SIP number.
		this.login		= userData.getInt("l");
		this.firstName	= userData.getString("fn");
		this.lastName	= userData.getString("ln");
		this.email		= userData.getString("em");
		this.userName	= userData.getString("un");
		this.os			= userData.getString("os");
		this.phoneNumber= userData.getString("pn");
		this.country	= userData.getString("co");
		this.city		= userData.getString("ci");
		this.timeSpan	= userData.getString("ts");
		// Only the exact string "1" counts as true. The adapter uses this flag to decide whether
		// to look for a thumbnail.
		this.fileExist	= "1".equals(userData.getString("fe"));
	}

	@Override
	public String toString() {
		return "FoundUser [login=" + login + ", firstName=" + firstName + ", lastName=" + lastName + ", email=" + email + ", userName=" + userName + ", os=" + os + ", phoneNumber=" + phoneNumber + ", country=" + country + ", city=" + city + ", timeSpan=" + timeSpan + ", fileExist=" + fileExist + "]";
	}

	public int getLogin() {
		return this.login;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public String getEmail() {
		return this.email;
	}

	public String getUserName() {
		return this.userName;
	}

	public String getPhoneNumber() {
		return this.phoneNumber;
	}

	public String getCountry() {
		return country;
	}

	public String getCity() {
		return city;
	}
	
	public boolean isFileExist() {
		return fileExist;
	}

	public void loadAvatar(Context context, ImageView target) {
		try {
			BufferedInputStream in = null;
			Bitmap selectedImageBitmap = null;

			// The circle background is set before any file access, so it stays in place when
			// loading fails.
			target.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.avatar_bg_circle));

			Logger.debug("xxx trying to load avatar in full size");
			// Example: login 42 reads the file 42.jpg under the path StoragePaths gives for
			// "avatars/".
			String fNameAndPath = StoragePaths.getPath("avatars/") + login + ".jpg";
			in = new BufferedInputStream(new FileInputStream(fNameAndPath));

			if (in != null) {
				try {
					// decodeStream returns null for data it cannot decode, which leads to the
					// circle-background branch. The finally block closes the stream even if
					// decoding throws.
					selectedImageBitmap = BitmapFactory.decodeStream(in);
				}
				finally {
					try {
						in.close();
					}
					catch (IOException e) {
						Logger.error("FoundUser error closing avatar file", e);
					}
				}
			}
			if (selectedImageBitmap != null) {
				Logger.debug("xxx setting User Avatar to bitmap from device");
				// A decoded bitmap is made circular and the background is cleared, so the circle
				// drawable does not show behind it.
				target.setImageBitmap(MyProfileActivity.toCircleBitmap(selectedImageBitmap, true));
				target.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
			}
			else {
				target.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.avatar_bg_circle));
			}
		}
		catch (FileNotFoundException e) {
			// Only a missing file is caught. It gets the round placeholder image while the
			// background set earlier stays.
			showDefaultAvatar(context, target);
			Logger.error("FoundUser error loading avatar", e);
		}
	}

	private void showDefaultAvatar(Context context, ImageView target) {
		target.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_contact_round));
	}
}
