/*
 * Hosts three tab activities in a TabHost and keeps a strip of buttons in step with the current
 * tab, or with the "more" button while its popup menu is open. createMoreMenuPopup builds that
 * menu, and showMoreMenu shows it with a listener on each item. A start that is not a restore,
 * before the app-wide flag is set, runs VersionCheckTask on its own thread. closeApp ends every
 * screen through the finish broadcast.
 */
package com.selmevo.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.selmevo.mobile.features.avatars.AvatarListener;
import com.selmevo.mobile.features.profile.MyProfileActivity;
import com.selmevo.mobile.net.FormPostClient;
import com.selmevo.mobile.settings.AccountSettings;
import com.selmevo.mobile.sip.SipCallsManager;
import com.voipswitch.sip.SipCall;
import com.voipswitch.util.Logger;

/**
 * The main screen: the dialer, contacts and messages tabs with their strip of buttons, and the
 * "more" menu. On its first start it checks the app's version with the server.
 */
public class DialerTabsActivity extends BaseTabActivity {

	/**
	 * An intent action that makes onCreate skip the version check.
	 */
	public static final String ACTION_RESTORE = "ACTION_RESTORE";

	/**
	 * Parallel to TAB_BUTTONS: index i names both the tab's activity and its strip button. The
	 * tab's tag and indicator are String.valueOf(i).
	 */
	static final Class<?>[] TAB_ACTIVITIES = { com.selmevo.mobile.dialer.DialerActivity.class,
			com.selmevo.mobile.contacts.ContactsActivity.class, com.selmevo.mobile.messages.MsgThreadsActivity.class };
	static final int[] TAB_BUTTONS = { R.id.tab_dialer, R.id.tab_contacts, R.id.tab_messages };

