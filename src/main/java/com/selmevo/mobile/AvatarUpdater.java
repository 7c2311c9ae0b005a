/*
 * Redraws the avatar image inside the view held by its AvatarLoadListener. With a profile bitmap
 * it shows a circular copy of it; otherwise it leaves the circle background drawable in place.
 */
package com.selmevo.mobile;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.selmevo.mobile.features.profile.MyProfileActivity;
import com.selmevo.mobile.features.profile.ProfileRequestManager;

class AvatarUpdater implements Runnable {

	final AvatarLoadListener source;

	AvatarUpdater(AvatarLoadListener source) {
		this.source = source;
	}

	@Override
	public void run() {
		final ImageView avatar = (ImageView) source.view.findViewById(R.id.avatar_image);
		avatar.setBackgroundDrawable(source.activity.context.getResources().getDrawable(R.drawable.avatar_bg_circle));
		
		if (avatar != null) {
			Bitmap avatarBitmap = ProfileRequestManager.getAvatarBitmap();

			// A null bitmap falls back to the circle drawable instead of an image.
			if (avatarBitmap != null) {
				avatarBitmap = MyProfileActivity.toCircleBitmap(avatarBitmap, true);
				avatar.setImageBitmap(avatarBitmap);
				// Replacing the circle drawable with a transparent background leaves only the
				// circular bitmap visible.
				avatar.setBackgroundColor(source.activity.getResources().getColor(R.color.transparent));
			}
			else {
				avatar.setBackgroundDrawable(source.activity.context.getResources().getDrawable(R.drawable.avatar_bg_circle));
			}
		}
	}

}
