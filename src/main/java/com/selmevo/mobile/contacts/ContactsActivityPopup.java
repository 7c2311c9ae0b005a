/*
 * Puts the ContactsActivity list in the popup layout together with a dialpad. onCreate wires the
 * dialpad and the close, refresh and reload buttons to small listener objects that call back into
 * this activity. onResume then posts a redraw of the list. Calling from the dialpad closes the
 * popup only when a number was actually started.
 */
package com.selmevo.mobile.contacts;

import android.os.Bundle;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.dialer.widget.Dialpad;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.sip.SipUri;

/**
 * The contacts list in a popup, with a dialpad to call a number directly.
 */
public class ContactsActivityPopup extends ContactsActivity {
    private Dialpad dialpad;

    @Override
    protected int getLayoutResId() {
        // onCreate looks up contacts_dialpad, popup_close, popup_refresh and popup_reload by id,
        // so this layout must contain all four.
        return R.layout.contacts_popup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialpad = (Dialpad) findViewById(R.id.contacts_dialpad);
        dialpad.setListener(new PopupDialpadListener(this));
        findViewById(R.id.popup_close).setOnClickListener(new PopupFinishClickListener(this));
        findViewById(R.id.popup_refresh).setOnClickListener(new PopupRefreshClickListener(this));
        findViewById(R.id.popup_reload).setOnClickListener(new PopupReloadClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The redraw is posted to the list view rather than called directly, so it runs after
        // onResume has returned.
        getListView().post(new PopupUpdateRunnable(this));
    }

    /** Calls the number on the dialpad, if any, and closes the popup. */
    void onDialerCallClicked() {
        String number = dialpad.getPreparedDialpadNumber();
        // A blank dialpad does nothing and leaves the popup open.
        if (!StringUtils.isBlank(number)) {
            VippieApplication.startCall(this, SipUri.create(number, "", "", ""), 1);
            finish();
        }
    }

    void refresh() {
        refreshContacts();
    }

    void update() {
        refreshView();
    }
}
