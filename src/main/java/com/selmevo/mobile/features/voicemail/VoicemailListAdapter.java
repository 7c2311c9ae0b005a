/*
 * Shows voicemail messages as list rows, newest first. The constructor sorts the caller's list in
 * place with VoicemailDateComparator, and getView fills each row with caller name, formatted date,
 * duration, avatar and presence icon. Delete mode decides per row whether the call button with
 * VoicemailCallClickListener or the remove button with VoicemailDeleteClickListener is shown, and
 * setDeleteMode redraws all rows. Avatars come from a cached thumbnail file, then from the
 * contacts manager's photo with avatarCallback, then from a default drawable.
 */
package com.selmevo.mobile.features.voicemail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.sip.SipServersManager;
import com.selmevo.mobile.util.DateUtils;
import com.selmevo.mobile.util.ImageLoadCallback;
import com.selmevo.mobile.util.StoragePaths;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.contacts.Contact;
import com.voipswitch.contacts.AvatarManager;
import com.voipswitch.sip.SipUri;
import com.voipswitch.sip.PresenceInfo;
import com.voipswitch.util.Logger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class VoicemailListAdapter extends ArrayAdapter {
	private Context context;

	/**
	 * The same list object the superclass holds, so sorting it here also reorders what
	 * ArrayAdapter counts and returns.
	 */
	private ArrayList messages;

	DeleteCallback deleteCallback;

	private boolean deleteMode = false;

	ImageLoadCallback avatarCallback = new AdapterAvatarCallback(this);

	public VoicemailListAdapter(Context context, int textViewResourceId, ArrayList objects, DeleteCallback deleteCallback) {
		super(context, textViewResourceId, objects);

		messages = objects;
		this.context = context;
		this.deleteCallback = deleteCallback;

		// Sorting happens only here, once, on the list passed in.
		sortByDate();
	}

	private void sortByDate() {
		VoicemailDateComparator comparator = new VoicemailDateComparator(this);

		Collections.sort(messages, comparator);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// Rows are recycled: a non-null convertView is reused, so every widget below is reset on
		// each bind, which is why setPresenceIcon clears the icon first.
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
			v = inflater.inflate(R.layout.voicemail_list_row, null);
		}

		ImageView avatarImage = (ImageView) v.findViewById(R.id.avatar_image);
		ImageView avatarStatusIcon = (ImageView) v.findViewById(R.id.avatar_status_icon);
		TextView voicemailFrom = (TextView) v.findViewById(R.id.voicemail_from);
		TextView voicemailDate = (TextView) v.findViewById(R.id.voicemail_date);
		TextView voicemailDuration = (TextView) v.findViewById(R.id.voicemail_duration);
		ImageView voicemailCallBtn = (ImageView) v.findViewById(R.id.voicemail_call);
		ImageView voicemailRemoveBtn = (ImageView) v.findViewById(R.id.voicemail_remove);

		// position indexes messages directly, which works because it is the very list the
		// superclass counts.
		VoicemailMessage messageItem = (VoicemailMessage) messages.get(position);

		if (messageItem != null) {
			if (voicemailFrom != null) {
				// getLogin maps the caller number to a login; when it returns null, the message's
				// own displayName is shown as plain text.
				String userName = VippieApplication.getSipManager().getContactUtils().getLogin(messageItem.callerAni);
				if (userName != null) {
					AvatarManager contactsStorage = VippieApplication.getContactsManager();
					Contact contact = contactsStorage.getContactByAddress(userName, true);
					String displayName = contact.getDisplayName();
					// An empty contact name falls back to the name that came with the message.
					if (StringUtils.isEmpty(displayName)) {
						displayName = messageItem.displayName;
					}
					// Spaces become non-breaking so the name never wraps at a space, e.g. "A B"
					// becomes "A&#160;B".
					voicemailFrom.setText(Html.fromHtml(displayName.replace(" ", "&#160;")));
				} else {
					voicemailFrom.setText(messageItem.displayName);
				}
			}

			if (voicemailDate != null) {
				voicemailDate.setText(formatDate(messageItem.date));
			}

			if (voicemailDuration != null) {
				voicemailDuration.setText(DateUtils.formatDuration(messageItem.duration));
			}

			// The presence icon is refreshed only for rows that have an avatar image.
			if (avatarImage != null) {
				loadAvatar(avatarImage, messageItem.displayName);
				setPresenceIcon(avatarStatusIcon, messageItem.callerAni);
			}

			if (!deleteMode) {
				setCallClickListener(voicemailCallBtn, messageItem, v.getContext());
				// Exactly one of the two buttons is visible per row.
				voicemailCallBtn.setVisibility(View.VISIBLE);
				voicemailRemoveBtn.setVisibility(View.GONE);
			} else {
				setDeleteClickListener(voicemailRemoveBtn, messageItem, context);
				voicemailRemoveBtn.setVisibility(View.VISIBLE);
				voicemailCallBtn.setVisibility(View.GONE);
			}
		}

		return v;
	}

	/**
	 * Clears the icon first so a recycled row never keeps the previous caller's status; an empty
	 * callerAni leaves it cleared.
	 */
	private void setPresenceIcon(ImageView avatarStatusIcon, String callerAni) {
		avatarStatusIcon.setImageDrawable(null);
		if (!StringUtils.isEmpty(callerAni)) {
			// Builds a SIP URI from the caller number and the server chosen for that number. An
			// empty callerAni leaves the status icon cleared.
			SipUri sipUri = SipUri.create(callerAni, SipServersManager.getServerForNumber(callerAni), "", "");

			if (sipUri != null) {
				// The icon resource comes from the presence manager's current info for that URI.
				PresenceInfo presenceInfo = VippieApplication.getSipManager().getPresenceManager().getPresence(sipUri);
				Logger.debug("Calls log list adapter entry: sipuri: " + sipUri.toString()
						+ "presence status: " + presenceInfo.getStatus());
				avatarStatusIcon.setImageResource(presenceInfo.getIconResId());
			}
		}
	}

	/**
	 * Tries the cached file <avatars dir><login>_thumbnail.jpg first, e.g. login "bob" reads
	 * "bob_thumbnail.jpg". It falls back to loadAvatarAsync when the avatar manager returns the
	 * string "null" as the path or the file can't be decoded.
	 */
	private void loadAvatar(ImageView imageView, String displayName) {
		String bitmapName = VippieApplication.getSipManager().getContactUtils().getLogin(displayName);
		if (!"null".equals(VippieApplication.getSipManager().getAvatarManager().getAvatarPath(bitmapName))) {
			String avatarsDirectoryPath = StoragePaths.getPath("avatars/");
			Bitmap thumbnail = BitmapFactory.decodeFile(avatarsDirectoryPath + bitmapName + "_thumbnail.jpg");
			if (thumbnail != null)
				imageView.setImageBitmap(thumbnail);
			else {
				loadAvatarAsync(imageView, displayName);
			}
		} else {
			loadAvatarAsync(imageView, displayName);
		}
	}

	/**
	 * getContactPhoto may return a bitmap at once; on null the default avatar is set, and
	 * avatarCallback is the object handed over for a later result.
	 */
	private void loadAvatarAsync(ImageView imageView, String displayName) {
		Contact contact = getContact(displayName);
		Bitmap thumbnail = VippieApplication.getContactsManager().getContactPhoto(contact, avatarCallback);
		if (thumbnail != null)
			imageView.setImageBitmap(thumbnail);
		else
			imageView.setImageResource(getDefaultAvatarResId());
	}

	private Contact getContact(String displayName) {
		AvatarManager contactsStorage = VippieApplication.getContactsManager();

		// A null displayName gives a null contact without a lookup.
		return displayName != null ? contactsStorage.getContactByAddress(displayName, true) : null;
	}

	public int getDefaultAvatarResId() {
		return R.drawable.ic_list_contact;
	}

	private void setCallClickListener(ImageView voicemailCall, VoicemailMessage message, Context context) {
		voicemailCall.setOnClickListener(new VoicemailCallClickListener(this, context, message));
	}

	private void setDeleteClickListener(ImageView voicemailCall, VoicemailMessage message, Context context) {
		voicemailCall.setOnClickListener(new VoicemailDeleteClickListener(this, message));
	}

	/**
	 * An unparsable date is logged and shown as an empty string, so the row still renders.
	 */
	private CharSequence formatDate(String date) {
		String formatedDate = "";
		try {
			Date parsedDate = parseDate(date);
			formatedDate = DateUtils.formatDate(context, parsedDate);
		} catch (ParseException e) {
			Logger.error("VoicemailListAdapter: error parsing voicemail date: ", e);
		}

		return formatedDate;
	}

	/**
	 * Shared with VoicemailDateComparator, so sorting and display parse dates the same way;
	 * protected so subclasses can override it.
	 */
	protected Date parseDate(String date) throws ParseException {
		return DateUtils.parseDate(date);
	}

	/**
	 * notifyDataSetChanged makes the list rebind its rows, so each one switches between the call
	 * and remove buttons.
	 */
	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
		notifyDataSetChanged();
	}

	public boolean isDeleteMode() {
		return deleteMode;
	}
}
