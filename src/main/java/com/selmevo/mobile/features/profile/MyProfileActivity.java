/*
 * Shows and edits the signed-in user's profile: avatar, phone number, email, user id, status and
 * DID numbers. onCreate binds the views and attaches click listeners. It then starts
 * LoadProfileTask behind a cancelable progress dialog and builds the avatar source dialog, while
 * onResume reloads status, phone number and avatar from the account settings. An avatar change
 * runs through startActivityForResult: the camera (request 1) or the gallery (request 3) leads to
 * the crop screen (request 2), whose output is decoded and handed to SaveAvatarTask on a new
 * thread. The static imageUri carries the image between these steps, and userProfile, replaced by
 * the DID screen's result (request 6), is saved by SaveProfileTask in onDestroy when it reports a
 * change.
 */
package com.selmevo.mobile.features.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.camera.CropImageActivity;
import com.selmevo.mobile.AnalyticsActivity;
import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.dialer.AccountStatusIndicator;
import com.selmevo.mobile.features.avatars.AvatarListener;
import com.selmevo.mobile.features.profile.dialogs.PasswordDialog;
import com.selmevo.mobile.features.profile.dialogs.SetEmailDialog;
import com.selmevo.mobile.features.profile.dialogs.SetVippieIdDialog;
import com.selmevo.mobile.registration.fragment.ToggleModeListener;
import com.selmevo.mobile.registration.handler.RegistrationDialog2;
import com.selmevo.mobile.registration.handler.ResponseCallback;
import com.selmevo.mobile.util.StoragePaths;
import com.selmevo.mobile.util.StringUtils;
import com.selmevo.mobile.util.FeatureFlags;
import com.selmevo.mobile.ui.SettingsTextBinder;
import com.selmevo.mobile.settings.AccountSettings;
import com.voipswitch.sip.PresenceService;
import com.voipswitch.util.Logger;

import java.io.File;

/**
 * Implements ResponseCallback so that the data of a registration response becomes the phone number
 * shown on screen.
 */
