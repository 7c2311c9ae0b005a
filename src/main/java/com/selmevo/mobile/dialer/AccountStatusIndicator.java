/*
 * Shows the SIP account's registration state as an icon in one ImageView. The account is read once
 * in the constructor. After registerListener, registration events reach the listener, which posts
 * runnables to a Handler tied to the constructing thread's looper, so icon changes run on that
 * thread. refreshStatus turns the account's current state into one of three state string ids, and
 * setStatusIcon turns that id into a drawable. unregisterListener removes the same listener
 * instance that registerListener added.
 */
package com.selmevo.mobile.dialer;

import android.os.Handler;
import android.widget.ImageView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.voipswitch.sip.SipAccount;
import com.voipswitch.sip.SipRegistrationListener;

public class AccountStatusIndicator {

    ImageView statusImage;
    SipRegistrationListener listener = new AccountStatusListener(this);
    private Handler handler;
    private SipAccount account;

    public AccountStatusIndicator(ImageView statusImage) {
        handler = new Handler();
        account = VippieApplication.getAccount();
        this.statusImage = statusImage;
    }

    final void postNotRegistered() {
        handler.post(new AccountNotRegisteredRunnable(this));
    }

    final void postRefresh() {
        handler.post(new AccountRefreshRunnable(this));
    }

    public void refreshStatus() {
        // Registered is checked before registering, so an account reporting both shows the
        // registered icon.
        if (isRegistered()) {
            setStatusIcon(R.string.account_registered);
        } else if (isRegistering()) {
            setStatusIcon(R.string.account_trying_register);
        } else
            setStatusIcon(R.string.account_not_registered);
    }

    /**
     * The string id serves only as a state key; any id other than the three cases leaves the image
     * unchanged.
     */
    public void setStatusIcon(int resId) {
        switch (resId) {
            case R.string.account_registered:
                statusImage.setImageResource(R.drawable.ic_status_green);
                break;
            case R.string.account_trying_register:
                statusImage.setImageResource(R.drawable.ic_status_gray);
                break;
            case R.string.account_not_registered:
                statusImage.setImageResource(R.drawable.ic_status_gray);
                break;
        }
    }

    protected final boolean isRegistered() {
        return account.isRegistered();
    }

    protected final boolean isRegistering() {
        return account.isRegistering();
    }

    public void registerListener() {
        account.addRegistrationListener(listener);
    }

    public void unregisterListener() {
        account.removeRegistrationListener(listener);
    }

}
