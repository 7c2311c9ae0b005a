/*
 * Extends BaseDialog with a footer row of a positive and a negative button, each made of a text
 * and an icon, and routes both clicks through one onClick. The positive callback receives the text
 * of every EditText in the content area, depth first in layout order, while the negative callback
 * gets no values. Without a callback, the positive button dismisses and the negative one cancels,
 * so only the negative path fires the cancel listener.
 */
package com.selmevo.mobile.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a content row over a row of two buttons, each with a text and an icon. A button
 * without a callback closes the dialog (negative: cancels it).
 */
public class RegistrationDialog extends BaseDialog implements View.OnClickListener {

    public View positiveButton;
    protected View negativeButton;
    protected View primaryRow;
    protected View secondaryRow;
    private final TextView positiveText;
    private final TextView negativeText;
    private final ImageView positiveIcon;
    private final ImageView negativeIcon;
    private DialogCallback positiveCallback;
    private DialogCallback negativeCallback;

    public RegistrationDialog(Activity activity) {
        super(activity);
        setTitleResource(R.string.app_name);
        // primaryRow is the same view as contentView, so layouts set through setContentLayout are
        // what collectInput scans.
        primaryRow = contentView;
        // The button row is inflated without attaching and then added once, right below.
        secondaryRow = LayoutInflater.from(activity).inflate(R.layout.registration_dialog_buttons, footerView, false);
        footerView.addView(secondaryRow);
        positiveButton = secondaryRow.findViewById(R.id.dialog_positive);
        negativeButton = secondaryRow.findViewById(R.id.dialog_negative);
        positiveText = (TextView) secondaryRow.findViewById(R.id.dialog_positive_text);
        negativeText = (TextView) secondaryRow.findViewById(R.id.dialog_negative_text);
        positiveIcon = (ImageView) secondaryRow.findViewById(R.id.dialog_positive_icon);
        negativeIcon = (ImageView) secondaryRow.findViewById(R.id.dialog_negative_icon);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click that is not on the positive button is treated as negative; these two buttons are
        // the only views given this listener.
        if (v == positiveButton) {
            if (positiveCallback != null) {
                // For example, a content area with two fields holding a and b calls
                // onConfirm(this, "a", "b"). The dialog stays open, and the callback decides
                // whether to close it.
                positiveCallback.onConfirm(this, collectInput(contentView, new ArrayList<Object>()).toArray());
            } else {
                dismiss();
            }
        } else if (negativeCallback != null) {
            negativeCallback.onConfirm(this);
        } else {
            cancel();
        }
    }

    /**
     * Walks the view tree recursively. An EditText adds its text, a ViewGroup has its children
     * visited in index order, and any other view adds nothing. An empty content area gives an
     * empty array.
     */
    private static List<Object> collectInput(View view, List<Object> texts) {
        if (view instanceof EditText) {
            texts.add(((EditText) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectInput(group.getChildAt(i), texts);
            }
        }
        return texts;
    }

    public void setPositiveButtonText(String text) {
        positiveText.setText(text);
    }

    public void setNegativeButtonText(String text) {
        negativeText.setText(text);
    }

    public void setPositiveCallback(DialogCallback callback) {
        positiveCallback = callback;
    }

    public void setNegativeCallback(DialogCallback callback) {
        negativeCallback = callback;
    }

    public void setNegativeButtonVisible(boolean visible) {
        // GONE takes the button out of the row's layout instead of leaving an empty gap.
        negativeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPositiveIcon(int resId) {
        positiveIcon.setImageResource(resId);
    }

    public void setPositiveIconVisible(boolean visible) {
        positiveIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNegativeIconVisible(boolean visible) {
        negativeIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleVisible(boolean visible) {
        // This can hide the title that the constructor made visible through setTitleResource.
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
    }

    public void close() {
        // Dismisses without cancelling, so the cancel listener is not called.
        dismiss();
    }
}
