/*
 * Lists, as a radio group, the numbers the user can show as display name, next to a toggle for
 * sharing the number, and hands back the profile it was given with the toggle applied. onCreate
 * reads the UserProfile extra and the toggle state. Each onResume rebuilds the group with the
 * phone number and the profile's user name; the DID list is passed empty while the buy section is
 * hidden. The first check goes to the button matching the display name, then the phone number,
 * then the first button. onPause stores a newly picked display name and re-registers, and finish
 * returns the profile as RESULT_OK, or cancels when there is none.
 */
package com.selmevo.mobile.features.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.selmevo.mobile.BaseActivity2;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.did.DidNumber;
import com.selmevo.mobile.settings.Settings2;
import com.selmevo.mobile.util.StringUtils;
import com.selmevo.mobile.widget.MainTextView;
import com.selmevo.mobile.settings.AccountSettings;
import com.voipswitch.util.Logger;

import java.util.ArrayList;

public class UserDidNumberActivity extends BaseActivity2 {
   private Context context;

   private RadioGroup radioGroup;

   private LinearLayout buyDidsSection;

   private ImageButton buyDidsButton;

   private ToggleButton shareNumberCheckbox;

   /**
    * Holds the buttons in the order they are added to the group, so selectedIndex points into
    * both.
    */
   private ArrayList radioButtons;

   private Handler handler = new Handler();

   /**
    * Index of the button checked by populateNumbers; saveDisplayName compares against it to detect
    * a new pick.
    */
   private int selectedIndex;

