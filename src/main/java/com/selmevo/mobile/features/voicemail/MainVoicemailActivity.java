package com.selmevo.mobile.features.voicemail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selmevo.mobile.BaseActivity2;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.voipswitch.util.Logger;

/**
 * Voicemail settings: how messages are kept (the mode) and the e-mail they are sent to. The
 * settings are loaded from the web API on start; leaving the screen saves them when they changed.
 */
public class MainVoicemailActivity extends BaseActivity2 {

	VoicemailSettingsTask settingsTask;

	/** Message 0, sent after the count of messages changed, shows the count and reloads the settings. */
	final Handler refreshHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 0) {
				showNewCount();
			}
			if (msg.what == 0 && settingsTask == null && !isFinishing()) {
				loadSettings();
			}
			return true;
		}
	});

	/** Told of the count of new messages while the screen is shown. */
	private final VoicemailSipListener countListener = new VoicemailSipListener(this);

	private VoicemailSettings settings;
	private Spinner modeSpinner;
	private EditText emailField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voicemail_main);
		modeSpinner = (Spinner) findViewById(R.id.voicemail_mode);
		emailField = (EditText) findViewById(R.id.voicemail_email);
		findViewById(R.id.voicemail_call_box).setOnClickListener(new CallVoicemailClickListener(this));
		findViewById(R.id.voicemail_old_messages).setOnClickListener(new OldMessagesClickListener(this));
		loadSettings();
	}

	@Override
	protected void onResume() {
		super.onResume();
		VippieApplication.getSipManager().getMwiManager().addListener(countListener);
		showNewCount();
	}

	@Override
	protected void onPause() {
		super.onPause();
		VippieApplication.getSipManager().getMwiManager().removeListener(countListener);
	}

	private void showNewCount() {
		int count = VippieApplication.getSipManager().getMwiManager().getMessagesCount();
		((TextView) findViewById(R.id.voicemail_new_count)).setText(getString(R.string.notification_voicemail_count, count));
	}

	private void loadSettings() {
		settingsTask = new LoadSettingsTask(this, getString(R.string.voicemail_title), getString(R.string.voicemail_loading));
		settingsTask.execute(new Void[0]);
	}

	void setSettings(VoicemailSettings settings) {
		this.settings = settings;
	}

	void displaySettings(VoicemailSettings settings) {
		int mode = 0;
		try {
			mode = Integer.parseInt(settings.mode);
		} catch (NumberFormatException e) {
			// an unknown mode shows as the first one
		}
		if (mode >= 0 && mode < modeSpinner.getCount()) {
			modeSpinner.setSelection(mode);
		}
		emailField.setText(settings.email);
	}

	/** Told of each message deleted from the list; this screen shows no messages. */
	static void onVoicemailDeleted(String messageId) {
		Logger.debug("MainVoicemailActivity: voicemail message deleted " + messageId);
	}

	void onSettingsSaved(VoicemailSettings settings) {
		displaySettings(settings);
	}

	private VoicemailSettings editedSettings() {
		VoicemailSettings edited = new VoicemailSettings();
		edited.mode = String.valueOf(modeSpinner.getSelectedItemPosition());
		edited.email = emailField.getText().toString().trim();
		return edited;
	}

	@Override
	public void onBackPressed() {
		VoicemailSettings edited = editedSettings();
		if (settings != null && settingsTask == null && !edited.equals(settings)) {
			settingsTask = new SaveSettingsTask(this, edited, getString(R.string.voicemail_title), getString(R.string.voicemail_saving));
			settingsTask.execute(new Void[0]);
		} else {
			finish();
		}
	}
}
