/*
 * Factory methods for the registration screens' dialogs, all built by create. create puts the
 * given layout into a RegistrationDialog and sets its message text. With a callback, the dialog
 * shows OK and Cancel, and OK runs the callback. Without one, only OK is shown. hint builds the
 * callback-free kind, formatting its string resource with the app name.
 */
package com.selmevo.mobile.registration;

import android.app.Activity;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.ui.dialog.DialogCallback;
import com.selmevo.mobile.ui.dialog.RegistrationDialog;

/**
 * The registration screens' dialogs: questions with a confirm callback, and info-only hints.
 */
public class RegistrationDialogs {

	private static RegistrationDialog create(Activity activity, int layout, String message, DialogCallback callback) {
		RegistrationDialog dialog = new RegistrationDialog(activity);
		// The layout must contain R.id.dialog_message; otherwise text is null and setText fails.
		TextView text = (TextView) dialog.setContentLayout(layout).findViewById(R.id.dialog_message);
		text.setText(message);
		// A null callback is what marks an info-only hint rather than a question.
		if (callback != null) {
			dialog.setPositiveCallback(callback);
			dialog.setPositiveButtonText(activity.getString(android.R.string.ok));
			dialog.setNegativeButtonText(activity.getString(android.R.string.cancel));
		} else {
			dialog.setPositiveButtonText(activity.getString(android.R.string.ok));
			// Hints hide Cancel, so OK is the only way to close them.
			dialog.setNegativeButtonVisible(false);
		}
		return dialog;
	}

	private static RegistrationDialog hint(Activity activity, int message) {
		String app = activity.getString(R.string.app_name);
		// Each hint string takes the app name as its format argument.
		return create(activity, R.layout.registration_dialog_message, activity.getString(message, app), null);
	}

	public static RegistrationDialog createSmsAskDialog(Activity activity, String formattedNumber, DialogCallback callback) {
		// The formatted number is put into the question so the user can check it before
		// confirming.
		return create(activity, R.layout.registration_dialog_message, activity.getString(R.string.registration_sms_ask, formattedNumber), callback);
	}

	public static RegistrationDialog createCallbackAskDialog(Activity activity, String formattedNumber, DialogCallback callback) {
		return create(activity, R.layout.registration_dialog_message, activity.getString(R.string.registration_callback_ask, formattedNumber), callback);
	}

	/** Has a code field; the positive callback gets its text as params[0]. */
	public static RegistrationDialog createNoCodeDialog(Activity activity, DialogCallback callback) {
		// The input layout must also contain R.id.dialog_message for the prompt text.
		return create(activity, R.layout.registration_dialog_input, activity.getString(R.string.registration_no_code), callback);
	}

	public static RegistrationDialog createNumberHelpDialog(Activity activity, DialogCallback callback) {
		return create(activity, R.layout.registration_dialog_message, activity.getString(R.string.registration_number_help), callback);
	}

	public static RegistrationDialog createActivationByEmailDialog(Activity activity, DialogCallback callback) {
		String app = activity.getString(R.string.app_name);
		// This message also takes the app name as its format argument.
		return create(activity, R.layout.registration_dialog_message, activity.getString(R.string.registration_activation_by_email, app), callback);
	}

	public static RegistrationDialog createNumberHint(Activity activity) {
		return hint(activity, R.string.registration_hint_number);
	}

	public static RegistrationDialog createLoginVippieIdHint(Activity activity) {
		return hint(activity, R.string.registration_hint_login_id);
	}

	public static RegistrationDialog createLoginPasswordHint(Activity activity) {
		return hint(activity, R.string.registration_hint_login_password);
	}

	public static RegistrationDialog createVippieIdHint(Activity activity) {
		return hint(activity, R.string.registration_hint_id);
	}

	public static RegistrationDialog createRegisterPasswordHint(Activity activity) {
		return hint(activity, R.string.registration_hint_password);
	}

	public static RegistrationDialog createRegisterMailHint(Activity activity) {
		return hint(activity, R.string.registration_hint_mail);
	}
}
