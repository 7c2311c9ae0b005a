/*
 * Backs the calls list with an array of SipCall held by reference. Each row view is inflated once,
 * tagged with a CallRowHolder, and handed with its call to a CallRowBinder on every getView. The
 * avatar cache is created with this adapter so that loaded avatars trigger a redraw.
 */
package com.selmevo.mobile.dialer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selmevo.mobile.R;
import com.selmevo.mobile.contacts.ContactImageLoader;
import com.voipswitch.sip.SipAudioManager;
import com.voipswitch.sip.SipCall;
import com.voipswitch.sip.CallsManager;

class CallsListAdapter extends BaseAdapter {
	private final CallsAvatarCache avatarCache;
	private final CallRowBinder rowBinder;
	private LayoutInflater inflater;
	private SipCall[] calls;
	private CallsManager sipAccount;
	private SipAudioManager sipSettings;
	
	/**
	 * Package-visible because CallsAvatarCache reads them to start contact image loads.
	 */
	ContactImageLoader contacts;
	Activity activity;
	Handler handler;

	public CallsListAdapter(Context context, CallsManager sipAccount, SipAudioManager sipSettings, ContactImageLoader contacts, Activity activity, Handler handler) {
		this.avatarCache = new CallsAvatarCache(this);
		this.inflater = LayoutInflater.from(context);
		this.sipAccount = sipAccount;
		this.sipSettings = sipSettings;
		this.contacts = contacts;
		this.activity = activity;
		this.handler = handler;
		this.rowBinder = new CallRowBinder(context, sipAccount, sipSettings, avatarCache);
	}
	
	/**
	 * Only stores the array; the rows on screen change the next time notifyDataSetChanged runs.
	 */
	public void setCalls(SipCall[] calls) {
		this.calls = calls;
	}

	@Override
	public int getCount() {
		// A null array counts as empty, so the list shows no rows until setCalls supplies one.
		return (this.calls != null) ? this.calls.length : 0;
	}

	@Override
	public Object getItem(int i) {
		return this.calls[i];
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CallRowHolder holder = null;
		
		// If the convertView is not null, the Holder was already created for it
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.new_calling_calls_list_entry, null);
			holder = new CallRowHolder();
			convertView.setTag(holder);
		}
		else {
			holder = (CallRowHolder)convertView.getTag();
		}
		
		SipCall call = this.calls[position];
		this.rowBinder.bindRow(call, convertView, holder);
		
		return convertView;
	}
}
