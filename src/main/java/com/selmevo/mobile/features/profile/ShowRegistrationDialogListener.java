/*
 * Shows RegistrationDialog2 as a fragment that replaces the activity's whole content view. The
 * fragment is tagged with the class's simple name, so it can be looked up later by that tag.
 */
package com.selmevo.mobile.features.profile;

import android.view.View;

import com.selmevo.mobile.registration.handler.RegistrationDialog2;

class ShowRegistrationDialogListener implements View.OnClickListener {

    final MyProfileActivity activity;

    ShowRegistrationDialogListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RegistrationDialog2 dialog = new RegistrationDialog2();
        android.support.v4.app.FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(android.R.id.content, dialog, RegistrationDialog2.class.getSimpleName());
        // commit() schedules the transaction rather than running it at once. Android throws if
        // commit is called after the activity has saved its state.
        transaction.commit();
    }
}
