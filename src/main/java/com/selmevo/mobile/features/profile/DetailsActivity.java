/*
 * Edits a profile handed in through the "extraUserProfile" extra. onCreate fills the fields from
 * it, the gender and birthday dialogs write into it through their listeners, and finish puts the
 * same object back under that extra with RESULT_OK. Text fields and country reach the profile only
 * when refreshDetails runs, while a birthday goes in through changeBirthdayText followed by
 * saveBirthday. With no profile in the intent the fields stay blank, gender and birthday take no
 * clicks, and no result is set.
 */
package com.selmevo.mobile.features.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selmevo.mobile.BaseActivity2;
import com.selmevo.mobile.R;
import com.voipswitch.util.Logger;

import java.text.ParseException;
import java.util.GregorianCalendar;

/**
 * Edits the profile's details (names, city, country, gender, birthday) and hands the profile back
 * to the profile screen when closed.
 */
public class DetailsActivity extends BaseActivity2 {

	Context context;
	UserProfile userProfile;
	Dialog birthdayDialog;
	Dialog genderDialog;
	/**
	 * Spinner row of the chosen country; refreshDetails turns it into the ISO code stored in the
	 * profile.
	 */
	int selectedIndex;
	private EditText firstName;
	private EditText lastName;
	private EditText city;
	private Spinner country;
	private ProfileSpinnerAdapter countryAdapter;
	private TextView gender;
	private TextView birthday;
	/**
	 * Date staged by changeBirthdayText and read by saveBirthday.
	 */
	private String birthdayText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_activity);
		context = this;
		userProfile = (UserProfile) getIntent().getParcelableExtra("extraUserProfile");
		firstName = (EditText) findViewById(R.id.details_first_name);
		lastName = (EditText) findViewById(R.id.details_last_name);
		city = (EditText) findViewById(R.id.details_city);
		country = (Spinner) findViewById(R.id.details_country);
		gender = (TextView) findViewById(R.id.details_gender);
		birthday = (TextView) findViewById(R.id.details_birthday);
		countryAdapter = new ProfileSpinnerAdapter(this);
		country.setAdapter(countryAdapter);
		if (userProfile != null) {
			firstName.setText(userProfile.getFirstName());
			lastName.setText(userProfile.getLastName());
			city.setText(userProfile.getCity());
			// A negative findByIso result is clamped to row 0, e.g. -1 becomes 0, so setSelection
			// never gets a negative row.
			selectedIndex = Math.max(countryAdapter.findByIso(userProfile.getCountry()), 0);
			country.setSelection(selectedIndex);
			saveGender();
			birthday.setText(userProfile.getBirthdayText(this));
			// The dialogs write into userProfile, so they are wired only when a profile exists.
			gender.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showGenderDialog();
				}
			});
			birthday.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showBirthdayDialog();
				}
			});
		}
		country.setOnItemSelectedListener(new DetailsSpinnerListener(this));
		findViewById(R.id.details_close).setOnClickListener(new DetailsCloseClickListener(this));
		findViewById(R.id.details_refresh).setOnClickListener(new DetailsRefreshClickListener(this));
	}

	private void showGenderDialog() {
		genderDialog = new Dialog(this);
		genderDialog.setContentView(R.layout.details_gender_dialog);
		genderDialog.findViewById(R.id.details_male).setOnClickListener(new SelectMaleListener(this));
		genderDialog.findViewById(R.id.details_female).setOnClickListener(new SelectFemaleListener(this));
		genderDialog.findViewById(R.id.details_gender_clear).setOnClickListener(new ClearGenderListener(this));
		genderDialog.show();
	}

	private void showBirthdayDialog() {
		birthdayDialog = new Dialog(this);
		birthdayDialog.setContentView(R.layout.details_birthday_dialog);
		DatePicker picker = (DatePicker) birthdayDialog.findViewById(R.id.details_birthday_picker);
		// The OK listener is given the picker and a new calendar set to the current time.
		birthdayDialog.findViewById(R.id.details_birthday_ok).setOnClickListener(new DatePickerOkListener(this, picker, new GregorianCalendar()));
		birthdayDialog.findViewById(R.id.details_birthday_clear).setOnClickListener(new ClearBirthdateListener(this));
		birthdayDialog.show();
	}

	/** Takes a date written "y-M-d", e.g. "2001-3-5". */
	void changeBirthdayText(String date) {
		birthdayText = date;
	}

	void saveBirthday() {
		try {
			// Must follow changeBirthdayText; a date that fails to parse is logged, and the
			// profile and label keep their old birthday.
			userProfile.setBirthday(UserProfile.parseDate(birthdayText));
			birthday.setText(userProfile.getBirthdayText(this));
		} catch (ParseException e) {
			Logger.error("DetailsActivity: bad birth date " + birthdayText, e);
		}
	}

	void saveGender() {
		String value = userProfile.getGender();
		// Only "m" and "f" map to a label; any other value, null included, shows blank.
		gender.setText("m".equals(value) ? getString(R.string.details_male) : "f".equals(value) ? getString(R.string.details_female) : "");
	}

	void refreshDetails() {
		// With no profile loaded there is nothing to edit or hand back.
		if (userProfile == null) {
			return;
		}
		// Only text and country are copied back here; gender and birthday go into the profile as
		// they are picked.
		userProfile.setFirstName(firstName.getText().toString());
		userProfile.setLastName(lastName.getText().toString());
		userProfile.setCity(city.getText().toString());
		userProfile.setCountry(countryAdapter.getIso(selectedIndex));
	}

	void handleCloseClick(View view) {
		finish();
	}

	void disableDialogAction(View view) {
		view.setEnabled(false);
	}

	@Override
	public void finish() {
		// The close button ends here as well, so it also hands the profile back.
		if (userProfile != null) {
			setResult(RESULT_OK, new Intent().putExtra("extraUserProfile", userProfile));
		}
		super.finish();
	}
}
