/*
 * Connects dialpad events to the dialer activity. Number changes become UI handler messages, and
 * the call button starts a call. Rate info and dialpad visibility become messages for the open
 * call dialog, held back until 2500 ms after the last free call time.
 */
package com.selmevo.mobile.dialer;

import android.os.Message;

import com.selmevo.mobile.R;
import com.selmevo.mobile.dialer.widget.DialpadCallback;
import com.selmevo.mobile.features.balance.CurrencyFormat;
import com.selmevo.mobile.features.c.RateInfo;

class DialpadListener implements DialpadCallback {

    final DialerActivity activity;

    DialpadListener(DialerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNumberSelected(String number, int doubleClick) {
        // Message 7 goes out for a non-empty number and message 9 for an empty one; a null number
        // throws here.
        if (number.length() > 0) {
            activity.uiHandler.sendEmptyMessage(7);
        } else
            activity.uiHandler.sendEmptyMessage(9);
    }

    @Override
    public void onReset() {
        activity.onBalanceEmpty();
    }

    @Override
    public void onCodeChanged(int code) {
        if (code == R.id.dialpad_btn_dialer_call) {
            activity.callFromDialpad();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCallInfo(RateInfo info) {
        if (activity.callDialog != null) {
            String msg = activity.getString(R.string.dialer_msg_number_non_vippie, activity.getString(R.string.app_name), CurrencyFormat.formatWithSymbol(info.rate) + activity.getString(R.string.dialpad_rate_suffix));
            Message m = new Message();
            m.what = 2;
            m.obj = msg;
            scheduleMessage(m);
        }
    }

    @Override
    public void setDialpadVisible(boolean visible) {
        if (visible && activity.callDialog != null && activity.callDialog.isShowing()) {
            Message m = new Message();
            m.what = 1;
            scheduleMessage(m);
        }
    }

    // Delivers the message no earlier than 2500 ms after lastFreeCallTime
    private void scheduleMessage(Message m) {
        // When the dialog is missing or hidden, the message is dropped, not queued.
        if (activity.callDialog != null && activity.callDialog.isShowing()) {
            // Example: if the last free call was 1000 ms ago, the delay is 1500 ms. After 3000 ms
            // it would be -500, so it is clamped to 0 and the message goes at once.
            long delay = 2500L - (System.currentTimeMillis() - activity.lastFreeCallTime);
            activity.callDialog.getHandler().sendMessageDelayed(m, delay > 0 ? delay : 0);
        }

    }
}
