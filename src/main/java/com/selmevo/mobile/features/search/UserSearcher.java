/*
 * Runs user searches. search classifies the query, and a SearchRequestThread fetches the result
 * and calls back handleResponse. handleResponse parses the JSON array into FoundUser objects,
 * reports them to the listener and queues avatar downloads on a SearchHandler bound to a looper
 * from HandlerThreadFactory. handleResponse and its first listener calls therefore run on the
 * request thread, while onSearchDone after an avatar download runs on the handler's looper.
 */
package com.selmevo.mobile.features.search;

import android.os.Handler;
import android.os.Message;

import com.selmevo.mobile.util.EmailValidator;
import com.selmevo.mobile.util.HandlerThreadFactory;
import com.selmevo.mobile.util.StringUtils;
import com.selmevo.mobile.sip.ContactUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.voipswitch.util.Logger;

public class UserSearcher {

	SearchResultListener listener;
	private Handler handler;

	public UserSearcher(SearchResultListener listener) {
		this.handler = new SearchHandler(this, new HandlerThreadFactory().createLooper());
		this.listener = listener;
	}

	public void search(String query) {
		String key = classifyQuery(query);
		// Only phone numbers are rewritten to SIP form before sending; emails and user names are
		// sent as typed.
		startRequest("pn".equals(key) ? ContactUtils.toSipNumber(query) : query, key);
	}

	protected void startRequest(String query, String key) {
		new SearchRequestThread(this, key, query).start();
	}

	/**
	 * An empty or null response means the request failed, and only onSearchError fires. Otherwise
	 * the listener receives the list first, then avatars are queued: several users get temporary
	 * avatars, exactly one user gets the full avatar, and an empty list queues nothing.
	 */
	final void handleResponse(String key, String response) {
		if (StringUtils.isEmpty(response)) {
			listener.onSearchError();
		}
		else {
			ArrayList<FoundUser> users = parseUsers(response);
			notifyListener(key, users);
			if (users.size() > 1) {
				refreshUsers(users);
			}
			else if (users.size() == 1) {
				refreshSingleUser(users.get(0));
			}
		}
	}

	private void notifyListener(String key, ArrayList<FoundUser> users) {
		if ("q".equals(key)) {
			listener.onSearchResults(users);
		}
		else if ("em".equals(key)) {
			listener.onPhoneLookup(users);
		}
		else if ("pn".equals(key)) {
			listener.onEmailLookup(users);
		}
		else if ("un".equals(key)) {
			listener.onUsernameLookup(users);
		}
	}

	/**
	 * Drops avatar downloads still pending from earlier results before queueing this user's, so
	 * the handler does not work through an older batch first.
	 */
	public void refreshSingleUser(FoundUser user) {
		handler.removeMessages(3);
		handler.removeMessages(1);
		queueAvatarFor(user);
	}

	private void refreshUsers(ArrayList<FoundUser> users) {
		handler.removeMessages(1);
		queueAvatars(users);
	}

	/**
	 * A query that passes EmailValidator is "em". Otherwise it is stripped to letters, digits,
	 * ".", "*" and "_", and it is "pn" only if what remains is all digits. For example "+1
	 * 555-0100" strips to "15550100" and is "pn", "ann.lee" keeps its dot and is "un", and an
	 * empty query is "un".
	 */
	private String classifyQuery(String query) {
		return EmailValidator.isValid(query) ? "em" : sanitizeQuery(query).matches("\\d+") ? "pn" : "un";
	}

	private String sanitizeQuery(String query) {
		return query.replaceAll("[^a-zA-Z0-9.*_]", "");
	}

	/**
	 * A response that is not a JSON array yields an empty list. An element that fails to parse is
	 * logged and skipped, so the list can be shorter than the array.
	 */
	private ArrayList<FoundUser> parseUsers(String response) {
		ArrayList<FoundUser> users = new ArrayList<FoundUser>();
		try {
			JSONArray array = new JSONArray(response);
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject obj = array.getJSONObject(i);
					users.add(new FoundUser(obj));
				} catch (Exception e) {
					Logger.error("UserSearch: error parsing found user as JsonObject", e);
				}
			}
		} catch (JSONException e1) {
			Logger.error("UserSearch: error parsing response as JsonArray", e1);
		}

		return users;
	}

	private void queueAvatars(ArrayList<FoundUser> users) {
		for (FoundUser user : users) {
			// Only users with a stored file and a login other than -1 get a download.
			if (user.isFileExist() && user.getLogin() != -1) {
				queueTempAvatar(String.valueOf(user.getLogin()));
			}
		}
	}

	private void queueAvatarFor(FoundUser user) {
		if (user.isFileExist() && user.getLogin() != -1) {
			queueAvatar(String.valueOf(user.getLogin()));
		}
	}

	private void queueTempAvatar(String login) {
		Message message = handler.obtainMessage(1, (Object) login);
		handler.sendMessage(message);
	}

	private void queueAvatar(String login) {
		Message message = handler.obtainMessage(3, (Object) login);
		handler.sendMessage(message);
	}

	final void refreshView() {
		Logger.debug("Shedule View Update!");
		listener.onSearchDone();
	}
}
