package com.selmevo.mobile.ui;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.selmevo.mobile.settings.AccountSettings;

/**
 * Keeps an EditText and the account's status text in step: the field shows the stored status and
 * every edit is stored back.
 */
public class SettingsTextBinder implements TextWatcher {

    private final Activity activity;
    private final AccountSettings settings;

    public SettingsTextBinder(Activity activity, AccountSettings settings) {
        this.activity = activity;
        this.settings = settings;
    }

    public void bind(EditText editText) {
        editText.setText(settings.getStatus());
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        settings.setStatus(s.toString());
    }
}
