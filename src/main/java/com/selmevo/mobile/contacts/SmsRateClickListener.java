/*
 * Starts an on-demand SMS rate check for one row's number and switches that row's SMS rate
 * switcher into its waiting state.
 */
package com.selmevo.mobile.contacts;

import android.view.View;

import com.voipswitch.util.Logger;

class SmsRateClickListener implements View.OnClickListener {

    final ContactInfoAdapter adapter;

    final ViewHolder holder;

    final String number;

    SmsRateClickListener(ContactInfoAdapter adapter, ViewHolder holder, String number) {
        this.adapter = adapter;
        this.holder = holder;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("Checkrate clicked");
        // A rebind through bindSmsRateState resets the switcher to child 0, showing either the
        // rate or the check again.
        holder.smsRateSwitcher.setDisplayedChild(1);
        adapter.smsRateRequested = true;
        // The request uses the "int" prefix, which storeRate strips, so the rates key matches this
        // number.
        adapter.sendRateCheck("int" + number);
    }
}
