/*
 * A dialog for choosing a username, whose title and input hint both include the app name.
 * UsernameInputValidator watches the input and drives hintLabel and okButton. The caller sets the
 * OK action and reads the trimmed name with getUsername. While a request is pending, the caller
 * uses toggleProgress and showErrorRes, as SetUsernameClickListener and UsernameResultRunnable do.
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

public class SetVippieIdDialog extends BaseDialog {

    /**
     * Package-visible so that UsernameInputValidator can read and update these fields.
     */
    EditText usernameInput;
    ImageButton okButton;
    TextView hintLabel;
    Activity activity;
    private TextView hintView;
    private ProgressBar progressBar;

    public SetVippieIdDialog(Activity activity) {
        super(activity);

        this.activity = activity;

        initViews();
    }

    private void initViews() {
        // The app name fills the placeholder in the title resource, just as it does for the input
        // hint below.
        setTitleText(activity.getString(R.string.set_vippie_id_dialog_title, activity.getText(R.string.app_name)));

        View content = inflateContent(R.layout.set_vippie_id_dialog);
        usernameInput = (EditText) content.findViewById(R.id.set_vippie_id_et);
        hintView = (TextView) content.findViewById(R.id.set_vippie_id_et);
        okButton = (ImageButton) content.findViewById(R.id.set_vippie_id_ok_btn);
        progressBar = (ProgressBar) content.findViewById(R.id.set_vippie_id_proggress_bar);
        hintLabel = (TextView) content.findViewById(R.id.set_vippie_id_hint);

        usernameInput.setHint(activity.getString(R.string.set_vippie_id_dialog_hint, activity.getText(R.string.app_name)));
        usernameInput.addTextChangedListener(new UsernameInputValidator(this, activity));
    }

    public void setOkClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    public void showErrorRes(int errorResId) {
        showHint(activity.getString(errorResId));
    }

    public void showHint(String errorMessage) {
        hintLabel.setText(errorMessage);
    }

    // Swaps the OK button and the progress bar
    public void toggleProgress() {
        // The new state comes from the button's current visibility, so each call undoes the
        // previous one. An unpaired call leaves the progress bar showing.
        boolean buttonShown = okButton.getVisibility() == View.VISIBLE;
        this.okButton.setVisibility(buttonShown ? View.GONE : View.VISIBLE);
        this.progressBar.setVisibility(buttonShown ? View.VISIBLE : View.GONE);
    }

    public String getUsername() {
        return usernameInput.getText().toString().trim();
    }

}
