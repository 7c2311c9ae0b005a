/*
 * Base view for push notification panels: each constructor inflates the subclass's layout into
 * this RelativeLayout, and subclasses fill it from the notification Intent. loadAvatar tries the
 * stored thumbnail for the address's login first, then the contact photo from the contacts
 * manager, and finally a default drawable on a circle background. One shared avatarListener serves
 * as the load callback for contact photos.
 */
package com.selmevo.mobile.push.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.profile.MyProfileActivity;
import com.selmevo.mobile.util.ImageLoadCallback;
import com.selmevo.mobile.util.StoragePaths;
import com.voipswitch.contacts.AvatarManager;
import com.voipswitch.contacts.Contact;

public abstract class PushNotificationContent extends RelativeLayout {
	
	/**
	 * Passed to getContactPhoto as the load callback; one instance serves every avatar request of
	 * this view.
	 */
	ImageLoadCallback avatarListener = new PushNotificationAvatarCallback(this);
	
	public PushNotificationContent(Context context) {
		super(context);
		inflateLayout(context);
	}
	
	public PushNotificationContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
	}
	
	public PushNotificationContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout(context);
	}
	
	private void inflateLayout(Context context) {
		// getNotificationLayout is a subclass override called from the super constructor, so it
		// must not rely on subclass fields, which are not yet assigned at this point.
		LayoutInflater.from(context).inflate(getNotificationLayout(), this);
	}
	
	protected abstract int getNotificationLayout();
	
	protected void loadAvatar(ImageView imageView, String address) {
		
		String nameAvatar = null;
		nameAvatar = VippieApplication.getSipManager().getContactUtils().getLogin(address);
		android.graphics.Bitmap avatarPictureBitmap = null;
		
		// Clears any previous background first; only the default-avatar branch sets the circle
		// background again.
		imageView.setBackgroundColor(imageView.getResources().getColor(R.color.transparent));
		
		// When the avatar manager returns the literal string "null" for this login, the thumbnail
		// file is skipped and the contact photo is used.
		if("null".equals(VippieApplication.getSipManager().getAvatarManager().getAvatarPath(nameAvatar))){
			loadContactAvatar(imageView, address);
			
		}else{
			// Reads the file at the avatars path plus login plus "_thumbnail.jpg"; decodeFile
			// returns null for a missing or undecodable file, which falls back to the contact
			// photo.
			avatarPictureBitmap =  BitmapFactory.decodeFile(StoragePaths.getPath("avatars/") + nameAvatar + "_thumbnail.jpg");
			
			if (avatarPictureBitmap != null) { 
				avatarPictureBitmap = (MyProfileActivity.toCircleBitmap(avatarPictureBitmap, true)); 
				imageView.setImageBitmap(avatarPictureBitmap);
			} else {
				loadContactAvatar(imageView, address);
			}
		}
	}
	
	private void loadContactAvatar(ImageView imageView, String address) {
		Bitmap avatarBitmap = null;
		Contact contact = findContact(address);
		AvatarManager avatarManager = VippieApplication.getContactsManager();
		
		// A null result shows the default avatar drawable over the circle background instead.
		avatarBitmap = avatarManager.getContactPhoto(contact, avatarListener);
		if (avatarBitmap != null) {
			avatarBitmap = MyProfileActivity.toCircleBitmap(avatarBitmap, true);
			imageView.setImageBitmap(avatarBitmap);
		} else {
			int avatarId = getDefaultAvatar();
			imageView.setBackgroundDrawable(imageView.getResources().getDrawable(R.drawable.avatar_bg_circle));
			imageView.setImageResource(avatarId);				
		}
	}
	
	private Contact findContact(String address) {
		Contact contact = null; 
		AvatarManager avatarManager = VippieApplication.getContactsManager();
		
		// A null address skips the lookup and yields a null contact, which is still passed to
		// getContactPhoto.
		if (address != null) {
			contact = avatarManager.getContactByAddress(address, true);
		}
		return contact;
	}
	
	/**
	 * Subclasses may override this to choose a different fallback drawable.
	 */
	public int getDefaultAvatar() {
		return R.drawable.ic_contact_round;
	}
	
	public abstract void setNotificationContentFromIntent(Intent intent);

	
}
