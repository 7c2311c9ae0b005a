/*
 * Backs a list of chat threads. setThreads copies the given threads, sorts them newest first with
 * ThreadComparator and notifies the list. getView fills a cached ThreadViewHolder with an avatar,
 * presence icon, external icon, display name with unread count, bold style, last-message preview
 * and date. The preview depends on attachment type, group-chat state and a location prefix, and
 * the avatar tries a stored thumbnail file before the contacts manager. release drops the threads
 * and context, after which getCount reports zero.
 */
package com.selmevo.mobile.messages.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.messages.EmoticonImageGetter;
import com.selmevo.mobile.messages.MessageHtmlFormatter;
import com.selmevo.mobile.messages.TildeEscaper;
import com.selmevo.mobile.messages.TildeUtils;
import com.selmevo.mobile.messages.groupchat.ChatMessageEvent;
import com.selmevo.mobile.messages.groupchat.ChatState;
import com.selmevo.mobile.messages.groupchat.GroupChatManager;
import com.selmevo.mobile.sip.ContactUtils;
import com.selmevo.mobile.sip.SipServersManager;
import com.selmevo.mobile.util.DateUtils;
import com.selmevo.mobile.util.ImageLoadCallback;
import com.selmevo.mobile.util.StoragePaths;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.messages.ChatThread;
import com.voipswitch.messages.ChatThread2;
import com.voipswitch.contacts.Contact;
import com.voipswitch.sip.PresenceInfo;
import com.voipswitch.sip.PresenceService;
import com.voipswitch.sip.SipUri;
import com.voipswitch.util.Logger;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

public class MessageThreadsAdapter extends BaseAdapter {

    /**
     * Holds the threads sorted newest first by setThreads; only release sets it to null, which
     * getCount and getItem guard against.
     */
    private Vector threads = new Vector();

    private LayoutInflater inflater;

    private Context context;

    /**
     * Optional; while it is null, type 0 threads always show the default avatar.
     */
    private ImageLoadCallback avatarLoader;

    /**
     * Resolves emoticon image tags in HTML previews at the thread-list icon size given in the
     * constructor.
     */
    private Html.ImageGetter emoticonGetter;
 
