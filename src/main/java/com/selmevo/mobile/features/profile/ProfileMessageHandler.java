/*
 * Turns the non-200 codes that SaveProfileTask sends as empty messages into feedback, on the
 * thread that created this handler. 410 and 409 show email error messages, and -1 shows the
 * id-error toast with the app name filled in. Any other code, including 0 from a failed upload, is
 * ignored.
 */
package com.selmevo.mobile.features.profile;

import android.os.Handler;
import android.os.Message;

import com.selmevo.mobile.R;

class ProfileMessageHandler extends Handler {
	final MyProfileActivity activity;

	ProfileMessageHandler(MyProfileActivity activity) {
		super();

		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
		case 410:
			activity.showMessageRes(R.string.profile_error_email_wrong);
			break;
		case 409:
			activity.showMessageRes(R.string.profile_error_email_used);
			break;
		case -1:
			activity.showToast(String.format(activity
					.getString(R.string.profile_error_id_error),
					activity.getString(R.string.app_name)));
			break;
		}

	}
}
