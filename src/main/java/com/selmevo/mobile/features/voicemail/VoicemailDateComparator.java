package com.selmevo.mobile.features.voicemail;

import com.voipswitch.util.Logger;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

class VoicemailDateComparator implements Comparator {
	final VoicemailListAdapter adapter;

	VoicemailDateComparator(VoicemailListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(Object message1, Object message2) {
		return compareDates((VoicemailMessage) message1, (VoicemailMessage) message2);
	}

	/**
	 * Newest first: returns -1 when message1 is after message2, 1 when it is before, 0 when the
	 * dates are equal. Messages whose date fails to parse sort after all others.
	 */
	public int compareDates(VoicemailMessage message1, VoicemailMessage message2) {
		Date date1 = parseDateOrNull(message1);
		Date date2 = parseDateOrNull(message2);
		if (date1 == null || date2 == null) {
			return date1 == null ? (date2 == null ? 0 : 1) : -1;
		}
		return date2.compareTo(date1);
	}

	private Date parseDateOrNull(VoicemailMessage message) {
		try {
			return adapter.parseDate(message.date);
		} catch (ParseException e) {
			Logger.error("VoicemailListAdapter error during compare: parsing date error ", e);
			return null;
		}
	}
}
