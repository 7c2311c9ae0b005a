/*
 * Holds one user's profile details, filled from a short-keyed JSON object or rebuilt from a Parcel
 * so it can pass between activities. Setters record through markChanged whether any value actually
 * changed. That flag is parcelled too, so callers can decide whether a save is needed. Birthdays
 * use yyyy-MM-dd, and an empty string reads as the same placeholder date that setDefaults assigns.
 */
package com.selmevo.mobile.features.profile;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.selmevo.mobile.util.DateFormatter;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile implements Parcelable {
   private String firstName = "";

   private String lastName = "";

   private String email = "";

   private String country = "";

   private String city = "";

   private String gender = "";

   private int timezone = 0;

   private Date birthday = null;

   /**
    * Shared default for shareNumber; setDefaults resets the field to it.
    */
   public final static Boolean defaultShareNumber = false;

   private Boolean shareNumber = defaultShareNumber;

   private String phoneNumber = "";

   private String userName = "";

   private boolean loaded = false;

   /**
    * Set only through markChanged; read by isChanged and carried through the Parcel.
    */
   private boolean isChanged = false;

   /**
    * Android looks up this static CREATOR to rebuild parcelled profiles.
    */
   public static final Parcelable.Creator CREATOR = new UserProfileCreator();

   /**
    * The JSON uses short keys. Any missing key resets the fields through setDefaults, including
    * those already read, but phoneNumber keeps whatever was read before the failure. A bad date is
    * only printed and sets birthday to the placeholder 1900-01-01. "sp" equal to 1 means sharing,
    * and any other value means not sharing.
    */
   public UserProfile(final JSONObject json) {
      try {
         firstName = json.getString("fn");
         lastName = json.getString("ln");
         email = json.getString("em");
         country = json.getString("co");
         city = json.getString("ci");
         gender = json.getString("sx");
         timezone = json.getInt("tz");
         try {
            birthday = parseBirthday(json);
         } catch (final ParseException e) {
            e.printStackTrace();
            try {
               birthday = parseDate("1900-01-01");
            } catch (final ParseException e2) {
               e2.printStackTrace();
            }
         }
         shareNumber = 1 == json.getInt("sp") ? true : false;
         phoneNumber = json.getString("pn");
         userName = json.getString("un");
      } catch (final JSONException e) {
         e.printStackTrace();
         setDefaults();
      }
   }

   /**
    * MyProfileActivity reads this in onDestroy to decide whether to start SaveProfileTask.
    */
   public boolean isChanged() {
      return isChanged;
   }

   private Date parseBirthday(final JSONObject json) throws ParseException, JSONException {
      return parseDate(json.getString("bd"));
   }

   /**
    * Throws ParseException for text not in yyyy-MM-dd form; only the empty string maps to the
    * placeholder.
    */
   public static Date parseDate(final String date) throws ParseException {
      final DateFormatter formatter = new DateFormatter("yyyy-MM-dd");
      return "".equals(date) ? formatter.parse("1900-01-01") : formatter.parse(date);
   }

   /**
    * isChanged is left as it was, so a profile reset here can still report an earlier change.
    */
   private void setDefaults() {
      firstName = "";
      lastName = "";
      email = "";
      country = "";
      city = "";
      gender = "";
      timezone = 0;
      try {
         birthday = parseDate("1900-01-01");
      } catch (final ParseException e) {
         e.printStackTrace();
      }
      shareNumber = defaultShareNumber;
      userName = "";
   }

   public String getFirstName() {
      return firstName;
   }

   public String getLastName() {
      return lastName;
   }

   public String getEmail() {
      return email;
   }

   public String getCountry() {
      return country;
   }

   public String getCity() {
      return city;
   }

   public String getGender() {
      return gender;
   }

   public int getTimezone() {
      return timezone;
   }

   public Date getBirthday() {
      return birthday;
   }

   public String getBirthdayText(final Context context) {
      // Written as the details screen and the upload read it: yyyy-MM-dd, 1900-01-01 when unset.
      return new DateFormatter("yyyy-MM-dd").format(birthday);
   }

   public Boolean getShareNumber() {
      return shareNumber;
   }

   public String getPhoneNumber() {
      return phoneNumber;
   }

   public String getUserName() {
      return userName;
   }

   public void setFirstName(final String firstName) {
      // Each setter calls markChanged before assigning, because the comparison needs the old
      // value.
      markChanged(this.firstName, firstName);
      this.firstName = firstName;
   }

   public void setLastName(final String lastName) {
      markChanged(this.lastName, lastName);
      this.lastName = lastName;
   }

   public void setEmail(final String email) {
      markChanged(this.email, email);
      this.email = email;
   }

   public void setCountry(final String country) {
      markChanged(this.country, country);
      this.country = country;
   }

   public void setCity(final String city) {
      markChanged(this.city, city);
      this.city = city;
   }

   public void setGender(final String gender) {
      markChanged(this.gender, gender);
      this.gender = gender;
   }

   public void setBirthday(final Date birthday) {
      markChanged(this.birthday, birthday);
      this.birthday = birthday;
   }

   public void setShareNumber(final Boolean shareNumber) {
      // UserDidNumberActivity calls this with the toggle state just before returning the profile.
      markChanged(this.shareNumber, shareNumber);
      this.shareNumber = shareNumber;
   }

   public void setUserName(final String userName) {
      markChanged(this.userName, userName);
      this.userName = userName;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(final Parcel pc, final int flags) {
      // Writes twelve values in a fixed order that the Parcel constructor reads back exactly.
      // birthday and shareNumber must be non-null here, since one is dereferenced and the other
      // unboxed. Booleans travel as one byte, 1 for true.
      pc.writeString(firstName);
      pc.writeString(lastName);
      pc.writeString(email);
      pc.writeString(country);
      pc.writeString(city);
      pc.writeString(gender);
      pc.writeInt(timezone);
      pc.writeLong(birthday.getTime());
      pc.writeByte((byte) (shareNumber ? 1 : 0));
      pc.writeString(phoneNumber);
      pc.writeString(userName);
      pc.writeByte((byte) (isChanged ? 1 : 0));
   }

   public UserProfile(final Parcel in) {
      // Reads in writeToParcel's order; any byte other than 1 reads as false. loaded is not
      // parcelled and starts false again.
      firstName = in.readString();
      lastName = in.readString();
      email = in.readString();
      country = in.readString();
      city = in.readString();
      gender = in.readString();
      timezone = in.readInt();
      birthday = new Date(in.readLong());
      shareNumber = (in.readByte() == 1) ? true : false;
      phoneNumber = in.readString();
      userName = in.readString();
      isChanged = (in.readByte() == 1) ? true : false;
   }

   // Once set, the changed flag stays set until the profile is recreated
   private void markChanged(final Object oldValue, final Object newValue) {
      // A null new value never marks a change. For example, with email "a", setEmail("a") keeps
      // the flag false and setEmail("b") sets it.
      if (null != newValue) {
         if (!isChanged) {
            isChanged = newValue.equals(oldValue) ? false : true;
         }
      }
   }
}
