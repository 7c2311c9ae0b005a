/*
 * Runs on the contact info handler to toggle the avatar container's size. It reads the activity's
 * busy flag to decide between expanded and default size, and then flips that flag.
 */
package com.selmevo.mobile.contacts;

import android.view.ViewGroup;

import com.selmevo.mobile.R;

class AvatarResizeAnimation implements Runnable {

    final ContactAvatarClickListener listener;

    AvatarResizeAnimation(ContactAvatarClickListener listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        applyResize();
    }

    // Toggles the avatar container between double size and its default dimensions.
    private void applyResize() {
        ViewGroup.LayoutParams params = this.listener.activity.avatarSection.getLayoutParams();
        // When busy is false, both sides double, so 100 by 150 becomes 200 by 300. When busy is
        // true, the sizes are reset from the dimension resources rather than halved.
        if (!this.listener.activity.busy) {
            params.height *= 2;
            params.width *= 2;
        } else {
            params.height = this.listener.activity.getResources().getDimensionPixelSize(R.dimen.contact_info_avatar_container_height);
            params.width = this.listener.activity.getResources().getDimensionPixelSize(R.dimen.contact_info_avatar_container_width);
        }
        this.listener.activity.busy = !this.listener.activity.busy;
        // The params object is changed in place and then set again, so the view picks up the new
        // size.
        this.listener.activity.avatarSection.setLayoutParams(params);
    }
}
