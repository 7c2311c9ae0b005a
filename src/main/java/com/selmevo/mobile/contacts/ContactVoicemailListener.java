package com.selmevo.mobile.contacts;

import com.selmevo.mobile.features.voicemail.VoicemailCallback;

class ContactVoicemailListener implements VoicemailCallback {

    final ContactInfoActivity activity;

    ContactVoicemailListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override // com.selmevo.mobile.features.voicemail.VoicemailCallback
    public void onResult(String token) {
    }
}
