/*
 * Receives push messages and registration callbacks through its base receiver. When push is
 * enabled in account settings, a message triggers account registration. It then launches
 * PushNotificationActivity with the push type and a fixed set of copied extras, and the action set
 * here decides that activity's actionPush flag. A new registration id is handed to a background
 * thread, and registerInPushWebService2 posts an id with the account credentials to the API
 * server, saving it only on a "200" reply. Unregistration and logout each start their own thread
 * before the base handling runs.
 */
package com.selmevo.mobile.push;

import java.io.IOException;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.FormPostClient;
import com.selmevo.mobile.push.c2dm.C2dmBaseReceiver;
import com.selmevo.mobile.push.c2dm.PushRegistrationState;
import com.selmevo.mobile.settings.Settings2;
import com.selmevo.mobile.settings.AccountSettings;
import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VippiePushReceiver extends C2dmBaseReceiver
{
	public static String registrationId = "NULL";
	
	public VippiePushReceiver()
	{
		super("");
		Logger.debug("PUSH: VippiePushReceiver()");
	}

	@Override
	public void onRegistrationError(Context context, String errorId)
	{
		Logger.debug("PUSH: VippiePushReceiver: onError");
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Logger.debug("PUSH: VippiePushReceiver: onReceive");
		// All handling goes through the base class's onReceive2.
		super.onReceive2(context, intent);
	}
	
	@Override
	protected void onMessage2(Context context, Intent intent)
	{
		Logger.debug("PUSH: VippiePushReceiver: onMessage()");
		// Captured before register() is called, so the later warning reflects the state when the
		// push arrived.
		boolean wasRegistered = isRegistered();
		
		if (!VippieApplication.getAccountSettings().isPushEnabled())
		{
			// With push disabled in settings, the push goes to ignorePush and no dialog appears.
			VippieApplication.ignorePush();
		}
		else
		{
			logIntentExtras(intent);
			
			Logger.debug("Vippie Push reciever calling register");
			VippieApplication.register();
			
			Intent pushIntent = new Intent(VippieApplication.getContext(), PushNotificationActivity.class);
			// NEW_TASK is required to start an activity from a receiver's context.
			pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// PushNotificationActivity sets actionPush true for this exact action string.
			pushIntent.setAction("ACTION_PUSH_NOTIFICATION_INTENT");
			// This number selects the panel that onNewIntent shows.
			pushIntent.putExtra("push_notification_type", PushTypeUtil.typeFromIntent(intent));
			
			// Only these named string extras are copied; anything else in the push is dropped.
			pushIntent.putExtra("key", intent.getStringExtra("key"));
			pushIntent.putExtra("caller", intent.getStringExtra("caller"));
			pushIntent.putExtra("cl", intent.getStringExtra("cl"));
			pushIntent.putExtra("cdn", intent.getStringExtra("cdn"));
			pushIntent.putExtra("ci", intent.getStringExtra("ci"));
			pushIntent.putExtra("ct", intent.getStringExtra("ct"));
			pushIntent.putExtra("message", intent.getStringExtra("message"));
			pushIntent.putExtra("id", intent.getStringExtra("id"));
			pushIntent.putExtra("type", intent.getStringExtra("type"));
			
			// Group chat
			pushIntent.putExtra("os", intent.getStringExtra("os"));
			pushIntent.putExtra("gid", intent.getStringExtra("gid"));
			pushIntent.putExtra("m", intent.getStringExtra("m"));
			
			
			VippieApplication.launchActivity(pushIntent);
			
			// Being registered only logs a warning; the dialog has already been launched.
			if (wasRegistered)
			{
				Logger.warn("VippiePushReceiver: push should be dissmissed, reason: registered or registering");
			}
		}
	}

	private boolean isRegistered() {
		return VippieApplication.getInstance().isRegisteredOrRegistering();
	}
	
	private void logIntentExtras(Intent intent) {
		Bundle extras = intent.getExtras();
		// Expects the intent to carry extras; a value that is not a string logs as null.
		Iterator<String> it = extras.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			String log = key + ": " + intent.getStringExtra(key);
			Logger.info("PUSH: " + log);
		}
	}
	
	@Override
	public void onRegistered2(Context context, String regId) throws IOException
	{
		Logger.info("PUSH: VippiePushReceiver: onRegistered()");
		super.onRegistered2(context, regId);
		
		Logger.info("PUSH: onReceive");
		Logger.info("PUSH: RegistrationID received");
		Logger.info("PUSH: RegistrationID lenght: " + regId.length());
		
		// The check runs on its own thread with this receiver and the new id.
		new RegistrationCheckThread(this, regId).start();
	}
	
	boolean registerInPushWebService2(String regId)
	{
		Logger.debug("PUSH: VippiePushReceiver: registerInPushWebService()");
		
		boolean regSucceded = false;
		
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>(2);
		AccountSettings settings = VippieApplication.getAccountSettings();
		paramsList.add(new BasicNameValuePair("l", settings.getLogin()));
		paramsList.add(new BasicNameValuePair("p", settings.getPassword()));
		paramsList.add(new BasicNameValuePair("dt", regId));
		// Four form fields: login, password, the registration id and a fixed type value.
		paramsList.add(new BasicNameValuePair("t", "p"));
		
		FormPostClient client = new FormPostClient();
		try
		{
			String response = client.execute(paramsList, VippieApplication.getApiServer().buildUrl("/pn.ashx"));
			// Only an exact "200" body counts as success; any other reply is logged and the method
			// returns false.
			if (response.equals("200"))
			{
				Settings2 set = VippieApplication.getAccountSettings().getSettings();
				// The id is stored only after the server has accepted it.
				set.getEntry("settings_key_push_reg_id").setValue(regId);
				set.save();
				regSucceded = true;
			}
			Logger.info("PUSH: Response: " + response);
		}catch(Exception e){
			Logger.error("PUSH: Error registering for push ", e);
		}
		return regSucceded;
	}
	
	@Override
	public void onUnregistered2(Context context) {
		Logger.debug("PUSH: VippiePushReceiver: onUnregistered()");
		
		// The thread starts before the base class's unregister handling.
		new ReregisterThread(this).start();
		
		super.onUnregistered2(context);
	}
	
	@Override
	public void onLogout(Context context) {
		Logger.debug("PUSH: VippiePushReceiver: onLogoutUnregistered()");
		
		new LogoutThread(this, context).start();
		
		super.onLogout(context);
	}

	public static void refreshRegistrationState(Context context, boolean enable) {
		Logger.debug("PUSH: VippiePushReceiver: refreshAppC2DMRegistrationState()");
		// Below API level 8, nothing is done for either value of enable.
		if (Build.VERSION.SDK_INT >= 8) {
			if (enable) {
				Logger.debug("PUSH: " + PushRegistrationState.getRegistrationId(context));
				// The return skips the unregister call below.
				PushRegistrationState.register(context, "");
				return;
			}
			PushRegistrationState.unregister(context);
		}
	}
	
}
