package com.selmevo.mobile.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selmevo.mobile.features.profile.MyProfileActivity;
import com.selmevo.mobile.settings.AccountSettings;

/**
 * Keeps an EditText and the account's status text in step: the text typed is stored and published
 * when the edit is done or the field loses focus. Bound on each tap, so it leaves the text as typed.
 */
public class SettingsTextBinder implements TextView.OnEditorActionListener, View.OnFocusChangeListener {

    private final Activity activity;
    private final AccountSettings settings;

    public SettingsTextBinder(Activity activity, AccountSettings settings) {
        this.activity = activity;
        this.settings = settings;
    }

    public void bind(EditText editText) {
        editText.setOnEditorActionListener(this);
        editText.setOnFocusChangeListener(this);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        MyProfileActivity.updateStatus(view.getText().toString());
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            MyProfileActivity.updateStatus(((TextView) view).getText().toString());
        }
    }
}
