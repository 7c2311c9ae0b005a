/*
 * Handles the birthday dialog's OK button. It reads the picked date and rejects one later than the
 * supplied current calendar with a long toast. Otherwise it formats the date as year-month-day,
 * updates the birthday and saves it. The dialog is closed in both cases.
 */
package com.selmevo.mobile.features.profile;

import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.selmevo.mobile.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

class DatePickerOkListener implements View.OnClickListener {
	final DetailsActivity activity;
	final DatePicker datePicker;
	final GregorianCalendar current;

	DatePickerOkListener(DetailsActivity activity, DatePicker datePicker,
			GregorianCalendar current) {
		this.activity = activity;
		this.datePicker = datePicker;
		this.current = current;
	}

	@Override
	public void onClick(View v) {
		datePicker.clearFocus();
		if (datePicker != null) {
			Calendar candidate = Calendar.getInstance();
			candidate.set(datePicker.getYear(), datePicker.getMonth(),
					datePicker.getDayOfMonth());
			// A date equal to current passes; only a strictly later date shows the error.
			if (!candidate.after(current)) {
				int day = datePicker.getDayOfMonth();
				int month = datePicker.getMonth() + 1; // this is needed to
														// format proper
														// datePicker.getMonth
														// return values from 0
														// to 11
				String selectedDate = String.valueOf(datePicker.getYear())
						+ "-" + String.valueOf(month) + "-" + String.valueOf(day);
				// The parts are not zero-padded. For example, 5 March 2001 gives getMonth 2, so
				// month 2+1=3, and the text becomes "2001-3-5".
				activity.changeBirthdayText(selectedDate);
				activity.saveBirthday();
			} else {
				Toast.makeText(activity.context,
						R.string.details_activity_birht_date_in_future_error,
						Toast.LENGTH_LONG).show();
			}
		}
		// Dismissed whether the date was saved or rejected.
		activity.birthdayDialog.dismiss();
	}
}
