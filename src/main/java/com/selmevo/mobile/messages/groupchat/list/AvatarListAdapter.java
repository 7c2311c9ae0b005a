/*
 * Base list adapter for group members. It holds a raw item list and the group owner's id, both
 * replaced by updateFrom, and leaves row creation and reloading to subclasses. Its avatar logic
 * resolves each row image through a chain of fallbacks. The user's own profile bitmap comes first,
 * then a cached thumbnail file, then the contact photo, and last a default icon with a coloured
 * background.
 */
package com.selmevo.mobile.messages.groupchat.list;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.profile.ProfileRequestManager;
import com.selmevo.mobile.messages.GroupChatActivity;
import com.selmevo.mobile.messages.groupchat.ChatMessageEvent;
import com.selmevo.mobile.messages.groupchat.GroupMember;
import com.selmevo.mobile.util.ImageLoadCallback;
import com.selmevo.mobile.util.StoragePaths;
import com.voipswitch.contacts.AvatarManager;
import com.voipswitch.contacts.Contact;

import java.util.ArrayList;
import java.util.List;

public abstract class AvatarListAdapter extends BaseAdapter {
    private List items;
    /**
     * A single callback instance is shared by every contact-photo request made by this adapter.
     */
    private ImageLoadCallback avatarCallback = new AvatarLoadCallback(this);
    protected Activity activity;
    protected LayoutInflater inflater;
    protected String ownerId;

    public AvatarListAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList();
        inflater = this.activity.getLayoutInflater();
    }

    /**
     * getView is final so subclasses supply rows only through createRowView.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return createRowView(position, convertView, parent);
    }

    /**
     * Subclasses may override the count and item lookup to show a different list than items;
     * GroupMenuAdapter does.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    protected abstract View createRowView(int position, View convertView, ViewGroup parent);

    protected List getItems() {
        return items;
    }

    protected abstract void reloadItems();

    /**
     * Replaces items with the event's member list and records the owner id before reloadItems.
     * This order matters because subclass reloads read both getItems and ownerId.
     */
    public void updateFrom(ChatMessageEvent event) {
        items = event.getMembers();
        this.ownerId = event.getOwnerId();
        reloadItems();
    }

    /**
     * When the profile bitmap is null, the image view is left untouched rather than given the
     * default avatar.
     */
    private void loadSelfAvatar(ImageView imageView) {
        final Bitmap avatar = ProfileRequestManager.getAvatarBitmap();
        if (imageView != null)
            applyBitmap(avatar, imageView);
    }

    private boolean applyBitmap(final Bitmap avatar, ImageView imageView) {
        boolean isLoaded = false;
        if (avatar != null) {
            imageView.setImageBitmap(avatar);
            isLoaded = true;
        }
        return isLoaded;
    }

    /**
     * Picks the avatar source in order. Your own user id uses the profile bitmap. Otherwise, a
     * stored avatar path other than the text "null" leads to decoding the cached thumbnail file.
     * If that path equals "null", or the decode returns null, the contact photo is used.
     */
    protected void loadAvatar(GroupMember m, ImageView target) {
        final String userId = m.getUserId();

        if (userId.equals(GroupChatActivity.getOwnUserId())) {
            loadSelfAvatar(target);
        }
        else if (!"null".equals(VippieApplication.getInstance().getAvatarManager().getAvatarPath(userId))) {
            // For example, user id "42" maps to the avatars folder path followed by
            // "42_thumbnail.jpg".
            final String fileName = StoragePaths.getPath("avatars/") + userId + "_thumbnail.jpg";
            final Bitmap bitmap = BitmapFactory.decodeFile(fileName);
            if (bitmap != null) {
                showAvatar(target, bitmap);
            }
            else {
                loadContactAvatar(target, m);
            }
        }
        else
            loadContactAvatar(target, m);
    }

    /**
     * If the contact manager returns no photo right away, the default icon and background are
     * shown.
     */
    private void loadContactAvatar(ImageView target, GroupMember m) {
        final Contact c = findContact(m.getContactId());
        final Bitmap b = VippieApplication.getContactsManager().getContactPhoto(c, avatarCallback);
        if (b != null) {
            showAvatar(target, b);
        }
        else {
            showDefaultAvatar(target);
        }
    }

    private void showAvatar(ImageView target, Bitmap b) {
        target.setImageBitmap(b);
        // Real photos clear the background, whereas the default icon sets avatar_bg.
        target.setBackgroundResource(R.color.transparent);
    }

    private void showDefaultAvatar(ImageView target) {
        target.setImageResource(R.drawable.ic_list_contact);
        target.setBackgroundResource(R.color.avatar_bg);
    }

    /**
     * A contact id of -1 means the member has no contact, so null is passed on to the photo
     * lookup.
     */
    private Contact findContact(long id) {
        final AvatarManager manager = VippieApplication.getContactsManager();
        return id != -1 ? manager.getContact(id, true) : null;
    }
}