	final Context context = this;
	final Handler uiHandler = new DialerHandler(this);
	final DialerTabsActivity avatarController = this;
	boolean popupShowing;
	PopupWindow popupWindow;
	AvatarListener avatarListener;
	View avatarStatusIcon;
	/**
	 * The strip index marked while the popup shows. A value of TAB_BUTTONS.length or more marks
	 * the "more" button instead of a tab.
	 */
	private int highlightedButton;
	/**
	 * Added to the call manager in onCreate and removed in onDestroy, so the manager holds this
	 * activity only while it lives.
	 */
	private final ActiveCallsListener callsListener = new ActiveCallsListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialer_tabs);
		TabHost tabHost = getTabHost();
		for (int i = 0; i < TAB_ACTIVITIES.length; i++) {
			Intent content = new Intent(this, TAB_ACTIVITIES[i]);
			tabHost.addTab(tabHost.newTabSpec(String.valueOf(i)).setIndicator(String.valueOf(i)).setContent(content));
			findViewById(TAB_BUTTONS[i]).setOnClickListener(new TabSelectListener(this, i));
		}
		findViewById(R.id.tab_more).setOnClickListener(new MenuToggleListener(this));
		setTabStripDrawables();
		if (!ACTION_RESTORE.equals(getIntent().getAction()) && !VippieApplication.isVersionChecked()) {
			new Thread(new VersionCheckTask(this)).start();
		}
		VippieApplication.getAccount().getCallManager().addListener(callsListener);
	}

	@Override
	protected void onDestroy() {
		VippieApplication.getAccount().getCallManager().removeListener(callsListener);
		super.onDestroy();
	}

	/** Brings up the calling screen on the call that changed. */
	void openActiveCallScreen(SipCall[] activeCalls, SipCall attendedCall) {
		// The attended call's id tells the calling screen which call to show, so attendedCall must
		// not be null.
		Intent intent = SipCallsManager.createOutgoingCallIntent();
		intent.putExtra("EXTRA_CALL_ID", attendedCall.getId());
		startActivity(intent);
	}

	void selectTab(int index) {
		getTabHost().setCurrentTab(index);
		// Kept in step with the tab, so an open popup marks this tab rather than an older index.
		highlightedButton = index;
		setTabStripDrawables();
	}

	/** Marks the strip button of the current tab, or the "more" button while its menu is open. */
	void setTabStripDrawables() {
		// For example, with tabs 0 to 2 and the popup showing after createMoreMenuPopup(3), no tab
		// button is selected and tab_more is. With the popup closed, the current tab's button is
		// selected.
		int selected = popupShowing ? highlightedButton : getTabHost().getCurrentTab();
		for (int i = 0; i < TAB_BUTTONS.length; i++) {
			findViewById(TAB_BUTTONS[i]).setSelected(i == selected);
		}
		findViewById(R.id.tab_more).setSelected(selected >= TAB_BUTTONS.length);
	}

	void refreshCurrentTab() {
		Activity current = getCurrentActivity();
		// Only tab activities that implement Refreshable react; the others are left as they are.
		if (current instanceof Refreshable) {
			((Refreshable) current).refresh();
		}
	}

	void setPopupShowing(boolean showing) {
		// Only stores the flag; the strip changes on the next setTabStripDrawables call.
		popupShowing = showing;
	}

	/** Builds the "more" menu's view; the strip button at the given index shows as selected. */
	View createMoreMenuPopup(int buttonIndex) {
		// This mark shows only while popupShowing is true. If the flag is still false here, the
		// strip keeps marking the current tab.
		highlightedButton = buttonIndex;
		setTabStripDrawables();
		View popup = LayoutInflater.from(this).inflate(R.layout.more_menu, null);
		AccountSettings settings = VippieApplication.getSettings();
		EditText status = (EditText) popup.findViewById(R.id.more_status);
		status.setText(settings.getStatus());
		status.setOnClickListener(new EditTextClickListener(this, status, settings));
		avatarStatusIcon = popup.findViewById(R.id.more_status_icon);
		return popup;
	}

	void showMoreMenu(Context context, View popup) {
		// Focusable, so the popup takes key input such as Back while it is open. Each item's
		// listener is given this window.
		popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.findViewById(R.id.more_profile).setOnClickListener(new ProfileClickListener(this, popupWindow));
		popup.findViewById(R.id.more_recharge).setOnClickListener(new RechargeClickListener(this, popupWindow));
		popup.findViewById(R.id.more_settings).setOnClickListener(new SettingsClickListener(this, popupWindow));
		popup.findViewById(R.id.more_help).setOnClickListener(new HelpClickListener(this, popupWindow));
		popup.findViewById(R.id.more_tell_friend).setOnClickListener(new TellFriendClickListener(this, popupWindow));
		popup.findViewById(R.id.more_add_user).setOnClickListener(new UserAddClickListener(this, popupWindow));
		popup.findViewById(R.id.more_voicemail).setOnClickListener(new VoicemailClickListener(this, popupWindow));
		popup.findViewById(R.id.more_exit).setOnClickListener(new DialerClickListener(this));
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		// Registered with the avatar manager and also called once directly, so it runs for this
		// popup now and not only on later avatar events.
		avatarListener = new AvatarLoadListener(this, popup);
		VippieApplication.getInstance().getAvatarManager().addListener(avatarListener);
		avatarListener.onOwnAvatarLoaded();
		View strip = findViewById(R.id.tab_strip);
		// With bottom gravity, the y offset lifts the popup by the strip's height, so it sits just
		// above the strip.
		popupWindow.showAtLocation(strip, Gravity.BOTTOM, 0, strip.getHeight());
	}

	void dismissMenu(PopupWindow window) {
		window.dismiss();
	}

	/** Edits the status text of the menu; the new text is kept in the settings and published, as the profile's. */
	void openMyProfileEditor(final EditText text, final AccountSettings value) {
		final EditText input = new EditText(this);
		input.setText(value.getStatus());
		new AlertDialog.Builder(this).setTitle(R.string.more_status_title).setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MyProfileActivity.updateStatus(input.getText().toString());
						// The menu's field is refilled from the settings after the update, not
						// from the dialog's text.
						text.setText(value.getStatus());
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	/** The server's version reply, or "" when it could not be had. */
	String fetchHelloMessage() {
		// Blocks until the reply comes back, so it belongs on a worker thread rather than the main
		// one.
		return new FormPostClient().execute(null, VippieApplication.getApiServer().buildUrl("/hello.ashx"));
	}

	/** True when the app's version is lower than the other, compared part by part as numbers. */
	boolean compareVersion(String[] apk, String[] other) {
		// Missing parts count as 0. For example, {"1","2"} against {"1","10"} returns true at the
		// second part, and {"1","2"} against {"1","2","0"} returns false. A part that is not a
		// number throws NumberFormatException.
		for (int i = 0; i < Math.max(apk.length, other.length); i++) {
			int mine = i < apk.length ? Integer.parseInt(apk[i].trim()) : 0;
			int theirs = i < other.length ? Integer.parseInt(other[i].trim()) : 0;
			if (mine != theirs) {
				return mine < theirs;
			}
		}
		return false;
	}

	/** A newer version is required: update, or leave the app. */
	void showActualOptionDialog1(String releaseNotes) {
		// Not cancelable, so Back cannot dismiss it: the user must pick update or exit.
		new AlertDialog.Builder(this).setTitle(R.string.update_required_title).setMessage(releaseNotes)
				.setCancelable(false).setPositiveButton(R.string.update_button, new DialogConfirmListener(this))
				.setNegativeButton(R.string.exit_button, new DialogActionListener(this)).show();
	}

	/** A newer version is offered: update, or go on. */
	void showActualOptionDialog2(String releaseNotes) {
		new AlertDialog.Builder(this).setTitle(R.string.update_offered_title).setMessage(releaseNotes)
				.setPositiveButton(R.string.update_button, new DialogConfirmListener2(this))
				.setNegativeButton(R.string.later_button, new DialogCancelListener(this)).show();
	}

	void openMarketForUpdate() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}

	/** Closes the app: every open screen finishes and the SIP service is closed. */
	void closeApp() {
		Logger.debug("DialerTabsActivity: closing the app");
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// Limited to this package. Every screen attached through FinishReceiver finishes when it
		// arrives.
		sendBroadcast(new Intent(FinishReceiver.ACTION_FINISH).setPackage(getPackageName()));
		VippieApplication.closeService(true);
		finish();
	}
}
