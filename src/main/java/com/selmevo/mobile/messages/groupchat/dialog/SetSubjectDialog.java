/*
 * Dialog with a single text field for the group-chat subject, pre-filled with the current subject
 * when one is given. The caller attaches its own click handler to the OK button and reads the
 * trimmed text back with getSubject.
 */
package com.selmevo.mobile.messages.groupchat.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.selmevo.mobile.R;
import com.selmevo.mobile.ui.BaseDialog;
import com.selmevo.mobile.util.StringUtils;

public class SetSubjectDialog extends BaseDialog {

    private EditText subjectEditText;
    private String subject;
    private ImageButton okButton;

    public SetSubjectDialog(Activity context, String sub) {
        super(context);
        // The subject is stored before buildView runs, because buildView reads it to pre-fill the
        // field.
        subject = sub;
        buildView();
    }

    private void buildView() {
        setHeaderTitle(R.string.gc_dialog_title);
        final View view = setContentLayout(R.layout.set_gc_subject_dialog);
        subjectEditText = (EditText) view.findViewById(R.id.set_gc_subject_et);
        okButton = (ImageButton) view.findViewById(R.id.set_gc_subject_ok_btn);
        // A null or empty subject leaves the field at whatever text the layout defines.
        if (!StringUtils.isEmpty(subject)){
            subjectEditText.setText(subject);
        }
    }

    /**
     * okButton is assigned in buildView, which the constructor always calls, so this can be called
     * any time after construction.
     */
    public void setOkClickListener(View.OnClickListener l){
        okButton.setOnClickListener(l);
    }

    /**
     * The text is trimmed, so input made only of spaces returns an empty string.
     */
    public String getSubject(){
        return subjectEditText.getText().toString().trim();
    }
}
