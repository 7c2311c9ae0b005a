package com.selmevo.mobile;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selmevo.mobile.settings.AccountSettings;
import com.selmevo.mobile.sip.SipManager;
import com.voipswitch.sip.CallException;
import com.voipswitch.sip.SipAccount;
import com.voipswitch.sip.SipUri;
import com.voipswitch.sip.SipManagerException;
import com.voipswitch.util.Logger;

/**
 * The app's hub: keeps the one instance, the settings and the services the screens reach.
 */
public class VippieApplication extends Application {

	private static VippieApplication instance;
	private static AccountSettings settings;
	private static boolean activityVisible;
	private static boolean versionChecked;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		settings = new AccountSettings(this);
		registerActivityLifecycleCallbacks(com.selmevo.mobile.util.GlobalDialog.TRACKER);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
				com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
	}

	public static VippieApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	public static ContentResolver getResolver() {
		return instance.getContentResolver();
	}

	public static AssetManager getAppAssets() {
		return instance.getAssets();
	}

	public static String getAppPackageName() {
		return instance.getPackageName();
	}

	public static String getVersionName() {
		try {
			return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("VippieApplication: no package info", e);
			return "";
		}
	}

	public static String getAppVersion() {
		return getVersionName();
	}

	public static AccountSettings getSettings() {
		return settings;
	}

	public static AccountSettings getAccountSettings() {
		return settings;
	}

	/** The web API's URL builder: buildUrl(path) gives the full URL on the API base setting. */
	public static AccountSettings getApiServer() {
		return settings;
	}

	public static void setCallThruNumber(String number) {
		settings.setCallThruNumber(number);
	}

	/** The balance and rate services. */
	public static com.selmevo.mobile.features.FeatureRegistry getFeatures() {
		return com.selmevo.mobile.features.FeatureRegistry.getInstance();
	}

	public static void setActivityVisible(boolean visible) {
		activityVisible = visible;
	}

	/** True while one of the app's screens is in front. */
	public static boolean isAppRunning() {
		return activityVisible;
	}

	public static void setVersionChecked(boolean checked) {
		versionChecked = checked;
	}

	public static boolean isVersionChecked() {
		return versionChecked;
	}

	public static boolean isInternetAvailable() {
		ConnectivityManager manager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isOnline() {
		return isInternetAvailable();
	}

	/** The SIP stack: registration, calls, messages and presence. */
	public static SipManager getSipManager() {
		return SipManager.getInstance();
	}

	public static SipAccount getAccount() {
		return SipManager.getInstance();
	}

	/** The address book: the phone's contacts with their SIP addresses. */
	public static com.selmevo.mobile.contacts.ContactsRepository getContactsManager() {
		return com.selmevo.mobile.contacts.ContactsRepository.getInstance();
	}

	/** The contact's name, or the given text for a contact not in the address book. */
	public static String getDisplayName(com.voipswitch.contacts.Contact contact, String fallback) {
		if (contact == null || contact.getId() < 0 || contact.getDisplayName() == null) {
			return fallback;
		}
		return contact.getDisplayName();
	}

	/** The name of the contact with this address, or the address itself. */
	public static String getDisplayName(String address) {
		if (address == null) {
			return null;
		}
		return getDisplayName(getContactsManager().getContactByAddress(address, true), address);
	}

	/**
	 * Calls the address: type 2 is a video call, any other an audio call. With a call-through number set, an audio
	 * call to a phone number ("int" before the digits) first asks how to make it, unless VoIP was just chosen.
	 */
	public static void startCall(Context context, com.voipswitch.util.Uri uri, int type) {
		String user = ((SipUri) uri).getUser();
		if (type != 2 && !voipCallMode && user.startsWith("int") && settings.getCallThruNumber().length() > 0) {
			context.startActivity(new android.content.Intent(context, com.selmevo.mobile.dialer.CallTypeChooseActivity.class)
					.putExtra("EXTRA_NUMBER", user.substring(3)).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
			return;
		}
		voipCallMode = false;
		try {
			getAccount().getCallManager().makeCall(finalizeUri((SipUri) uri), type == 2);
		} catch (CallException e) {
			Logger.error("VippieApplication: the call did not start", e);
		}
	}

	/** A call or message to an app user, free of charge. */
	public static void startFreeAction(Context context, com.voipswitch.util.Uri uri, int type) {
		startCall(context, uri, type);
	}

	/** A call to a phone number, paid from the balance. */
	public static void startPaidAction(Context context, com.voipswitch.util.Uri uri) {
		startCall(context, uri, 1);
	}

	/** The app user's address for a number dialled as paid ("int" before the digits). */
	public static SipUri toVoipUri(SipUri uri) {
		String user = uri.getUser();
		return SipUri.create(user.startsWith("int") ? user.substring(3) : user, uri.getHost(), uri.getDisplayName(), uri.getParams());
	}

	/** The address a call is transferred to. */
	public static SipUri toTransferUri(SipUri uri) {
		return finalizeUri(uri);
	}

	/** Shows the contact's address in the app that handles it. */
	public static void openContactUri(Context context, SipUri uri) {
		context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
				android.net.Uri.parse(uri.getUriStringWithScheme())).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Opens the conversation with the address. */
	public static void startChat(Context context, com.voipswitch.util.Uri uri) {
		android.content.Intent intent = new android.content.Intent(context, com.selmevo.mobile.messages.MessagesActivity.class)
				.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
		com.selmevo.mobile.messages.MessagesActivity.putAddressExtra(intent, uri.getUser());
		context.startActivity(intent);
	}

	/** Registers the account with the SIP server. */
	public static void register() {
		startRegistration();
	}

	/** Opens the SIP stack: it starts the service, which registers the account once bound. */
	public static void startRegistration() {
		try {
			getSipManager().start(false);
		} catch (SipManagerException e) {
			Logger.error("VippieApplication: the SIP stack did not start", e);
		}
	}

	public static void setBootRegistration(boolean boot) {
		bootRegistration = boot;
	}

	public static boolean hasAuthData() {
		return settings.getLogin().length() > 0 && settings.getPassword().length() > 0;
	}

	public static boolean isUserLoggedIn() {
		return settings.isRegistered();
	}

	public boolean isRegisteredOrRegistering() {
		return getAccount().isRegistered() || getAccount().isRegistering();
	}

	/** The SIP manager's start opens its subsystems again; no other service runs beside it. */
	public static void restartServices() {
		Logger.debug("VippieApplication: services restarted with the SIP stack");
	}

	/** The SIP service released the engine and is to start again. */
	public static void restartAfterRelease() {
		getSipManager().open(false);
	}

	/** The SIP service released the engine and stays down until the next start. */
	public static void onServiceReleased() {
		Logger.debug("VippieApplication: SIP service released");
	}

	/** Closes the SIP stack; with finish, the push session ends too. */
	public static void closeService(boolean finish) {
		getSipManager().close();
		if (finish) {
			finishPushSession();
		}
	}

	private static boolean bootRegistration;

	/** The app's session: cleared and started again when the web API can't be reached. */
	public static VippieApplication getSessionManager() {
		return instance;
	}

	public void clear() {
		restartPending = true;
		closeService(false);
	}

	public void restart() {
		restartPending = false;
		register();
	}

	private static com.voipswitch.calllog.CallLogManager callLog;

	/** The one call log, written by the calls manager and read by the contact screens. */
	public static synchronized com.voipswitch.calllog.CallLogManager getCallLogManager() {
		if (callLog == null) {
			callLog = new com.voipswitch.calllog.CallLogManager(instance);
		}
		return callLog;
	}

	public static com.voipswitch.calllog.CallLogManager getCallLog() {
		return getCallLogManager();
	}

	public static com.voipswitch.messages.MessageStore getMessageStore() {
		return com.selmevo.mobile.messages.MessagesRepository.getInstance();
	}

	/** The own and contacts' avatars (features.avatars), kept by the SIP manager. */
	public com.selmevo.mobile.features.avatars.AvatarManager getAvatarManager() {
		return getSipManager().getAvatarManager();
	}

	/** Publishes the own status and watches the contacts' presence. */
	public com.voipswitch.sip.PresenceService getPresenceService() {
		return getSipManager().getPresenceService();
	}

	public static com.selmevo.mobile.service.xmpp.XmppConnection getEventDispatcher() {
		return com.selmevo.mobile.service.xmpp.NullXmppConnection.getInstance();
	}

	/** Free calls between app users are offered from the dial pad. */
	public static boolean isFreeCallEnabled() {
		return true;
	}

	public static String formatNumber(String number) {
		return number;
	}

	/** True when the session was closed and must be opened again before going on. */
	public boolean shouldRestart() {
		return restartPending;
	}

	private boolean restartPending;

	private static int missedCallCount;

	/** Missed calls since the app started; each missed-call notification counts one. */
	public static int getMissedCallCount() {
		return missedCallCount;
	}

	public static void addMissedCall() {
		missedCallCount++;
	}

	/** The XMPP roster; no XMPP account is set up in this build, so it is empty. */
	public com.selmevo.mobile.service.xmpp.XmppRoster getXmppManager() {
		return new com.selmevo.mobile.service.xmpp.NullXmppRoster();
	}

	/** The XMPP connection; none is made in this build. */
	public static com.selmevo.mobile.service.xmpp.XmppConnection getXmppService() {
		return com.selmevo.mobile.service.xmpp.NullXmppConnection.getInstance();
	}

	private final LockScreenState lockScreenState = new LockScreenState();
	private boolean startedFromPush;

	/** The locks a screen holds while it shows over the lock screen. */
	public LockScreenState getLockScreenState() {
		return lockScreenState;
	}

	public boolean isStartedFromPush() {
		return startedFromPush;
	}

	public void setStartedFromPush(boolean started) {
		startedFromPush = started;
	}

	/** A screen was opened from a push: closing it ends the push session. */
	public static void onOpenedFromPush() {
		instance.setStartedFromPush(true);
	}

	/** The push session is over; the app goes on as it was. */
	public static void finishPushSession() {
		instance.setStartedFromPush(false);
	}

	/** A push came while pushes are off: nothing is shown. */
	public static void ignorePush() {
		Logger.debug("VippieApplication: push ignored, pushes are off");
	}

	/** Starts a screen from outside any screen (a receiver). */
	public static void launchActivity(android.content.Intent intent) {
		instance.startActivity(intent);
	}

	/** The attachments of messages: their download progress and listeners. */
	public com.selmevo.mobile.features.attachment.AttachmentType getAttachmentManager() {
		return getSipManager().getAttachmentType();
	}

	/** True when no app on the phone can crop an image (the "com.android.camera.action.CROP" screen). */
	public static boolean isCropDisabled() {
		return getContext().getPackageManager().queryIntentActivities(
				new android.content.Intent("com.android.camera.action.CROP").setType("image/*"), 0).isEmpty();
	}

	/** The uri with its user replaced by that user's app login, when lookup is set and one is known. */
	public static SipUri resolveUri(SipUri uri, boolean lookup) {
		String login = lookup ? getSipManager().getContactUtils().getLogin(uri.getUser()) : null;
		return SipUri.create(login != null ? login : uri.getUser(), uri.getHost(), uri.getDisplayName(), uri.getParams());
	}

	/** The uri as it is sent: when it names no host, at its number's SIP server, else the account's. */
	public static SipUri finalizeUri(SipUri uri) {
		if (uri.getHost() != null) {
			return uri;
		}
		String server = com.selmevo.mobile.sip.SipServersManager.getServerForNumber(uri.getUser());
		return SipUri.create(uri.getUser(), server.length() > 0 ? server : settings.getSipServer(), uri.getDisplayName(), uri.getParams());
	}

	private static boolean voipCallMode;
	private static String pendingCall;
	/** The number that dialNative handed to the phone: the phone's outgoing call to it goes through. */
	private static String nativeCall;

	/** Set when the user chose to make the call over VoIP rather than through the phone. */
	public static void setVoipCallMode(boolean voip) {
		voipCallMode = voip;
	}

	/** Drops the phone call held back while the user chooses how to make it. */
	public static void clearPendingCall() {
		pendingCall = null;
	}

	/** Keeps the phone's outgoing call to the number as the pending call; false for the call that dialNative placed. */
	public static boolean holdNativeCall(String number) {
		if (number.equals(nativeCall)) {
			nativeCall = null;
			return false;
		}
		pendingCall = number;
		return true;
	}

	/** Calls the number through the phone's dialer; a comma in it is a pause before the digits after it. */
	public static void dialNative(String number) {
		nativeCall = number;
		instance.startActivity(new android.content.Intent(android.content.Intent.ACTION_CALL,
				android.net.Uri.fromParts("tel", number, null)).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** The uri under the caller ID that an incoming call from it shows: its display name, else "+" and its number. */
	public static SipUri withCallerId(SipUri uri) {
		return SipUri.parse(com.selmevo.mobile.sip.SipServersManager.getDisplayUri(uri.toUriString()));
	}
}