   private UserProfile userProfile;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.dids_details);
      context = this;
      // May be null; the toggle then keeps its default and finish cancels.
      userProfile = (UserProfile) getIntent().getParcelableExtra("extraUserProfile");
      findBuyDidsViews();
      shareNumberCheckbox = (ToggleButton) findViewById(R.id.profile_share_your_number_checkbox);
      if (userProfile != null) {
         shareNumberCheckbox.setChecked(userProfile.getShareNumber());
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Order matters: the group must exist or be cleared before hideBuyDids fills it, and the
      // initial check is made before the change listener is attached.
      refreshRadioGroup();
      hideBuyDids();
      setListeners();
   }

   private void findBuyDidsViews() {
      buyDidsSection = (LinearLayout) findViewById(R.id.buy_dids_section);
      buyDidsButton = (ImageButton) findViewById(R.id.buy_dids_button);
   }

   /**
    * Hides the purchase section and fills the group from an empty DID list, leaving only the phone
    * and user name entries.
    */
   private void hideBuyDids() {
      buyDidsSection.setVisibility(View.GONE);
      populateNumbers(new ArrayList(0));
   }

   private void setListeners() {
      radioGroup.setOnCheckedChangeListener(new RadioColorListener(this));
   }

   public Boolean isShareNumberChecked() {
      return Boolean.valueOf(shareNumberCheckbox.isChecked());
   }

   /**
    * Creates the group once and adds it to its holder. Later calls only remove its buttons, so
    * repeated resumes never stack new groups.
    */
   private void refreshRadioGroup() {
      if (radioGroup == null) {
         final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.radiogroup_holder);
         radioGroup = new RadioGroup(context);
         final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
             LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         linearLayout.addView(radioGroup, layoutParams);
      } else {
         radioGroup.removeAllViews();
      }
   }

   private void populateNumbers(final ArrayList list) {
      // The capacity allows for the phone and user name buttons plus one per DID. An empty phone
      // number or user name adds no button, so the list can end up empty.
      radioButtons = new ArrayList(list.size() + 2);
      final NumberRadioButton phoneNumberButton;
      final AccountSettings settings = VippieApplication.getAccountSettings();
      String phoneNumber = settings.getPhoneNumber();
      if (!StringUtils.isEmpty(phoneNumber)) {
         phoneNumberButton = new NumberRadioButton(this, context);
         styleButton(phoneNumberButton);
         phoneNumberButton.setNumber(phoneNumber);
         radioGroup.addView(phoneNumberButton);
         radioButtons.add(phoneNumberButton);
      }
      if (userProfile != null && !StringUtils.isEmpty(userProfile.getUserName())) {
         final NumberRadioButton vippieIdButton = new NumberRadioButton(this, context);
         styleButton(vippieIdButton);
         vippieIdButton.setNumber(userProfile.getUserName());
         radioGroup.addView(vippieIdButton);
         radioButtons.add(vippieIdButton);
      }
      for (int i = 0; i < list.size(); i++) {
         final NumberRadioButton radioButton = new NumberRadioButton(this, context);
         styleButton(radioButton);
         radioGroup.addView(radioButton);
         radioButton.setNumber(((DidNumber) list.get(i)).number, true);
         radioButtons.add(radioButton);
      }
      // The stored phone number serves as the fallback match when the display name matches
      // nothing.
      selectNumber(settings.getDisplayName(), settings.getPhoneNumber());
   }

   private void styleButton(final RadioButton radioButton) {
      radioButton.setTextColor(getResources().getColor(R.color.text_noneditable));
      MainTextView.setCustomFont(radioButton);
   }

   /**
    * For example, if no button's text equals the display name but one equals the phone number,
    * that one is checked; if neither matches, the first button is.
    */
   private void selectNumber(final String displayName, final String userName) {
      boolean checked = selectMatching(displayName, false);
      if (!checked) {
         selectMatchingNumber(userName);
      }
   }

   /**
    * Checks every button whose trimmed text equals userName without stopping, so with duplicates
    * the last match stays checked and sets selectedIndex. With no match it falls back to the first
    * button.
    */
   protected void selectMatchingNumber(final String userName) {
      boolean checked = false;
      for (int i = 0; i < radioButtons.size(); i++) {
         final RadioButton radioButton = (NumberRadioButton) radioButtons.get(i);
         if (null == radioButton) {
            continue;
         }
         if (radioButton.getText().toString().trim().equals(userName)) {
            selectedIndex = i;
            radioButton.setChecked(true);
            checked = true;
         }
      }
      if (!checked) {
         selectFirstNumber();
      }
   }

   protected void selectFirstNumber() {
      // With no buttons nothing is checked and selectedIndex keeps its previous value.
      if (radioButtons.isEmpty()) {
         return;
      }
      ((RadioButton) radioButtons.get(0)).setChecked(true);
      selectedIndex = 0;
   }

   /**
    * Same scan as selectMatchingNumber but with no fallback. The argument is only the starting
    * value, and the result is true when that value was true or any button matched.
    */
   protected boolean selectMatching(final String displayName, boolean checked) {
      for (int i = 0; i < radioButtons.size(); i++) {
         final RadioButton radioButton = (NumberRadioButton) radioButtons.get(i);
         if (null == radioButton) {
            continue;
         }
         if (radioButton.getText().toString().trim().equals(displayName)) {
            selectedIndex = i;
            radioButton.setChecked(true);
            checked = true;
         }
      }
      return checked;
   }

   @Override
   public void finish() {
      // The toggle is written into the profile before it is parcelled, so the caller's request-6
      // copy carries it.
      if (userProfile != null) {
         final Intent intent = new Intent();
         saveProfile();
         intent.putExtra("extraUserProfile", userProfile);
         setResult(RESULT_OK, intent);
      } else {
         setResult(RESULT_CANCELED, null);
      }
      super.finish();
   }

   private void saveProfile() {
      userProfile.setShareNumber(isShareNumberChecked());
   }

   @Override
   protected void onPause() {
      saveDisplayName();
      super.onPause();
   }

   private void saveDisplayName() {
      // With nothing checked (-1), an app view is sent to analytics instead. Otherwise the display
      // name setting is saved and registration re-run only when the checked button is not the one
      // at selectedIndex, that is, when the user picked another number.
      final int selectedRadioButtonId = radioGroup.getCheckedRadioButtonId();
      if (selectedRadioButtonId != -1) {
         final RadioButton selectedRadioButton = (RadioButton) radioGroup
             .findViewById(selectedRadioButtonId);
         if (selectedRadioButton != null && radioButtons != null) {
            if (radioButtons.get(selectedIndex) != selectedRadioButton) {
               final String displayName = selectedRadioButton.getText().toString().trim();
               final Settings2 settings = VippieApplication.getAccountSettings().getSettings();
               settings.getEntry("settings_key_display_name").setValue(displayName);
               settings.save();
               Logger.log("Register triggered by UserDidNumberActivity onPause");
               VippieApplication.getInstance().register();
            }
         }
      } else {
         EasyTracker.getInstance(context).send(MapBuilder.createAppView().build());
      }
   }
}
