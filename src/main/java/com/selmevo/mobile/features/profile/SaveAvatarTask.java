/*
 * Saves a chosen avatar bitmap and uploads it. The bitmap is written as a JPEG temp file and
 * uploaded through AvatarManager. If the upload reply is longer than three characters, it is
 * treated as the new avatar date: it is stored in settings and sent to the server with the status
 * text. The bitmap is then written again as the login's cached avatar file, and refreshAvatar is
 * posted to the activity's handler. The temp and crop files are deleted whatever the outcome.
 */
package com.selmevo.mobile.features.profile;

import android.graphics.Bitmap;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.avatars.AvatarManager;
import com.selmevo.mobile.util.StoragePaths;
import com.selmevo.mobile.settings.AccountSettings;
import com.voipswitch.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

class SaveAvatarTask implements Runnable {

    final MyProfileActivity activity;
    final Bitmap bitmap;

    SaveAvatarTask(MyProfileActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            File resultImage = new File(StoragePaths.getDirectory("avatars/") + "VippieAvatarTemp.jpg");
            OutputStream out2 = new FileOutputStream(resultImage);
            try {
                // JPEG quality is 95 of 100. The boolean from compress is only logged, so the
                // upload goes ahead whether or not encoding reported success.
                boolean saved = this.bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out2);
                Logger.debug("On crop from camera result of saveing: " + saved);
                out2.flush();
            } finally {
                out2.close();
            }
            String uploadResult = AvatarManager.uploadAvatar(resultImage.getPath());
            AccountSettings settings = VippieApplication.getSettings();
            // A reply of three characters or fewer counts as failure: nothing is stored and no
            // refresh is posted. A longer reply has each "T" replaced by a space, so "xxTyy"
            // becomes "xx yy".
            if (uploadResult.length() > 3) {
                String avatarDate = uploadResult.replace("T", " ");
                settings.setAvatarDate(avatarDate);
                // The current status text goes to the server together with the new avatar date, so
                // both are sent in one message.
                MyProfileActivity.sendStatusToServer(ProfileRequestManager
                        .buildXmlMessage(avatarDate, this.activity.statusEdit.getText().toString()));
                // The cached copy is named login + "av.jpg" in the avatars directory. It is
                // encoded again from the bitmap, not copied from the temp file, because the temp
                // file is deleted below.
                File avatarFile = new File(StoragePaths.getDirectory("avatars/") + settings.getLogin() +
                        "av.jpg");
                OutputStream avatarOut = new FileOutputStream(avatarFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, avatarOut);
                    avatarOut.flush();
                } finally {
                    avatarOut.close();
                }
                // Posted only after the cached file is flushed and closed, so refreshAvatar finds
                // the complete image.
                this.activity.handler.post(new NotifyAvatarSavedRunnable(this));
            }
        } catch (Exception e) {
            Logger.error("MyProfileActivity: error sending avatar", e);
        } finally {
            // Runs on success and on failure. It also removes the crop temp file, so nothing may
            // still need that file once this task has run.
            File tempFile = new File(StoragePaths.getDirectory("avatars/") + "VippieAvatarTemp.jpg");
            if (tempFile.exists()) {
                tempFile.delete();
            }

            File cropFile = new File(StoragePaths.getDirectory("avatars/") + "VippieCropTemp.jpg");
            if (cropFile.exists()) {
                cropFile.delete();
            }

        }
    }
}
