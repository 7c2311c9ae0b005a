/*
 * Colours the checked radio button with the highlight colour and returns the previously checked
 * one to the non-editable text colour. The last checked button is kept in selected between calls.
 */
package com.selmevo.mobile.features.profile;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selmevo.mobile.R;

class RadioColorListener implements RadioGroup.OnCheckedChangeListener {
	final UserDidNumberActivity activity;
	private RadioButton selected;

	RadioColorListener(UserDidNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton current = (RadioButton) group.findViewById(checkedId);
		current.setTextColor(activity.getResources().getColor(
				R.color.vippie_pink));

		// selected is null on the first check, so only the new button is coloured.
		if (selected != null) {
			selected.setTextColor(activity.getResources().getColor(
					R.color.text_noneditable));
		}
		selected = current;
	}

}