    public MessageThreadsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        emoticonGetter = new EmoticonImageGetter(context, R.dimen.emot_icons_message_threads_icon_width, R.dimen.emot_icons_message_threads_icon_height);
        // Only logs the image loader's cache directory; nothing else here uses that value.
        Logger.debug("cachedir: " + com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context));
    }

    /**
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return threads != null ? threads.size() : 0;
    }

    /**
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int pos) {
        return threads != null ? threads.get(pos) : null;
    }

    /**
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int pos) {
        // The position serves as the id, so an id names a different thread after setThreads
        // re-sorts the list.
        return pos;
    }

    /**
     * 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatThread2 thread = (ChatThread2) getItem(position);
        ThreadViewHolder holder;
        // The row is inflated and its child views are looked up once; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.messages_threads_list_row, null);
            holder = new ThreadViewHolder();
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.avatar_image);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.avatar_status_icon);
            holder.addressView = (TextView) convertView.findViewById(R.id.messages_threads_list_row_address);
            holder.thumbnailView = (TextView) convertView.findViewById(R.id.messages_threads_list_row_thumbnail);
            holder.dateView = (TextView) convertView.findViewById(R.id.messages_threads_list_row_date);
            holder.externalIcon = (ImageView) convertView.findViewById(R.id.messages_threads_list_row_external);
            convertView.setTag(holder);
        } else {
            holder = (ThreadViewHolder) convertView.getTag();
        }
        
        bindAvatar(holder.avatarImage, thread);
        bindPresenceIcon(holder.statusIcon, thread);
        updateExternalIcon(holder.externalIcon, thread);
        
        holder.addressView.setText(getDisplayName(thread));
        bindBoldStyle(holder, thread);
        bindThumbnail(holder, thread);
        // The date view is optional in the layout. A null date text hides it with INVISIBLE, which
        // keeps the row's layout space.
        if (holder.dateView != null) {
            String dateText = getDateText(thread);
            if (dateText != null) {
                holder.dateView.setText(dateText);
                holder.dateView.setVisibility(View.VISIBLE);
            } else {
                holder.dateView.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    private void updateExternalIcon(ImageView externalIcon, ChatThread2 threadData) {
        // Internal threads show the external icon; all others hide it with GONE.
        if(isInternalMessage(threadData)) 
            externalIcon.setVisibility(View.VISIBLE);
        else
            externalIcon.setVisibility(View.GONE);
        
    }
    
    private void bindThumbnail(ThreadViewHolder holder, ChatThread2 threadData) {
        // An attachment type other than -1 takes priority over any text, and the preview becomes a
        // label for the attachment kind.
        if (threadData.getLastMessage().getAttachmentType() != -1) {
            bindAttachmentType(holder, threadData);
        } else if (isGroupChat(threadData)) {
            // The chat id needs the ChatThread cast; a chat whose manager state is CLOSED shows a
            // fixed closed label instead of any message text.
            long cid = ((ChatThread) threadData).getChatId();
            ChatState state = GroupChatManager.getInstance().getState(cid);
            if (state != ChatState.CLOSED) {
                // location messages carry this prefix
                if (threadData.getLastMessage().getText().startsWith("~[LOC J:'")) {
                    bindGpsThumbnail(holder,threadData);
                } else {
                    // Open group chats prefix the preview with the sender's name.
                    bindPreview(holder.thumbnailView, threadData);    
                }
            } else {
                holder.thumbnailView.setText(R.string.msg_threads_closed);
            }
        } else {
            // Threads that are not group chats show the formatted preview with no sender prefix.
            if (threadData.getLastMessage().getText().startsWith("~[LOC J:'")) {
                bindGpsThumbnail(holder,threadData);
            } else {
                bindHtmlPreview(holder.thumbnailView, threadData);
            }
        }
    }

    private void bindGpsThumbnail(final ThreadViewHolder holder, ChatThread2 threadData) {
        
        // Location messages show a fixed label rather than their raw payload.
        holder.thumbnailView.setText(R.string.msg_threads_gps_thumbnail);
    }
    
    private void bindPreview(TextView thumbnailView, ChatThread2 threadData) {
        
        // bindHtmlPreview sets the formatted text first. That text is then read back and prefixed
        // with the own-user label for own messages, or otherwise with the display name looked up
        // for the formatted thread address.
        if (threadData.getLastMessage().hasText()) {
            String number = threadData.getAddress();
            number = VippieApplication.formatNumber(number);
            bindHtmlPreview(thumbnailView, threadData);
            String displayName;
            if (threadData.getLastMessage().isOwn()) {
                displayName = context.getString(R.string.gc_me_text);
            } else {
                displayName = VippieApplication.getDisplayName(number);
            }
            thumbnailView.setText(displayName + ": " + thumbnailView.getText());            
        } else {
            // A last message with no text clears the preview.
            thumbnailView.setText(null);
        }
        
    }
    
    private void bindHtmlPreview(TextView tv, ChatThread2 threadData) {
        // The steps run in order: shorten the text, unescape tildes, convert the message markup to
        // HTML, then let Html.fromHtml resolve emoticon image tags through emoticonGetter.
        String text = getPreviewText(threadData);
        text = TildeEscaper.unescapeTilde(text);
        text = MessageHtmlFormatter.formatMessage(text);
        tv.setText(Html.fromHtml(text, emoticonGetter, null));
    }

    private void bindAttachmentType(ThreadViewHolder holder, ChatThread2 threadData) {
        int attachType = threadData.getLastMessage().getAttachmentType();
        // Only types 0, 1 and 2 set a label, mapped to the image, video and audio attachment
        // strings.
        switch (attachType) {
            case 0:
                holder.thumbnailView.setText(context.getString(R.string.image_attachment));
                break;
            case 1:
                holder.thumbnailView.setText(context.getString(R.string.video_attachment));
                break;
            case 2:
                holder.thumbnailView.setText(context.getString(R.string.audio_attachment));
                break;
        }
    }

    private void bindAvatar(ImageView avatar, ChatThread2 threadData) {
        // Only type 0 threads can show a contact photo. Type 2, the group-chat type, gets the
        // group icon, and every other type gets the default icon.
        switch (threadData.getType()) {
            case 0:
                if (avatarLoader != null) {
                    // getContact may return a Contact or some other object; in the latter case the
                    // contact is looked up by the thread address.
                    Object contactOrName = threadData.getContact();
                    Contact contact = null;
                    if (contactOrName instanceof Contact) {
                        contact = (Contact) contactOrName;
                    } else {
                        String contactNumber = threadData.getAddress();
                        contact = VippieApplication.getContactsManager().getContactByAddress(contactNumber, true);
                    }

                    if (contact != null) {
                        Bitmap bitmap = null;
                        // The login derived from the contact's numbers names the stored thumbnail
                        // file. When that yields no bitmap, the contacts manager supplies the
                        // photo through avatarLoader.
                        String imagefileName = VippieApplication.getSipManager().getContactUtils().getLoginForNumbers(contact.getNumbers());
                        bitmap = loadAvatarThumbnail(bitmap, imagefileName);
                        if (bitmap == null) {
                            bitmap = VippieApplication.getContactsManager().getContactPhoto(contact, avatarLoader);
                        }
                        if (bitmap != null)
                            avatar.setImageBitmap(bitmap);
                        else
                            showDefaultAvatar(avatar);
                    } else {
                        showDefaultAvatar(avatar);
                    }
                } else {
                    showDefaultAvatar(avatar);
                }
                break;
            case 2:
                showGroupAvatar(avatar);
                break;
            default:
                showDefaultAvatar(avatar);
                break;
        }
    }

    /**
     * Returns the passed-in bitmap unchanged in three cases: the file name is null, the avatar
     * manager reports the path as the string "null", or the file is missing. Otherwise it returns
     * whatever BitmapFactory decodes, which is null for an undecodable file.
     */
    private Bitmap loadAvatarThumbnail(Bitmap bitmap, String imagefileName) {
        if (imagefileName != null) {
            String deleted = "null";

            if (deleted.equals(VippieApplication.getSipManager().getAvatarManager().getAvatarPath(imagefileName))) {
                return bitmap;
            } else {
                String path = StoragePaths.getPath("avatars/");
                // The file is the name plus "_thumbnail.jpg", appended to the path StoragePaths
                // returns for "avatars/".
                path += imagefileName + "_thumbnail" + ".jpg";
                BufferedInputStream is = null;
                try {
                    is = new BufferedInputStream(new FileInputStream(path));
                    if (is != null) {
                        bitmap = BitmapFactory.decodeStream(is);
                    }
                } catch (FileNotFoundException e) {
                    Logger.error("MessagesThreadsListAdapter: error reading file from path: " + path, e);
                } finally {
                    // The stream is closed in finally whether or not decoding succeeded; a failure
                    // to close is only logged.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            Logger.error("MessagesThreadsListAdapter: error closing file: " + path, e);
                        }
                    }
                }
            }
        }

        return bitmap;
    }

    private void showDefaultAvatar(ImageView avatar) {
        avatar.setImageResource(R.drawable.ic_list_contact);
        return;
    }

    private void showGroupAvatar(ImageView avatar) {
        avatar.setImageResource(R.drawable.ic_avatar_groupchat);
        return;
    }
    
    private void bindPresenceIcon(ImageView statusIcon, ChatThread2 threadData) {
        bindPresence(statusIcon, null, threadData);
    }

    private void bindPresence(ImageView icon, TextView statusText, ChatThread2 threadData) {
        boolean isVippie = isInternalMessage(threadData);

        // Internal and group-chat threads never show a presence icon.
        if (isVippie || isGroupChat(threadData)) icon.setVisibility(View.GONE);
        else {
            PresenceService ps = VippieApplication.getSipManager().getPresenceService();

            ContactUtils cm = VippieApplication.getSipManager().getContactUtils();
            boolean show = false, showstatus = false;
            // A null extracted address leaves show false, so the icon ends up hidden.
            String number = ContactUtils.extractAddress(threadData.getAddress());
            if (number != null) {
                number = cm.toSipNumber(number);
                // check if correct sip uri
                final SipUri sipuri = SipUri.create(number, SipServersManager.getServerForNumber(number), "", "");

                // A null SipUri or an empty SIP number also hides the icon; otherwise the icon
                // comes from the presence service's info for that URI.
                if (sipuri != null && !StringUtils.isEmpty(number)) {
                    PresenceInfo info = ps.getPresence(sipuri);
                    Logger.debug("Messages threads list entry: sipuri: " + sipuri.toString() + "presence status: " + info.getStatus());
                    show = true;
                    icon.setImageResource(info.getIconResId());
                    String status = info.getStatusText();
                    // Status text is set only when a text view is passed and the status is neither
                    // blank nor "?". bindPresenceIcon passes null, so list rows never show it.
                    if (statusText != null && !StringUtils.isBlank(status) && !status.equals("?")) {
                        statusText.setText(status);
                        showstatus = true;
                    }
                }
            }
            icon.setVisibility(show ? View.VISIBLE : View.GONE);
            if (statusText != null)
                statusText.setVisibility(showstatus ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * A thread counts as internal when its last message's SIP URI starts with "int"; that URI must
     * be non-null.
     */
    private boolean isInternalMessage(ChatThread2 chatthread) {
        String sipuri = chatthread.getLastMessage().getSipUri();
        return sipuri.startsWith("int");
    }

    private boolean isGroupChat(ChatThread2 threadData) {
        // Type 2 is the group-chat type that bindAvatar and getDisplayName also branch on.
        return threadData.getType() == 2;
    }

    private void bindBoldStyle(ThreadViewHolder holder, ChatThread2 threadData) {
        Typeface tf = holder.addressView.getTypeface();
        // The style is reapplied on every bind so a recycled row does not stay bold after showing
        // an unread thread.
        if (threadData.hasUnread()) {
            holder.addressView.setTypeface(tf, Typeface.BOLD);
        } else {
            holder.addressView.setTypeface(tf, Typeface.NORMAL);
        }
    }

    /**
     * Returns address that will be displayed on list.
     * 
     */
    private String getDisplayName(ChatThread2 threadData) {
        String name;
        // Type 0 uses the contact's display name, type 1 the raw address, type 2 the invitation or
        // group title, and any other type the address. Type 0 and the default case replace the
        // user's own phone number with the messages_me string.
        switch (threadData.getType()) {
            case 0:
                name = getContactName(threadData);
                if (name.equals(VippieApplication.getSettings().getPhoneNumber()))
                    name = context.getString(R.string.messages_me);
                break;
            case 1:
                name = getAddress(threadData);
                break;
            case 2:
                name = getInvitationText(threadData);
                break;
            default:
                name = threadData.getAddress();
                if (name.equals(VippieApplication.getSettings().getPhoneNumber()))
                    name = context.getString(R.string.messages_me);
                break;
        }

        int unreadMessageCount = threadData.getUnreadCount();
        // For example, a name "Bob" with 3 unread messages gives "Bob (3)"; a count of zero adds
        // nothing.
        String text = name + (unreadMessageCount != 0 ? " (" + unreadMessageCount + ")" : "");
        return text;
    }

    private String getInvitationText(final ChatThread2 threadData) {
        String address;
        long chatID = ((ChatThread) threadData).getChatId();

        // The invitation text is kept only while the chat state is STARTED. Any other state shows
        // the chat's title, or the generic group-chat label when there is no event or its title is
        // empty.
        address = context.getString(R.string.msg_threads_invitation);

        ChatState state = GroupChatManager.getInstance().getState(chatID);
        if (state != ChatState.STARTED) {
            ChatMessageEvent event = GroupChatManager.getInstance().getChat(chatID);
            if (event != null && !StringUtils.isEmpty(event.getTitle()))
                address = event.getTitle();
            else
                address = context.getString(R.string.msg_threads_group_chat);
        }
        return address;
    }

    private String getContactName(ChatThread2 threadData) {
        String fullName;
        Object contactOrName = threadData.getContact();
        // A Contact is named through VippieApplication, with the thread address passed along; any
        // other object falls back to the raw address.
        if (contactOrName instanceof Contact) {
            final Contact contact = (Contact) contactOrName;
            Logger.debug("Messages list adapter, mContact: " + threadData.getAddress());
            fullName = VippieApplication.getDisplayName(contact, threadData.getAddress());
        } else {
            fullName = threadData.getAddress();
        }
        return fullName;
    }

    private String getAddress(ChatThread2 threadData) {
        String address;
        address = threadData.getAddress();
        return address;
    }

    private String getPreviewText(ChatThread2 threadData) {
        String previewText = threadData.getLastMessage().getText();
        // Null or empty text gives null.
        if ((previewText != null) && (previewText.length() > 0)) {

            // Text containing a single tilde is replaced by the unsupported-operation message
            // before it is shortened.
            if (TildeUtils.containsSingleTilde(previewText))
                previewText = context.getString(R.string.messages_unsupported_operation);

             // Text up to 32 characters passes unchanged; longer text keeps its first 32
             // characters plus "...", so 40 characters become 35.
             if (previewText.length() <= 32)
                    return previewText;
             previewText = previewText.substring(0, 32) + "...";
        } else {
            previewText = null;
        }
        
        return previewText;
    }

    private String getDateText(ChatThread2 threadData) {
        Date date = threadData.getLastMessage().getDate();
        // getView hides the date view when this returns null.
        return DateUtils.formatDate(context, date);
    }

    private Comparator createComparator() {
        return new ThreadComparator(this);
    }

    public void setThreads(Vector newThreads) {
        // A new Vector receives the elements, so later sorting and clear() leave the caller's
        // vector alone. Every element must be a ChatThread2, or the loop's cast throws.
        threads = new Vector(newThreads.size());
        for(ChatThread2 t: (Vector<ChatThread2>)newThreads){
            threads.add(t);
        }
        // The list is sorted before notifyDataSetChanged, so it redraws already in newest-first
        // order.
        Collections.sort(threads, createComparator());
        notifyDataSetChanged();
    }

    public int getThreadCount() {
    	// Must not be called after release, because threads is read here without a null check.
    	return threads.size();
    }
    
    public void clear() {
        // Does not call notifyDataSetChanged itself; it also needs threads to be non-null.
        threads.clear();
    }

    public void setAvatarLoader(ImageLoadCallback imgLoader) {
        this.avatarLoader = imgLoader;
    }

    public void release() {
        // emoticonGetter is the only reference kept; getCount then returns 0 and getItem returns
        // null.
        threads = null;
        context = null;
        inflater = null;
        avatarLoader = null;
    }

}
