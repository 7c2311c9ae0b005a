/*
 * Carries a picked contact's name and number from one activity to another as a Parcelable. The
 * number may be null, as getPickedContacts passes for a contact without numbers.
 */
package com.selmevo.mobile.contacts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked contact handed back by ContactsMultipleActivity: its name and app number.
 */
public class ParacerableContactEntry implements Parcelable {
    public static final Creator CREATOR = new Creator<ParacerableContactEntry>() {
        @Override
        public ParacerableContactEntry createFromParcel(Parcel source) {
            // The fields are read in the order writeToParcel writes them, name then number;
            // changing the order on one side only would swap the two fields.
            return new ParacerableContactEntry(source.readString(), source.readString());
        }

        @Override
        public ParacerableContactEntry[] newArray(int size) {
            return new ParacerableContactEntry[size];
        }
    };

    private final String name;
    private final String number;

    public ParacerableContactEntry(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(number);
    }

    @Override
    public String toString() {
        // For example, name "Ann" with a null number gives "Ann <null>".
        return name + " <" + number + ">";
    }
}
