package com.selmevo.mobile.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Checks the field's text after each change and reports valid or invalid.
 */
public abstract class ValidatingTextWatcher implements TextWatcher {

    protected final Context context;
    /**
     * Message for onInvalid; subclasses may set it in isValid.
     */
    protected String errorMessage;
    private boolean inputTypeSet;

    public ValidatingTextWatcher(Context context) {
        this.context = context;
    }

    public abstract EditText getEditText();

    public abstract boolean isValid(String text);

    public abstract void onInvalid();

    public abstract void onValid();

    /**
     * Input type given to the field on the first change; -1 leaves the field's own.
     */
    protected abstract int getInputType();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!inputTypeSet) {
            inputTypeSet = true;
            int type = getInputType();
            if (type != -1 && getEditText() != null) {
                getEditText().setInputType(type);
            }
        }
        if (isValid(s.toString())) {
            onValid();
        } else {
            onInvalid();
        }
    }
}
