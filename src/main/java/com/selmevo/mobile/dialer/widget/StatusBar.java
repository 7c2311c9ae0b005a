/*
 * Inflates the status_bar layout into this LinearLayout and keeps its two text views and an
 * AccountStatusIndicator wrapped around its icon. Each of the three setters updates one of these
 * pieces on its own.
 */
package com.selmevo.mobile.dialer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.dialer.AccountStatusIndicator;

/**
 * The dialer's status line: registration icon, registration state and account state.
 */
public class StatusBar extends LinearLayout {

    private final TextView registerStateView;
    private final TextView accountStateView;
    private final AccountStatusIndicator indicator;

    public StatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this view with true attaches the inflated views as the bar's children. The
        // findViewById calls below can only find them because they come after this line.
        LayoutInflater.from(context).inflate(R.layout.status_bar, this, true);
        registerStateView = (TextView) findViewById(R.id.status_bar_register_state);
        accountStateView = (TextView) findViewById(R.id.status_bar_account_state);
        indicator = new AccountStatusIndicator((ImageView) findViewById(R.id.status_bar_icon));
    }

    /**
     * Takes a string resource id, which TextView.setText(int) resolves. setAccountStateText takes
     * ready text instead.
     */
    public void setRegisterStateText(int stringResId) {
        registerStateView.setText(stringResId);
    }

    /**
     * Takes the registration state's string id, as AccountStatusIndicator does.
     */
    public void setStatusIcon(int stringResId) {
        indicator.setStatusIcon(stringResId);
    }

    public void setAccountStateText(CharSequence text) {
        accountStateView.setText(text);
    }
}
