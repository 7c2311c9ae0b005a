/*
 * Implements the voicemail DeleteCallback for ContactInfoActivity. A delete event leaves the
 * activity and its state untouched.
 */
package com.selmevo.mobile.contacts;

import com.selmevo.mobile.features.voicemail.DeleteCallback;

class ContactVoicemailListener implements DeleteCallback {

    final ContactInfoActivity activity;

    ContactVoicemailListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override // com.selmevo.mobile.features.voicemail.DeleteCallback
    public void delete(String messageId) {
    }
}
