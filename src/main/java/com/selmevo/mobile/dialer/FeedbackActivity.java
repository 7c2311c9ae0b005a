/*
 * Collects free-text feedback and hands it to a mail app as a draft addressed to the support
 * email. The send button and a text watcher are wired through helper listener classes.
 * checkEmailThenSend reads the saved profile email: if it is empty, it shows a dialog pre-filled
 * with the device's primary account email and lets the dialog listeners take over; otherwise it
 * goes straight to submitFeedback. registerEmail verifies and stores an address. sendInThread
 * starts FeedbackSendThread, and scheduleUpdate posts an error toast back to the UI thread.
 */
package com.selmevo.mobile.dialer;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevo.mobile.BaseActivity2;
import com.selmevo.mobile.R;
import com.selmevo.mobile.features.profile.ProfileRequestManager;
import com.selmevo.mobile.features.tellfriend.TellFriendHelper;
import com.selmevo.mobile.util.AccountUtils;
import com.selmevo.mobile.util.StringUtils;

public class FeedbackActivity extends BaseActivity2 {

	private EditText feedbackText;
	private TextView charsLeftView;
	private LinearLayout sendButton;
	ImageView background;
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_feedback);
		context = this;
		feedbackText = (EditText)findViewById(R.id.feedback_text);
		charsLeftView = (TextView)findViewById(R.id.feedback_caracters_left);
		sendButton = (LinearLayout)findViewById(R.id.feedback_send);
		background = (ImageView)findViewById(R.id.feedback_bg);
		
		sendButton.setOnClickListener(new FeedbackSendClickListener(this));
		
		feedbackText.addTextChangedListener(new FeedbackTextWatcher(this));
	
	}
	
	final void checkEmailThenSend() {
		final ProfileRequestManager manager = new ProfileRequestManager();
		
		final String email = manager.getSavedEmail();
		// Only an exact empty string opens the dialog; "".equals on null is false, so a null saved
		// email goes straight to submitFeedback.
		if("".equals(email)) {
			showEmailDialog();
		}
		else {
			submitFeedback();
		}
	}

	private void showEmailDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.feedback_email_alert_title);
		builder.setMessage(R.string.feedback_email_alert_text);
		// Set an EditText view to get user input 
		final EditText input = createEmailInput(context);
		builder.setView(input);
		// The confirm listener gets the EditText so it can read whatever address the user typed or
		// kept.
		builder.setPositiveButton(R.string.feedback_email_alert_ok, new FeedbackDialogConfirmListener(this, input));		
		builder.setNegativeButton(R.string.feedback_email_alert_cancel, new FeedbackDialogCancelListener(this));
		// Create dialog
		builder.show();
	}

	/**
	 * Each call starts a new thread, so two sends run in parallel rather than in sequence.
	 */
	final void sendInThread(final String feedbackText) {
		final Thread sendThread = new FeedbackSendThread(this,feedbackText);
		sendThread.start();
	}

	public static EditText createEmailInput(final Context context) {
		final String email =  AccountUtils.getPrimaryEmail(context);
		final EditText input = new EditText(context);
		input.setText(email);
		// Combining the text class with the email variation shows a keyboard suited to email
		// addresses.
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		return input;
	}

	
	protected void scheduleUpdate() {
		handler.post(new FeedbackErrorToastRunnable(this));
	}
	
	/**
	 * A Handler made with no arguments binds to the looper of the thread creating the activity,
	 * the main thread, so runnables posted from the send thread through scheduleUpdate run on the
	 * UI thread.
	 */
	Handler handler = new Handler(); 

	protected boolean registerEmail(final String email) {
		final ProfileRequestManager manager = new ProfileRequestManager();
		
		// Stays false when verification gives anything else or throws, so callers can treat false
		// as "not registered".
		boolean result = false;
		try {
			// Success only when verifyEmail's result, as text, is "200"; only then is the email
			// stored locally.
			if("200".equals(String.valueOf(manager.verifyEmail(email)))) {
				manager.setSavedEmail(email);
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}

	final void submitFeedback() {
		String feedback = feedbackText.getText().toString();
		// Blank feedback skips the mail step, but the activity still finishes.
		if(!StringUtils.isBlank(feedback)) {
			sendMail(feedback);
		}
		finish();
	}

	private void sendMail(final String feedbackText) {
		final ProfileRequestManager profileRequestManager = new ProfileRequestManager();
		profileRequestManager.getSavedEmail();
		
		final String subject = Uri.encode("Feedback");
		// Uri.encode percent-encodes the subject and body so spaces and ampersands do not break
		// the query; a body of "a & b" becomes "a%20%26%20b".
		final String url = "mailto:" + getString(R.string.support_email) + "?subject=" + subject + "&body="+Uri.encode(feedbackText);
		TellFriendHelper.openMailto(this, url);
	}
}
