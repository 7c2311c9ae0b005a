/*
 * Keeps the prefix-to-server list used to pick SIP servers, together with a TURN server address.
 * init3 either applies the copy cached in the app file "vservlist" (the push path) or starts a
 * background ServerFetchThread. The fetch downloads the balancing JSON, falls back to the cache
 * when the response is short, then applies and caches the result. ServerListCallback then runs
 * checkServerChange, which saves the TURN settings and either restarts the SIP manager when the
 * TURN server changed or re-registers when the user's or reseller's server changed. The server
 * list is static, so every instance and the static lookup helpers share it.
 */
package com.selmevo.mobile.sip;

import android.content.Context;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.net.BooleanListener;
import com.selmevo.mobile.net.FormPostClient;
import com.selmevo.mobile.settings.Settings2;
import com.selmevo.mobile.util.StringUtils;
import com.selmevo.mobile.settings.AccountSettings;
import com.voipswitch.sip.SipManagerException;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SipServersManager {
	/**
	 * Static so the static getServerForNumber can read it; applyServerList replaces its contents
	 * in place and keeps the same list object.
	 */
	private static ArrayList servers = new ArrayList();
	/**
	 * The value "turn_disabled" means no TURN server; isTurnEnabled and parseTurnServer use the
	 * same value.
	 */
	private String turnServer = "turn_disabled";
	private int serverCounter = 0;
	/**
	 * Set by startSync and cleared by ServerListCallback once a fetch reports back.
	 */
	Boolean fetchInProgress = false;
	/**
	 * Result of the most recent fetch, written by ServerListCallback; it is null until the first
	 * fetch completes.
	 */
	Boolean serversLoaded;
    private Context context;

    static final String RESELLER_STRING = "int";

	public SipServersManager(Context context) {
        this.context = context;
        serverCounter = 0;
	}

	public int init3(Boolean fromPush) {
		Logger.info("SipServersManager called init(), serverCounter: " + serverCounter);
		
		// The push path never touches the network. An empty or missing cache fails to parse and is
		// only logged, so the current servers stay as they were.
		if (fromPush) {
			String servlist = loadCachedServerList();
			
			try {
				applyServerList(servlist);
			}
			catch (JSONException e) {
				Logger.warn("SipServersManager: problem parsing servers for push", e);
			}
		}
		else
			scheduleSync();

		return 0;
	}

	synchronized private void scheduleSync() {
		// Counts sync requests since the last checkServerChange, which resets it to 0.
		serverCounter++;
		if (servers.size() == 0 || serverCounter > 0 || serverCounter == 0) {
			startSync();
		}
	}

	private void startSync() {
		BooleanListener callback;
		ServerFetchThread fetchThread;

		// Only one fetch runs at a time; a request that arrives while a fetch is running is
		// dropped, not queued.
		synchronized (fetchInProgress) {
			if (fetchInProgress) {
				logSyncBusy();
				return;
			}
			else
				fetchInProgress = true;
		}

		callback = new ServerListCallback(this);
		Logger.debug("SipServersManager: thread start");
		fetchThread = new ServerFetchThread(this);
		// The listener is attached before start, so the thread always has a callback to report its
		// result to.
		fetchThread.setListener(callback);
		fetchThread.start();
	}

	private void logSyncBusy() {
		Logger.error("SipServersManager: sync in progress droping new request!");
	}

	final synchronized void checkServerChange() {
		Logger.debug("SipServersManager: check for server change");
		AccountSettings accountSettings = VippieApplication.getAccountSettings();
		Settings2 settings = VippieApplication.getAccountSettings().getSettings();
		String oldServer = accountSettings.getSipServer();
		String newServer = getServerForNumber(accountSettings.getUsername());
		boolean needRestart = false;
		boolean needResellerRestart = false;
		boolean needReregister = false;

		Logger.debug("SipServersManager: server old: " + oldServer + "new: " + newServer);
		Logger.debug("SipServersManager: turn server : " + turnServer);
        // The stored TURN server is read before saveSettings, because saveSettings overwrites it
        // with the newly fetched value.
        String oldTurnServer = accountSettings.getTurnServer();
        saveSettings();
        // A TURN change needs a full stop and start of the SIP manager plus a restart of services.
        // That also picks up a changed user server, so re-registering is chosen only when the TURN
        // server is unchanged.
        if (!turnServer.equals(oldTurnServer))
            needResellerRestart = true;
		// An empty newServer means no prefix matched the username; the stored server is then kept.
		if (!newServer.equals("") && !oldServer.equals(newServer)) {
			Logger.debug("SipServersManager: server changed, will reregister, old: " + oldServer + "new: " + newServer);
            accountSettings.setSipServer(newServer);
            needRestart = true;
        }
	    if (needResellerRestart) {
		    VippieApplication.getSipManager().stop();
		    try {
			    VippieApplication.getSipManager().start(false);
			    VippieApplication.restartServices();
		    }
		    catch (SipManagerException e) {
			    Logger.error("SipServersManager: Problem starting sipManager");
		    }

	    }
        else if (needRestart) {
            needReregister = true;
        }


		String resellerOldServer = accountSettings.getResellerSipServer();
		// The reseller server is found by looking up the fixed "int" string as if it were a
		// number. A change is saved to settings and forces a re-register even after a restart
		// above.
		String resellerNewServer = getServerForNumber(RESELLER_STRING);
		if (!resellerNewServer.equals("") && !resellerOldServer.equals(resellerNewServer)) {
			Logger.debug("SipServersManager: reseller server changed, will reregister, old: " + resellerOldServer + "new: " + resellerNewServer);
			settings.getEntry("settings_key_reseller_sip_server").setValue(resellerNewServer);
			settings.save();
			needReregister = true;
		}

		if (needReregister) {
			VippieApplication.getSipManager().reregister();
		}

		// Resetting the counter marks that all pending sync requests have been handled.
		serverCounter = 0;
	}

	private void saveSettings() {
		Settings2 settings = VippieApplication.getAccountSettings().getSettings();

		settings.getEntry("settings_key_enabled_turn").setValue(isTurnEnabled());
		settings.getEntry("settings_key_turn_server").setValue(turnServer);
		settings.getEntry("settings_key_stun_mode").setValue(isTurnEnabled()? 0 : 1);
		settings.save();
	}

	private boolean isTurnEnabled() {
		return !"turn_disabled".equals(turnServer);
	}

	public static String getServerForNumber(String number) {
		String server = "";
		ServerEntry matchingServer = null;
		AccountSettings accountSettings = VippieApplication.getAccountSettings();
		
		// isServerRequired always returns true, so the prefix lookup below always runs and the
		// stored SIP server is never used here.
		if (isServerRequired(number, accountSettings)) {
			// A blank number returns "" without scanning the list.
			if(StringUtils.isBlank(number) || number.length() == 0) {
				return "";
			}

			// the longest matching prefix wins
			int maxlen = 0;
			for (int i = 0; i < servers.size(); i++) {
				// With prefixes "1" mapped to A and "12" mapped to B, the number "1234" returns B
				// and "9" returns "". Because the comparison is strict, the first listed entry
				// wins among prefixes of equal length. An empty prefix never wins, since its
				// length 0 is not above the starting maxlen of 0.
				if (number.startsWith(((ServerEntry) servers.get(i)).getPrefix()) && maxlen < ((ServerEntry) servers.get(i)).getPrefix().length()) {
					matchingServer = (ServerEntry) servers.get(i);
					maxlen = ((ServerEntry) servers.get(i)).getPrefix().length();
				}
			}

			if (matchingServer != null) {
				server = matchingServer.getServer();
			}
		}
		else {
			server = accountSettings.getSipServer();
		}

		return server;
	}
	
	public static String formatDialString(String dialString) {
		
		SipUri uri = SipUri.parse(dialString);
		String replacement = null;
		
		String displayName = uri.getDisplayName();
		// Only a URI without a display name whose user starts with "int" is changed. Every "int"
		// in the user is removed to form a quoted display name, so a user of int123 puts "123" in
		// front of the original string.
		if (displayName == null && uri.getUser().startsWith(RESELLER_STRING)) {
			replacement = String.format("\"%s\"%s", uri.getUser().replace(RESELLER_STRING, ""), dialString);
			return replacement;
		}
		
		return dialString;
	}
	
	public static String getDisplayUri(String resellerUri) {
		SipUri uri = SipUri.parse(resellerUri);
		
		String displayName = uri.getDisplayName();
		if (displayName == null) {

            // With no display name, the user part becomes the display name, so a user of 123
            // yields the display name 123 before the plus is added.
            uri = SipUri.create(uri.getUser(), uri.getHost(), uri.getUser(), uri.getPort());
            Logger.debug("SipServersManager no displayname in incoming call, swapping to user: " + uri.getUser() );

		}
		
		String newDisplayName = addPlusPrefix(uri.getDisplayName());
		// The new display name is applied to the original resellerUri string, not to the rebuilt
		// URI.
		uri = SipUri.withDisplayName(resellerUri, newDisplayName);
		
		return uri.toUriString();
	}
	
	public static String addPlusPrefix(String number) {
		
		// The labelled block works as an early exit. Values that ContactUtils.isEmpty treats as
		// empty, and values already starting with "+", come back unchanged; "123" becomes "+123".
		putPlusPrefix: {
			if (ContactUtils.isEmpty(number) || number.startsWith("+")) {
				break putPlusPrefix;
			}
			
			number = "+" + number;
		}
		
		return number;
	}
	
	private static boolean isServerRequired(String number, AccountSettings accountSettings) {
		return true;
	}

	/**
	 * Returns false on a network error or a JSON parse error. It returns true only after the list
	 * has been applied and written to the cache.
	 */
	final boolean fetchServersFromWeb() {
		Logger.info("SipServersManager: reading servers from webserver");
		boolean result = false;

		FormPostClient client = new FormPostClient();
		String responseString;

		try {
			responseString = client.execute(null, VippieApplication.getApiServer().buildUrl("/balancing.ashx"));
			Logger.debug("response: " + responseString);
		 }
		catch (Exception e) {
			Logger.logException(e);
			return result;
		}

		// A response shorter than 10 characters, such as an empty body, is replaced by the cached
		// copy. If the cache is empty too, parsing fails and false is returned.
		if (responseString.length() < 10) {
			responseString = loadCachedServerList();
		}

		try {
			applyServerList(responseString);
		}
		catch (JSONException e) {
			e.printStackTrace();
			return result;
		}
		// The cache is written only after the text parsed, so it holds only text that
		// applyServerList accepted.
		cacheServerList(responseString);
		Logger.info("SipServersManager: reading servers from webserver done");
		result = true;
		return result;
	}

	private void applyServerList(String serverList) throws JSONException {
		ArrayList servers;
		// The new list is parsed before the shared list is cleared, so a JSONException leaves the
		// old servers in place.
		servers = parseServers(serverList);
		this.servers.clear();
		this.servers.addAll(servers);
		// parseTurnServer never throws. Text without a "turn" key gives "turn_disabled", and the
		// default TURN server then replaces whatever the list supplied when the account settings
		// require it.
		turnServer = parseTurnServer(serverList);
		if (VippieApplication.getAccountSettings().isDefaultTurnRequired()) {
			useDefaultTurn();
		}
	}

	private void useDefaultTurn() {
		turnServer = "turn.voip.example:3478";
	}

	public static ArrayList parseServers(String serverList) throws JSONException {
		JSONArray jList;
		ServerEntry server;
		ArrayList servers;

		// Expects an object whose "servers" array holds entries with "prefix" and "dns" strings.
		// If any entry lacks either key, the whole parse fails.
		jList = new JSONObject(serverList).getJSONArray("servers");
		servers = new ArrayList(jList.length());
		for (int i = 0; i < jList.length(); i++) {
			String prefix = jList.getJSONObject(i).getString("prefix");
			String dns = jList.getJSONObject(i).getString("dns");
			server = new ServerEntry(prefix, dns);
			servers.add(server);
		}

		return servers;
	}

	public static String parseTurnServer(String serverList) {
		String turn = "turn_disabled";
		try {
			// Appends the standard TURN port, so a "turn" value of relay.host becomes
			// relay.host:3478.
			turn = new JSONObject(serverList).getString("turn") + ":3478";
		}
		catch (JSONException e) {
		}
		return turn;
	}

	private int cacheServerList (String servlist ) {
        try {
            // MODE_PRIVATE replaces the previous file contents on each write.
            FileOutputStream fis = context.openFileOutput("vservlist", android.content.Context.MODE_PRIVATE);
            fis.write(servlist.getBytes());
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
	
	}

	
	private String loadCachedServerList() {
		String servlist = "";
		
		try {
			FileInputStream fis = context.openFileInput("vservlist");
			InputStreamReader inputStreamReader = new InputStreamReader(fis);
			// The buffer is sized from available(); a missing file is logged and leaves the result
			// as an empty string.
			char[] inputBuffer = new char[fis.available()];

			inputStreamReader.read(inputBuffer);
			servlist =  new String(inputBuffer);

			inputStreamReader.close();
			fis.close();
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		return servlist;
	}

	/**
	 * Because the list is static, clearing it here affects every instance and every static lookup.
	 */
	public void reset() {
		turnServer = "turn_disabled";
		servers.clear();
	}

    public static boolean isOffnetNumber(String number){
        boolean result = false;
        int protokolpos = number.indexOf("sip:");
        // Takes the text between "sip:" and the first "@": "sip:int55@host" gives int55, which is
        // offnet. Without "sip:" the start is -1 + 4 = 3, so "int55@host" gives 55, which is not
        // offnet.
        String basnumber = number.substring(protokolpos + "sip:".length(),number.indexOf("@"));
        if ( basnumber.startsWith("int")){
            result = true;
        }
        Logger.info("SipServersManager.isOffnetNumber(): number:"  + basnumber + " ? :  (" + result + ")");
        return result;
    }

    public static boolean isVoicemailNumber(String number) {
        boolean result = false;
        int protokolpos = number.indexOf("sip:");
        String basnumber = number.substring(protokolpos + "sip:".length(), number.indexOf("@"));

        // A user part that contains 950msg anywhere, or that is exactly 750, counts as voicemail;
        // "sip:1750@host" does not.
        if (basnumber.contains("950msg")) {
            result = true;
        }

        if (basnumber.equals("750")) {
            result = true;
        }

        Logger.info("SipServersManager.isVoiceailNumber(): number:" + basnumber + " ? :  (" + result + ")");

        return result;
    }
}
