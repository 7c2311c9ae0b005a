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
	 * Newest first: returns -1 when message1 is not before message2, otherwise 1. It never returns
	 * 0, so equal dates give -1 both ways, and a parse error gives 1.
	 */
	public int compareDates(VoicemailMessage message1, VoicemailMessage message2) {
		int result = 1;
		try {
			Date date1 = adapter.parseDate(message1.date);
			Date date2 = adapter.parseDate(message2.date);

			if (!date1.before(date2)) {
				result = -1;
			}
		} catch (ParseException e) {
			Logger.error("VoicemailListAdapter error during compare: parsing date error ", e);
		}
		return result;
	}
}
