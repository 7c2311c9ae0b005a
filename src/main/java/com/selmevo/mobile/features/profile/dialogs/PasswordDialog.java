/*
 * A dialog for setting or changing a password. initViews binds the views, starts with the confirm
 * field disabled and the length hint shown, and attaches PasswordTextWatcher, which enables the
 * confirm field at six characters. The changePassword flag selects ChangePasswordClickListener,
 * and shows the old-password section, or else SetPasswordClickListener. Both listeners read the
 * package-visible inputs and report through showError and callback. getPasswordHint formats its
 * text once and then reuses it.
 */
package com.selmevo.mobile.features.profile.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.features.profile.PasswordManager;
import com.selmevo.mobile.ui.BaseDialog;
import com.selmevo.mobile.util.StringUtils;

public class PasswordDialog extends BaseDialog {
    Activity activity;
    /**
     * Receives the outcome: changePassword(old, new) in change mode, or requestNumber(password) in
     * set mode.
     */
    PasswordManager callback;
    private ImageButton okButton;
    /**
     * Package-visible so that the listeners and the watcher in this package can read these fields
     * and enable or disable them.
     */
    EditText newPasswordInput;
    EditText confirmPasswordInput;
    private TextView newPasswordLabel;
    private String passwordHint;
    private TextView oldPasswordLabel;
    EditText oldPasswordInput;
    private TextView hintView;

    public PasswordDialog(Activity activity, boolean changePassword, PasswordManager passwordManager) {
        super(activity);

        this.activity = activity;
        this.callback = passwordManager;

        // Must run after activity is assigned, because initViews reads resources and strings
        // through it.
        initViews(changePassword);
    }

    private void initViews(boolean changePassword) {
        View content = inflateContent(R.layout.password_dialog);

        newPasswordInput = (EditText) content.findViewById(R.id.enter_password);
        confirmPasswordInput = (EditText) content.findViewById(R.id.confirm_password);
        okButton = (ImageButton) content.findViewById(R.id.password_ok_ib);
        oldPasswordLabel = (TextView) content.findViewById(R.id.old_pass_tv);
        newPasswordLabel = (TextView) content.findViewById(R.id.new_pass_tv);
        LinearLayout oldPassLayout = (LinearLayout) content.findViewById(R.id.set_password_old_password_section);
        oldPasswordInput = (EditText) content.findViewById(R.id.enter_old_password);
        hintView = (TextView) content.findViewById(R.id.password_dialog_hint);

        confirmPasswordInput.setEnabled(false);
        // The hint view is colored as invalid here and no code below changes the color. Errors and
        // the requirement hint therefore share that color.
        hintView.setTextColor(activity.getResources().getColor(R.color.text_watcher_default_invalid));
        showError(getPasswordHint());
        confirmPasswordInput.setHint(R.string.dialog_hint_confirm_pass);

        newPasswordInput.addTextChangedListener(new PasswordTextWatcher(this));

        // In set mode, the old-password section keeps whatever visibility the layout gives it.
        if (changePassword) {
            newPasswordLabel.setVisibility(View.VISIBLE);
            oldPassLayout.setVisibility(View.VISIBLE);
            okButton.setOnClickListener(createChangeClickListener());
            setTitleResource(R.string.change_password);
        } else {
            okButton.setOnClickListener(createSetClickListener());
            setTitleResource(R.string.set_password);
        }
    }

    private View.OnClickListener createChangeClickListener() {
        return new ChangePasswordClickListener(this);
    }

    private View.OnClickListener createSetClickListener() {
        return new SetPasswordClickListener(this);
    }

    /**
     * An empty first password never matches, so two empty fields count as a mismatch.
     */
    final boolean passwordsMatch(String firstPassword, String secondPassword) {
        if (StringUtils.isEmpty(firstPassword)) {
            return false;
        } else {
            return firstPassword.equals(secondPassword);
        }
    }

    public void showErrorRes(int errorResId) {
        showError(this.activity.getString(errorResId));
    }

    public void showError(String errorMessage) {
        this.hintView.setText(errorMessage);
    }

    final String getPasswordHint() {
        if (StringUtils.isEmpty(this.passwordHint)) {
            // Formats the requirement text with 6, the same length at which PasswordTextWatcher
            // enables the confirm field. If the formatted result were empty, it would be rebuilt
            // on every call.
            this.passwordHint = String.format(this.activity.getString(R.string.dialog_hint_pass_requirement2), 6);
        }

        return this.passwordHint;
    }
}
