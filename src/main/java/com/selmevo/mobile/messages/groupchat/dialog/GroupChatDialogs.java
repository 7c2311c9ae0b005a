/*
 * Builds each group-chat confirmation dialog from a GroupChatConfirmDialog. Each builder sets a
 * content layout, replaces the default button labels and attaches the caller's callbacks. The
 * remove-user and invite builders also fill a text view with a formatted resource string.
 * setContentLayout returns the inflated view, and the text views are looked up in that view, so
 * the content must be set before any lookup. Every builder returns the dialog without showing it,
 * so the caller decides when to display it.
 */
package com.selmevo.mobile.messages.groupchat.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.messages.groupchat.ChatMessageEvent;
import com.selmevo.mobile.messages.groupchat.GroupMember;
import com.selmevo.mobile.messages.groupchat.GroupMemberInfo;
import com.selmevo.mobile.ui.dialog.DialogCallback;

import java.util.List;

public class GroupChatDialogs {

    /**
     * Only the positive button gets the caller's callback; the negative button keeps whatever the
     * base dialog does by default.
     */
    public static GroupChatConfirmDialog createLeaveDialog(Activity context, DialogCallback listener) {
        final GroupChatConfirmDialog dialog = new GroupChatConfirmDialog(context);
        dialog.setContentLayout(R.layout.groupchat_dialog_leave);
        dialog.setPositiveButtonText(context.getResources().getString(R.string.button_leave));
        dialog.setPositiveCallback(listener);
        return dialog;
    }

    public static GroupChatConfirmDialog createDeleteDialog(Activity context, DialogCallback listener) {
        final GroupChatConfirmDialog dialog = new GroupChatConfirmDialog(context);
        dialog.setContentLayout(R.layout.groupchat_dialog_delete);
        dialog.setPositiveButtonText(context.getResources().getString(R.string.button_leave));
        dialog.setPositiveCallback(listener);
        return dialog;
    }

    /**
     * The user string fills the format placeholder of gc_delete_user_text. For example, "Anna"
     * goes into that message unchanged.
     */
    public static GroupChatConfirmDialog createRemoveUserDialog(Activity context, String user, DialogCallback listener) {
        final GroupChatConfirmDialog dialog = new GroupChatConfirmDialog(context);
        final View view = dialog.setContentLayout(R.layout.groupchat_dialog_delete_user);
        dialog.setPositiveButtonText(context.getResources().getString(R.string.button_remove));
        dialog.setPositiveCallback(listener);

        // The text view is looked up in the view from setContentLayout, not in the activity, so
        // the id must exist in groupchat_dialog_delete_user.
        final TextView textView = (TextView) view.findViewById(R.id.groupchat_dialog_remove_user);
        final String messageFormat = context.getResources().getString(R.string.gc_delete_user_text);
        textView.setText(String.format(messageFormat, user));
        return dialog;
    }

    /**
     * Both buttons are wired here: the negative callback on decline and the positive callback on
     * join.
     */
    public static GroupChatConfirmDialog createInviteDialog(Activity context, ChatMessageEvent event, DialogCallback positive, DialogCallback negative) {
        final GroupChatConfirmDialog dialog = new GroupChatConfirmDialog(context);
        final View view = dialog.setContentLayout(R.layout.groupchat_dialog_invite);
        dialog.setNegativeButtonText(context.getResources().getString(R.string.button_decline));
        dialog.setPositiveButtonText(context.getResources().getString(R.string.button_join));
        dialog.setNegativeCallback(negative);
        dialog.setPositiveCallback(positive);
        final TextView textView = (TextView) view.findViewById(R.id.groupchat_dialog_invite_user);
        final String messageFromat = context.getResources().getString(R.string.gc_invitation_info);
        // Format arguments, in order: the owner's display name, the group name and the number of
        // member entries. The count includes every entry in the event's member list, whatever its
        // status.
        textView.setText(String.format(messageFromat, getOwnerName(event), event.getName(), event.getMembers().size()));
        return dialog;
    }

    /**
     * Information dialog with no caller callback: the only visible button closes the dialog
     * through DismissCallback, and its icon is turned back on.
     */
    public static GroupChatConfirmDialog createStartGroupDialog(Activity context) {
        final GroupChatConfirmDialog dialog = new GroupChatConfirmDialog(context);
        dialog.setContentLayout(R.layout.groupchat_dialog_start_group);
        dialog.setNegativeButtonVisible(false);
        dialog.setPositiveCallback(new DismissCallback());
        dialog.setPositiveButtonText(context.getResources().getString(R.string.button_start_gc));
        dialog.setPositiveIcon(R.drawable.msg_dialog_done);
        dialog.setPositiveIconVisible(true);
        return dialog;
    }

    /**
     * Scans the event's raw member list in order and returns the display name of the first member
     * whose user id equals the owner id. It returns null when no member matches, or when the list
     * is empty.
     */
    private static String getOwnerName(final ChatMessageEvent event) {
        final String id = event.getOwnerId();
        for (GroupMemberInfo m : (List<GroupMemberInfo>) event.getMembers()) {
            // Every member checked before a match must have a non-null user id, because equals is
            // called on it.
            if (m.getUserId().equals(id)) {
                return new GroupMember(m).getDisplayName();
            }
        }
        return null;
    }
}
