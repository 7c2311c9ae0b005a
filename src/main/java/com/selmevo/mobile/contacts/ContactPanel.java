/*
 * Wires a recipient number field and a pick-contact button inside an activity, and formats typed
 * input as a phone number. Tapping the button calls the subclass's startPicker with no extras. The
 * hosting activity must forward its results to handleActivityResult, which passes a successful
 * pick for request 10001 to onContactPicked.
 */
package com.selmevo.mobile.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.selmevo.mobile.R;

/**
 * Panel for entering a recipient number by hand or picking it from contacts.
 */
public abstract class ContactPanel implements View.OnClickListener {
	protected Activity activity;
	protected EditText recipientField;
	protected ImageButton pickButton;

	protected View panel;

	/**
	 * Defaults to no limit; setContactLimit only stores the value for subclasses to read.
	 */
	protected int contactLimit = Integer.MAX_VALUE;
	
	/**
	 * 
	 * @param activity activity to which this panel will be attached
	 * @param panelId id of panel container layout 
	 * @throws IllegalArgumentException when id cannot be found on specified activity
	 */
	public ContactPanel(Activity activity, int panelId) {
		this.activity = activity;
		this.panel = activity.findViewById(panelId);
		if (panel == null) throw new IllegalArgumentException("Panel view with specified id not defined!");
		// Only the container is null-checked. The recipient field and pick-button ids must also
		// exist in the activity's layout, because both views are used immediately.
		this.recipientField = (EditText) activity.findViewById(R.id.edt_recipient_number);
		this.recipientField.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		this.pickButton = ((ImageButton) activity.findViewById(R.id.btn_pick_contact));
		pickButton.setOnClickListener(this);
	}
		
	public ContactPanel(Activity activity) {
		this(activity, R.id.contact_input_panel);
	}


	/**
	 * Returns true only for request 10001 with RESULT_OK. A cancelled pick or any other request
	 * code returns false, leaving the result for the caller to handle.
	 */
	public boolean handleActivityResult(int request, int result, Intent data) {
		boolean handled = false;
		switch (request) {
			// contact pick request
			case 10001:
				if (result == Activity.RESULT_OK) {
					onContactPicked(data);
					handled = true;
				}
				break;
		}
		return handled;
	}

	protected abstract void onContactPicked(Intent data);
	
	@Override
	public void onClick(View v) {
		if (v == pickButton) {
			startPicker(null);
		}
	}

	public void setHint(int hintRes) {
		recipientField.setHint(hintRes);
	}

	protected abstract void startPicker(Bundle extras);
	
	public void openPicker(Bundle extras) {
		startPicker(extras);
	}
	
	public void openDefaultPicker() {
		startPicker(null);
	}

	public EditText getRecipientField() {
		return recipientField;
	}

	public void setPanelVisible(boolean visible) {
		panel.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setContactLimit(int contactLimit) {
		this.contactLimit = contactLimit;
	}
}