public class MyProfileActivity extends AnalyticsActivity implements ResponseCallback,
                                                                    ToggleModeListener {
   private LinearLayout didsDetailsSection;

   private ImageButton didsDetailsButton;

   protected ImageView avatarImage;

   private ImageView avatarStatusIcon;

   private TextView phoneNumberValue;

   TextView emailValue;

   TextView vippieIdValue;

   EditText statusEdit;

   PasswordManager passwordManager;

   SetEmailDialog setEmailDialog;

   SetVippieIdDialog setVippieIdDialog;

   Context context;

   private TextView vippieIdLabel;

   private ImageButton profileDetailsButton;

   /**
    * Set to true in onCropResult when a thread starts saving the cropped avatar.
    */
   private boolean isUploading = false;

   AsyncTask loadTask;

   private LinearLayout profileDetailsSection;

   private AccountStatusIndicator accountStatusIndicator;

   private AvatarListener avatarListener;

   private PasswordDialog passwordDialog;

   ProgressDialog progressDialog;

   /**
    * Null until it is assigned, for example by the request-6 result. onDestroy saves it only when
    * it is non-null and reports a change, and openDidActivity passes it on as a parcel.
    */
   UserProfile userProfile = null;

   boolean isLoading = false;

   /**
    * Looks up the string resource and shows it as a long toast. Like showToast, it relies on the
    * context field, which onCreate sets.
    */
   final void showMessageRes(final int resId) {
      showToast(getString(resId));
   }

   final void showToast(final String message) {
      Toast.makeText(context, message, Toast.LENGTH_LONG).show();
   }

   /**
    * Built by the field initializer, so ProfileMessageHandler is bound to this instance before
    * onCreate runs.
    */
   Handler handler = new ProfileMessageHandler(this);

   @Override
   protected void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Must run before any findViewById below, because without the inflated layout those lookups
      // return null. Being protected, it can be overridden by a subclass.
      setLayout();
      // Set before the managers and toasts below use it; initAdapter passes it to PasswordManager.
      context = this;
      avatarImage = (ImageView) findViewById(R.id.avatar_image);
      avatarStatusIcon = (ImageView) findViewById(R.id.avatar_status_icon);
      phoneNumberValue = (TextView) findViewById(R.id.profile_your_number_val);
      // Needs phoneNumberValue bound first, since setPhoneClick logs its text and attaches the
      // registration listener to it.
      setPhoneClick();
      emailValue = (TextView) findViewById(R.id.profile_email_val);
      emailValue.setOnClickListener(new ProfileRefreshClickListener(this));
      vippieIdValue = (TextView) findViewById(R.id.profile_vippie_id_val);
      vippieIdValue.setOnClickListener(new ShowDeleteOptionsListener(this));
      statusEdit = (EditText) findViewById(R.id.profile_status);
      statusEdit.setOnClickListener(new ShowSettingsClickListener(this));
      vippieIdLabel = (TextView) findViewById(R.id.profile_vippie_id);
      profileDetailsButton = (ImageButton) findViewById(R.id.profile_details_button);
      profileDetailsSection = (LinearLayout) findViewById(R.id.profile_details_section);
      didsDetailsSection = (LinearLayout) findViewById(R.id.dids_details_section);
      didsDetailsButton = (ImageButton) findViewById(R.id.dids_details_button);
      passwordValue = (TextView) findViewById(R.id.profile_password_val);
      // Both labels are format strings filled with the app name. The local vippieIdLabel shadows
      // the field, which is why the field is reached through this.vippieIdLabel.
      final String statusLabel = String.format(getString(R.string.profile_my_status),
                                               getString(R.string.app_name));
      statusEdit.setHint(statusLabel);
      final String vippieIdLabel = String.format(getString(R.string.profile_vippie_id),
                                                 getString(R.string.app_name));
      this.vippieIdLabel.setText(vippieIdLabel);
      // initAdapter must come before loadDidOffers because it is what creates passwordManager.
      initAdapter();
      passwordManager.loadDidOffers();
      // The progress dialog is shown before the load task starts, so the load runs behind it.
      showProgress();
      loadTask = new LoadProfileTask(this).execute(new Void[0]);
      // The avatar source dialog is built once here and reused for every tap on the avatar.
      final AlertDialog.Builder builder = createDialogBuilder();
      final AlertDialog dialog = builder.create();
      avatarImage.setOnClickListener(new ShowDialogClickListener(this, dialog));
      profileDetailsSection.setOnClickListener(createDetailsListener());
      profileDetailsButton.setOnClickListener(createDetailsListener());
      didsDetailsSection.setOnClickListener(createDidsListener());
      didsDetailsButton.setOnClickListener(createDidsListener());
      // accountStatusIndicator and avatarListener must exist before onResume, which registers the
      // one and may add the other.
      initPhoneListener();
      createFeatureListener();
      refreshAvatar();
   }

   protected void setLayout() {
      setContentView(R.layout.my_profile_activity);
   }

   /**
    * Builds a new SetEmailDialog on emailValue each time and wires its OK button to
    * SaveEmailClickListener.
    */
   protected void showAvatarPicker() {
      setEmailDialog = new SetEmailDialog(this, emailValue);
      setEmailDialog.setOkClickListener(new SaveEmailClickListener(this));
      setEmailDialog.show();
   }

   /**
    * While a RegistrationDialog2 fragment is attached, back never finishes the activity. It
    * dismisses the dialog only when the dialog is added and visible, and otherwise does nothing.
    */
   @Override
   public void onBackPressed() {
      final RegistrationDialog2 dialog = (RegistrationDialog2) getSupportFragmentManager()
          .findFragmentByTag(RegistrationDialog2.class.getSimpleName());
      if (dialog != null) {
         if (dialog.isAdded() && dialog.isVisible()) {
            dialog.dismissDialog();
         }
      } else {
         super.onBackPressed();
      }
   }

   private void initAdapter() {
      // PasswordManager receives the activity context and a ProfileUiCallback bound to this
      // activity.
      passwordManager = new PasswordManager(context, new ProfileUiCallback(this));
   }

   final void showShortToast(final String message) {
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
   }

   /**
    * Dismisses any dialog already shown, so repeated calls never stack two. Back cancels the
    * dialog but a touch outside it does not, and cancel and dismiss events go to listeners bound
    * to this activity.
    */
   final void showProgress() {
      if (progressDialog != null) {
         progressDialog.dismiss();
      }
      progressDialog = ProgressDialog.show(this, getText(R.string.profile_progress_title),
                                           getText(R.string.profile_progress_message));
      progressDialog.setCancelable(true);
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.setOnCancelListener(new ProfileCancelListener(this));
      progressDialog.setOnDismissListener(new ProfileDismissListener(this));
   }

   private View.OnClickListener createDetailsListener() {
      return new OpenDetailsListener(this);
   }

   private View.OnClickListener createDidsListener() {
      return new ProfileActionListener(this);
   }

   private void onSaveDetails() {
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Registers the status indicator, which onPause undoes. Status and phone number are reloaded
      // from AccountSettings each time the screen returns.
      accountStatusIndicator.registerListener();
      accountStatusIndicator.refreshStatus();
      final AccountSettings settings = VippieApplication.getAccountSettings();
      statusEdit.setText(settings.getStatus());
      final String phoneNumber = settings.getPhoneNumber();
      // An empty stored number leaves the current text and click listener as they are.
      if (!StringUtils.isEmpty(phoneNumber)) {
         setPhoneNumber(phoneNumber);
      }
      // With a user id set, the stored avatar is shown directly. Otherwise, if the settings are
      // not synced, avatarListener waits for the avatar manager's refresh; with no id and synced
      // settings nothing changes.
      if (!settings.getUserId().equals("")) {
         refreshAvatar();
      } else if (!settings.isSynced()) {
         VippieApplication.getInstance().getAvatarManager().addListener(avatarListener);
         VippieApplication.getInstance().getAvatarManager().refresh();
      }
   }

   /**
    * An empty number clears the text and reattaches the registration click listener. Any other
    * value is shown with a leading plus, so "15551234" displays as "+15551234", and any listener
    * attached earlier stays. The value must not be null.
    */
   final void setPhoneNumber(final String phoneNumber) {
      if (phoneNumber.length() == 0) {
         phoneNumberValue.setText("");
         setPhoneClick();
      } else {
         phoneNumberValue.setText("+" + phoneNumber);
      }
   }

   /**
    * A bitmap is cut to a circle with the inner border and shown on a transparent background. Null
    * falls back to the round contact icon on the circle background. Returns whether a real bitmap
    * was set.
    */
   private boolean setAvatar(Bitmap bitmap) {
      boolean avatarSet = true;
      final Resources resources = context.getResources();
      if (bitmap != null) {
         bitmap = toCircleBitmap(bitmap, true);
         avatarImage.setImageBitmap(bitmap);
         avatarImage.setBackgroundColor(getResources().getColor(R.color.transparent));
      } else {
         avatarImage.setBackgroundDrawable(resources.getDrawable(R.drawable.avatar_bg_circle));
         avatarImage.setImageDrawable(resources.getDrawable(R.drawable.ic_contact_round));
         avatarSet = false;
      }
      return avatarSet;
   }

   final void refreshAvatar() {
      // Reads the stored avatar from ProfileRequestManager; the view update is skipped while
      // avatarImage is unbound.
      final Bitmap src = ProfileRequestManager.getAvatarBitmap();
      if (avatarImage != null) {
         setAvatar(src);
      }
   }

   private void createFeatureListener() {
      avatarListener = new ProfileUpdateCallback(this);
   }

   private void initPhoneListener() {
      accountStatusIndicator = new AccountStatusIndicator(avatarStatusIcon);
   }

   /**
    * The positions the dialog reports to AvatarSourceDialogListener follow this array: 0 is
    * camera, 1 is phone.
    */
   private AlertDialog.Builder createDialogBuilder() {
      final String[] items = new String[] { getString(R.string.profile_camera),
          getString(R.string.profile_phone) };
      final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                                                                    android.R.layout.select_dialog_item,
                                                                    items);
      final AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("Select Image");
      builder.setAdapter(adapter, new AvatarSourceDialogListener(this));
      return builder;
   }

   /**
    * Removes the click listener and focusability from both the email and id values, so neither can
    * be tapped on this screen.
    */
   final void disableClicks() {
      disableEmailClick();
      disableVippieIdClick();
   }

   final void disableVippieIdClick() {
      vippieIdValue.setOnClickListener(null);
      vippieIdValue.setFocusable(false);
   }

   private void disableEmailClick() {
      emailValue.setOnClickListener(null);
      emailValue.setFocusable(false);
   }

   @Override
   protected void onPause() {
      super.onPause();
      Logger.log("MyProfileActivity: onPause");
      // Undoes onResume's registrations. avatarListener is removed whether or not onResume added
      // it.
      VippieApplication.getInstance().getAvatarManager().removeListener(avatarListener);
      accountStatusIndicator.unregisterListener();
   }

   @Override
   protected void onStop() {
      // Dismisses and drops the progress dialog when the activity stops; showProgress builds a
      // fresh one next time.
      if (progressDialog != null) {
         progressDialog.dismiss();
      }
      progressDialog = null;
      super.onStop();
   }

   @Override
   protected void onDestroy() {
      Logger.log("MyProfileActivity: onDestroy");
      // A profile is saved only when one is present and a setter changed one of its values.
      // SaveProfileTask is started as the activity is destroyed.
      if (userProfile != null) {
         onSaveDetails();
         if (userProfile.isChanged()) {
            new SaveProfileTask(this).execute(new Void[0]);
         }
      }
      super.onDestroy();
   }

   public void attachSettings(final EditText editText, final AccountSettings settings) {
      attachSettings(editText, settings, this);
   }

   /**
    * Lets any activity bind an EditText to AccountSettings through SettingsTextBinder; the
    * instance overload passes this activity.
    */
   public static void attachSettings(final EditText editText, final AccountSettings settings,
                                     final Activity activity) {
      new SettingsTextBinder(activity, settings).bind(editText);
   }

   /**
    * Does nothing when the status equals the stored one. Otherwise it stores the status and sends
    * an XML message built from the avatar date and the new status. status must not be null.
    */
   public static void updateStatus(final String status) {
      final AccountSettings settings = VippieApplication.getAccountSettings();
      if (!status.equals(settings.getStatus())) {
         settings.setStatus(status);
         sendStatusToServer(ProfileRequestManager.buildXmlMessage(settings.getAvatarDate(), status));
      }
   }

   /**
    * Static, so it is shared by every instance in the process. startCamera and the gallery result
    * set it, and startCrop reads it as the crop input.
    */
   private static Uri imageUri;

   @Override
   public void onActivityResult(final int requestCode, final int resultCode,
                                final Intent imageReturnedIntent) {
      // Results other than OK, such as a cancelled pick, are ignored. Camera (1) and gallery (3)
      // both continue to the crop screen, the crop result (2) is decoded and saved, and 6 replaces
      // userProfile with the copy the DID screen returns.
      if (resultCode == RESULT_OK) {
         switch (requestCode) {
            case 1:
               startCrop();
               break;

            case 2:
               // The crop screen returns the URI of its output file, and that URI's path is what
               // onCropResult decodes.
               onCropResult(imageReturnedIntent.getData().getPath());
               return;

            case 3:
               final Uri uri = imageReturnedIntent.getData();
               String uriValue = uri.toString();
               // Google Photos content URIs are kept as they are; any other URI is resolved
               // through MediaStore to a file path.
               if (!uriValue.startsWith("content://com.google.android.apps.photos.content")) {
                  final String path = getRealPath(uri);
                  // With no path the image cannot be located, so the user is told and no crop
                  // starts.
                  if (StringUtils.isEmpty(path)) {
                     showWrongProviderToast();
                     return;
                  }
                  uriValue = toFileUri(path);
               }
               imageUri = Uri.parse(uriValue);
               if (StringUtils.isEmpty(imageUri.toString())) {
                  imageUri = imageReturnedIntent.getData();
               }
               startCrop();
               break;

            case 6:
               userProfile = (UserProfile) imageReturnedIntent.getParcelableExtra("extraUserProfile");
               break;

            default:
               break;
         }
      }
   }

   /**
    * Adds the file scheme only when it is absent, so an already prefixed value comes back
    * unchanged.
    */
   private String toFileUri(final String path) {
      String newUri;
      if (!path.startsWith("file://")) {
         newUri = "file://" + path;
      } else {
         newUri = path;
      }
      return newUri;
   }

   /**
    * The camera writes to a fixed temporary file under the avatars storage path, and imageUri
    * keeps it for the crop step. If no camera app exists, the stack trace is printed and nothing
    * starts.
    */
   final void startCamera() {
      final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      imageUri = Uri
          .fromFile(new File(StoragePaths.getStoragePath("avatars/") + "VippieAvatarTemp.jpg"));
      intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
      try {
         startActivityForResult(intent, 1);
      } catch (final ActivityNotFoundException e) {
         e.printStackTrace();
      }
   }

   final void startGallery() {
      final Intent intent = new Intent(Intent.ACTION_PICK,
                                       MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      try {
         intent.setType("image/*");
         // At SDK level 11 or above the picker is also asked for local images only.
         if (FeatureFlags.getSdkLevel() >= 11) {
            intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
         }
         // Request code 3 routes the picked image to the gallery branch of onActivityResult.
         startActivityForResult(Intent.createChooser(intent, "Complete action using"), 3);
      } catch (final ActivityNotFoundException e) {
         e.printStackTrace();
      }
   }

   /**
    * Crops imageUri into a fixed temporary file under the avatars path; request code 2 brings that
    * file back to onCropResult.
    */
   private void startCrop() {
      final Intent intent = new Intent(this, CropImageActivity.class);
      intent.setDataAndType(imageUri, "image/*");
      setCropExtras(intent);
      intent.putExtra(MediaStore.EXTRA_OUTPUT,
                      Uri.fromFile(new File(StoragePaths.getStoragePath("avatars/") +
                                            "VippieCropTemp.jpg")));
      startActivityForResult(intent, 2);
   }

   /**
    * Asks for a square output of 400 by 400 at a 1:1 aspect, scaled to fit.
    */
   private void setCropExtras(final Intent intent) {
      intent.putExtra("outputX", 400);
      intent.putExtra("outputY", 400);
      intent.putExtra("aspectX", 1);
      intent.putExtra("aspectY", 1);
      intent.putExtra("scale", true);
   }

   /**
    * Decodes the cropped file and hands the bitmap to SaveAvatarTask on a new thread, so the save
    * runs off the UI thread. A null path does nothing.
    */
   protected void onCropResult(final String path) {
      Logger.log("On crop from camera result");
      if (path != null) {
         final Bitmap bitmap = BitmapFactory.decodeFile(path);
         isUploading = true;
         new Thread(new SaveAvatarTask(this, bitmap)).start();
      }
   }

   /**
    * Reads the MediaStore data column of the first row. The cursor is unmanaged at once and closed
    * here. Any failure, such as no row or a null cursor, is swallowed and yields null, which the
    * gallery branch treats as an unsupported provider.
    */
   public String getRealPath(final Uri contentUri) {
      String path = null;
      Cursor cursor = null;
      try {
         final String[] proj = { MediaStore.Images.Media.DATA };
         cursor = managedQuery(contentUri, proj, null, null, null);
         stopManagingCursor(cursor);
         final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
         cursor.moveToFirst();
         path = cursor.getString(column_index);
      } catch (final Exception e) {
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
      return path;
   }

   /**
    * Passes the current profile as a parcel; the edited copy comes back under request code 6.
    */
   final void openDidActivity() {
      final Intent intent = new Intent(context, UserDidNumberActivity.class);
      intent.putExtra("extraUserProfile", userProfile);
      startActivityForResult(intent, 6);
   }

   /**
    * Calls updateUsername on the caller's thread and returns its response code unchanged.
    */
   final String requestVippieId(final String vippieId) {
      Logger.log("MyProfileActivity: setVippieId");
      final ProfileRequestManager syncManager = new ProfileRequestManager();
      final String responseCode = syncManager.updateUsername(vippieId);
      Logger.log("response for login: " + vippieId + ": " + responseCode);
      return responseCode;
   }

   /**
    * Posts the result to the UI thread, so a worker thread may call this.
    */
   final void showVippieIdResult(final String vippieId, final String affix) {
      runOnUiThread(new UsernameResultRunnable(this, vippieId, affix));
   }

   final View.OnClickListener createEmailListener(final boolean enabled) {
      return new ToggleClickListener(this, enabled);
   }

   final void showSetVippieIdDialog() {
      Logger.log("MyProfileActivity: showSetVippieIdDialog");
      setVippieIdDialog = new SetVippieIdDialog(this);
      setVippieIdDialog.setOkClickListener(new SetUsernameClickListener(this));
      setVippieIdDialog.show();
   }

   protected void uploadAvatar(final String path) {
      // Starts UsernameCheckRunnable with the given path on a new thread.
      new Thread(new UsernameCheckRunnable(this, path)).start();
   }

   /**
    * Each call builds a new PasswordDialog that shares this activity's passwordManager.
    */
   final void showVippieIdPicker(final boolean reloading) {
      passwordDialog = new PasswordDialog(this, reloading, passwordManager);
      passwordDialog.show();
   }

   public static void sendStatusToServer(final String status) {
      final PresenceService service = VippieApplication.getInstance().getPresenceService();
      // Skipped when the application has no presence service.
      if (service != null) {
         service.sendUpdate(2, status);
      }
   }

   private void setPhoneClick() {
      // Tapping the number opens ShowRegistrationDialogListener's flow; the current text is logged
      // first.
      Logger.log("xxx mPhone.getText()" + phoneNumberValue.getText());
      phoneNumberValue.setOnClickListener(new ShowRegistrationDialogListener(this));
   }

   TextView passwordValue;

   /**
    * The output is a square as wide as the source's shorter side. A white circle is drawn, inset
    * by a 4-pixel border when asked. The whole source is then scaled into the square with SRC_IN,
    * so only pixels inside the circle remain. For a 300 by 200 source: width 200, circle centred
    * at 100,100 with radius 96.
    */
   public static Bitmap toCircleBitmap(final Bitmap circleCenterBitmap,
                                       final boolean showInnerBorder) {
      final int width = Math.min(circleCenterBitmap.getHeight(), circleCenterBitmap.getWidth());
      final int border = showInnerBorder ? 4 : 0;
      final Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
      System.out.println("bitmap w " + circleCenterBitmap.getWidth() + "bitmap h " +
                         circleCenterBitmap.getHeight());
      final Canvas canvas = new Canvas(output);
      final Paint paint = new Paint();
      final Rect rect = new Rect(0, 0, width, width);
      paint.setAntiAlias(true);
      // Clears the output to fully transparent so the corners outside the circle stay see-through.
      canvas.drawARGB(0, 0, 0, 0);
      paint.setColor(Color.WHITE);
      canvas.drawCircle(width / 2, width / 2, width / 2 - border, paint);
      // Keep only the part of the source bitmap that falls inside the circle
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(circleCenterBitmap, null, rect, paint);
      return output;
   }

   @Override
   public void toggleMode() {
   }

   @Override
   public void onResponse(final String data) {
      // The response data is shown as the phone number, with the same empty and plus-prefix
      // handling.
      setPhoneNumber(data);
   }

   private void showWrongProviderToast() {
      final Context context = MyProfileActivity.this;
      final Toast toast = Toast.makeText(context, context.getString(R.string.wrong_image_provider),
                                         Toast.LENGTH_SHORT);
      toast.show();
   }
}
