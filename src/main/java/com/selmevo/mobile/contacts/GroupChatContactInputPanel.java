/*
 * Lets the user pick several contacts for a group chat. startPicker opens the multiple-contact
 * picker. onContactPicked turns the returned list into a comma-separated name string in the
 * recipient field and keeps the list for getSelectedContacts.
 */
package com.selmevo.mobile.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.voipswitch.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class GroupChatContactInputPanel extends ContactPanel {
    
    private List selectedContacts;

    public GroupChatContactInputPanel(Activity activity) {
        super(activity);
    }
    
    @Override
    protected void startPicker(Bundle b) {
        Intent intent = new Intent(activity, ContactsMultipleActivity.class);
        
        ContactsActivity.setDisplayMode(intent, 1);
        
        ContactsActivity.prepareIntent(intent);
        ContactsActivity.setPickMode(ContactPickMode.PICK_MULTIPLE_VIPPIE_NUMBER, intent);
        
        // A saved bundle carries the earlier selection into the picker.
        if(b != null) {
          ContactsMultipleActivity.copySelection(b, intent);
        }
        
        // The result comes back under request code 10001.
        activity.startActivityForResult(intent, 10001);
    }

    @Override
    protected void onContactPicked(Intent data) {
        // The result intent must carry this extra; a missing list would throw at toString below.
        ArrayList list = data.getParcelableArrayListExtra("key_multiple_contacts_picked");
        
        Logger.debug("GroupChatContactInputPanel: Obtain contactsExtra:" + list.toString());
        
        StringBuilder result = new StringBuilder();
        
        for(int i = 0, size = list.size(); i < size; i++) {
            ParacerableContactEntry contact = (ParacerableContactEntry) list.get(i);
            
            result.append(contact.getName());
            
            // The separator goes only between names: entries Ann, Bob and Cy give "Ann, Bob, Cy".
            if((i + 1) < size) {
                result.append(", ");
            }
        }

        recipientField.setText(result);
        selectedContacts = list;
    }

    /**
     * Null until a pick has come back.
     */
    public List getSelectedContacts() {
        return selectedContacts;
    }
}
