package com.selmevo.mobile.dialer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.ui.BaseDialog;

/**
 * The dialer's call choice. Handler codes: 0 shows the dialog while the number is being looked up,
 * 1 offers a free voice or video call to an app user, 2 (obj = text) offers a paid call or an invite
 * to anyone else.
 */
class CallDialog extends BaseDialog implements View.OnClickListener {

	private final DialerCallActionsListener actions;
	private final TextView message;
	private final View progress;
	private final View[] buttons;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showState(R.string.call_dialog_checking, 0, 0);
				show();
				break;
			case 1:
				showState(R.string.call_dialog_free, R.id.call_dialog_voip, R.id.call_dialog_video);
				break;
			case 2:
				showState(0, R.id.call_dialog_dial, R.id.call_dialog_invite);
				message.setText((String) msg.obj);
				break;
			}
		}
	};

	CallDialog(DialerActivity activity, DialerCallActionsListener actions) {
		super(activity);
		this.actions = actions;
		View content = inflateContent(R.layout.call_dialog);
		message = (TextView) content.findViewById(R.id.call_dialog_message);
		progress = content.findViewById(R.id.call_dialog_progress);
		buttons = new View[] { content.findViewById(R.id.call_dialog_voip), content.findViewById(R.id.call_dialog_video),
				content.findViewById(R.id.call_dialog_dial), content.findViewById(R.id.call_dialog_invite) };
		for (View button : buttons) {
			button.setOnClickListener(this);
		}
	}

	Handler getHandler() {
		return handler;
	}

	/** Shows the text (0 keeps it) and the two offered buttons; no buttons while checking. */
	private void showState(int text, int first, int second) {
		if (text != 0) {
			message.setText(text);
		}
		progress.setVisibility(first == 0 ? View.VISIBLE : View.GONE);
		for (View button : buttons) {
			button.setVisibility(button.getId() == first || button.getId() == second ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
		int id = v.getId();
		if (id == R.id.call_dialog_voip) {
			actions.onVoipCall();
		} else if (id == R.id.call_dialog_video) {
			actions.onVideoCall();
		} else if (id == R.id.call_dialog_dial) {
			actions.onDial();
		} else {
			actions.onInviteFriend();
		}
	}
}
