/*
 * A dialog for entering an email address, prefilled from the TextView passed in.
 * EmailInputValidator watches the input and switches okButton and hintText. The caller supplies
 * the OK action through setOkClickListener and reads the trimmed address with getEmail.
 */
package com.selmevo.mobile.features.profile.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.ui.BaseDialog;

public class SetEmailDialog extends BaseDialog {

    private TextView emailHint;
    private Activity activity;
    private ProgressBar progressBar;
    private TextView currentEmailView;
    EditText emailInput;
    ImageButton okButton;
    TextView hintText;

    public SetEmailDialog(Activity activity, TextView tvEmail) {
        super(activity);

        this.activity = activity;
        this.currentEmailView = tvEmail;

        initViews();
    }

    private void initViews() {
        setTitleResource(R.string.my_profile_set_email_address);

        View content = inflateContent(R.layout.set_email_dialog);
        emailInput = (EditText) content.findViewById(R.id.set_vippie_id_et);
        emailHint = (TextView) content.findViewById(R.id.set_vippie_id_et);
        okButton = (ImageButton) content.findViewById(R.id.set_vippie_id_ok_btn);
        progressBar = (ProgressBar) content.findViewById(R.id.set_vippie_id_proggress_bar);
        hintText = (TextView) content.findViewById(R.id.set_vippie_id_hint);

        // The prefill happens before the watcher is attached, so setting this text triggers no
        // validation.
        emailInput.setText(currentEmailView.getText().toString());
        emailInput.addTextChangedListener(new EmailInputValidator(this, activity));
    }

    public void setOkClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    public String getEmail() {
        // Trimmed, so leading and trailing spaces never reach the caller.
        return emailInput.getText().toString().trim();
    }

}
