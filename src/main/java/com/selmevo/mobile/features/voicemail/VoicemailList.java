package com.selmevo.mobile.features.voicemail;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.selmevo.mobile.BaseActivity2;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipUri;

import java.util.ArrayList;

/**
 * The messages of the voicemail box, as the SIP manager's voicemail store lists them, of the type
 * given in the "type" extra (all without it). A row's button plays its message; the mode button
 * swaps it for a remove button.
 */
public class VoicemailList extends BaseActivity2 {

	VoicemailListAdapter adapter;
	boolean deleteMode;
	private ListView listView;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voicemail_list);
		type = getIntent().getIntExtra("type", 0);
		listView = (ListView) findViewById(R.id.voicemail_messages);
		findViewById(R.id.voicemail_delete_mode).setOnClickListener(new ModeToggleClickListener(this));
		reloadMessages();
	}

	/** Lists the box again; the delete mode stays as it was. */
	void reloadMessages() {
		ArrayList messages = new ArrayList();
		for (Object message : loadMessages()) {
			if (type == 0 || ((VoicemailMessage) message).type == type) {
				messages.add(message);
			}
		}
		adapter = new VoicemailListAdapter(this, R.layout.voicemail_list_row, messages, new DeleteVoicemailCallback(this));
		adapter.setDeleteMode(deleteMode);
		listView.setAdapter(adapter);
	}

	private static ArrayList loadMessages() {
		VoicemailXmlParser parser = new VoicemailXmlParser();
		parser.parseMessages(VippieApplication.getSipManager().getVoicemailStore().getMessages());
		return parser.getMessages();
	}

	/** The messages left by the app user with this login. */
	public static ArrayList getVoicemails(String login) {
		ArrayList voicemails = new ArrayList();
		if (login != null) {
			for (Object message : loadMessages()) {
				String callerAni = ((VoicemailMessage) message).callerAni;
				if (login.equals(VippieApplication.getSipManager().getContactUtils().getLogin(callerAni))) {
					voicemails.add(message);
				}
			}
		}
		return voicemails;
	}

	/** Plays a message by calling the voicemail box at its number, "950msg" and the message id. */
	public static void playVoicemail(Context context, String messageId) {
		SipUri uri = SipUri.create("950msg" + messageId, VippieApplication.getAccountSettings().getSipServer(),
				context.getString(R.string.call_greeting_displayname), "");
		VippieApplication.startCall(context, uri, 1);
	}
}
