/*
 * Abstract base for chat message list adapters. Messages are wrapped in MessageBase items, and
 * each bind builds a view item through MessageItemFactory. Status, delivery and sending indicators
 * are set from the message's state and the message store. Avatars are looked up first in a shared
 * bitmap map keyed by login or number, then in a file under the avatars storage path, then through
 * the contacts manager. A default bitmap is seeded under the key default_avatar. The item list
 * changes only on the main thread and does not notify by itself; sending a message with what 0 to
 * handler refreshes the list.
 */
package com.selmevo.mobile.messages.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.features.attachment.AttachmentInfo;
import com.selmevo.mobile.features.attachment.AttachmentType;
import com.selmevo.mobile.messages.EmoticonImageGetter;
import com.selmevo.mobile.messages.adapter.AttachmentItemCallbacks;
import com.selmevo.mobile.messages.adapter.MessageBase;
import com.selmevo.mobile.messages.adapter.MessageItemFactory;
import com.selmevo.mobile.messages.adapter.MessageViewHolder;
import com.selmevo.mobile.messages.adapter.MessagesListConfig;
import com.selmevo.mobile.util.DateUtils;
import com.selmevo.mobile.util.StoragePaths;
import com.selmevo.mobile.util.StringUtils;
import com.voipswitch.contacts.Contact;
import com.voipswitch.messages.MessageDetails;
import com.selmevo.mobile.settings.AccountSettings;
import com.voipswitch.util.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MessagesListAdapter extends BaseAdapter
{
  protected final Context context;
  /**
   * Created on the constructing thread, so its messages run on that thread's looper. It is handed
   * to each message item's config, so items can request a refresh.
   */
  protected Handler handler = new AdapterHandler(this);
  /**
   * Holds MessageBase wrappers, not raw MessageDetails.
   */
  protected List items;
  protected final LayoutInflater inflater;
  protected EmoticonImageGetter imageLoader;
  /**
   * Keys are logins, message numbers and default_avatar. Nothing in this class removes entries, so
   * cached bitmaps stay for the adapter's lifetime.
   */
  protected Map avatarCache = new HashMap();

  /**
   * Passed to getContactPhoto so that contact photo loads report back to this adapter.
   */
  private AvatarLoadCallback avatarCallback = new AvatarLoadCallback(this);

  public MessagesListAdapter(Context context)
  {
    this.context = context;
    this.items = new ArrayList();
    this.inflater = LayoutInflater.from(context);
    this.imageLoader = new EmoticonImageGetter(context);
    // Seeds the fallback bitmap that every avatar path uses when no picture is found.
    this.avatarCache.put("default_avatar", BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_list_contact));
  }

  private void assertMainThread()
  {
    // Compares thread objects, so a call from a background thread fails at once instead of
    // changing the list behind the ListView.
    if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
      throw new IllegalStateException("Access from non-main thread!");
    }
  }

  private String getStatusText(MessageDetails message)
  {
    String status;
    // Status 0 maps to the send error text; every other status gives an empty string.
    switch (message.getStatus()) {
    case 0:
      status = this.context.getResources().getString(R.string.send_error);
      break;
    default:
      status = "";
      break;
    }
    return status;
  }

  private Bitmap loadBitmapFromFile(String path, ImageView view)
  {
    // Returns null for a null path, a missing file or an image that cannot be decoded. Once a
    // stream is opened, it is closed in the finally block.
    if (path != null)
    {
      BufferedInputStream stream = null;
      try
      {
        stream = new BufferedInputStream(new FileInputStream(path));
        Bitmap bitmap;
        if (stream != null)
          bitmap = BitmapFactory.decodeStream(stream);
        else
          bitmap = null;
        if (bitmap != null)
          return bitmap;
      }
      catch (FileNotFoundException e)
      {
        Logger.warn("MessagesListAdapter: error reading file from path: " + path, e);
      }
      finally
      {
        if (stream != null)
        {
          try
          {
            stream.close();
          }
          catch (IOException e)
          {
            // nothing left to do once the bitmap has been decoded
          }
        }
      }
    }
    return null;
  }

  private void loadAvatarFromService(ImageView view, MessageDetails message)
  {
    // Contact avatars are cached under the message number, separately from the login-keyed
    // entries.
    if (this.avatarCache.containsKey(message.getNumber()))
    {
      view.setImageBitmap((Bitmap)this.avatarCache.get(message.getNumber()));
      Logger.debug("bitmap cache get from cache for: " + message.getNumber());
    }
    else
    {
      Contact contact = VippieApplication.getContactsManager().getContactByAddress(message.getNumber(), true);
      if (contact != null)
      {
        Bitmap bitmap = VippieApplication.getContactsManager().getContactPhoto(contact, this.avatarCallback);
        // A null photo falls back to the default without caching anything, so the lookup repeats
        // on the next bind.
        if (bitmap != null)
        {
          this.avatarCache.put(message.getNumber(), bitmap);
          view.setImageBitmap(bitmap);
          Logger.debug("bitmap cache saved to cache, login: " + message.getNumber());
        }
        else
        {
          Logger.debug("bitmap cache get from cache for default");
          view.setImageBitmap((Bitmap)this.avatarCache.get("default_avatar"));
        }
      }
      else
      {
        Logger.debug("bitmap cache get from cache for default");
        view.setImageBitmap((Bitmap)this.avatarCache.get("default_avatar"));
      }
    }
  }

  public static void scanFile(Context context, File file, String mimeType)
  {
    // MediaScannerConnection takes parallel arrays, so the single path and type are each placed at
    // index 0; no completion callback is given.
    String[] paths = new String[1];
    paths[0] = file.getPath();
    String[] mimeTypes = new String[1];
    mimeTypes[0] = mimeType;
    MediaScannerConnection.scanFile(context, paths, mimeTypes, null);
  }

  protected void bindMessageView(View view, MessageDetails message)
  {
    // A fresh item is built for every bind, and resetView runs before bindView so that a recycled
    // row loses the state of its previous message.
    AttachmentItemCallbacks item = MessageItemFactory.createItem(message, new MessagesListConfig(this.context, this.handler, this));
    item.resetView(view);
    item.bindView(view);
  }

  protected void bindStatusText(MessageViewHolder holder, MessageDetails message)
  {
    // Rows whose layout has no date view are skipped.
    if (holder.date == null)
      return;
    String text;
    // An undelivered outgoing message shows nothing while it is still pending and a status text
    // otherwise, such as the send error for status 0. Every other message shows its formatted
    // date.
    if (message.isOutgoing() && !message.isDelivered())
    {
      if (VippieApplication.getMessageStore().isPending(message))
        text = "";
      else
        text = getStatusText(message);
    }
    else
      text = formatDateText(message);
    holder.date.setText(text);
  }

  // Searches from the newest message for the one whose first attachment has the given id
  public int findPositionById(Long id)
  {
    // Scans from the end, so with matches at positions 1 and 3 of five items the result is 3. It
    // returns -1 when nothing matches or the list is empty.
    for (int position = this.items.size() - 1; position >= 0; position--)
    {
      AttachmentInfo[] attachments = AttachmentInfo.parse(((MessageBase)this.items.get(position)).getMessage().getContent());
      // Messages without attachments are skipped.
      if ((attachments.length > 0) && (AttachmentType.getId(attachments[0]).longValue() == id.longValue()))
        return position;
    }
    return -1;
  }

  @Override
  public int getCount()
  {
    return this.items != null ? this.items.size() : 0;
  }

  protected MessageDetails getContact(int position)
  {
    return ((MessageBase)getItem(position)).getMessage();
  }

  @Override
  public Object getItem(int position)
  {
    return this.items != null ? this.items.get(position) : null;
  }

  @Override
  public long getItemId(int position)
  {
    // Ids are positions, so they change when items are inserted or removed.
    return position;
  }

  @Override
  public int getItemViewType(int position)
  {
    MessageDetails message = getContact(position);
    // Returns 1 for outgoing and 0 otherwise, within the two types that getViewTypeCount reports;
    // a null message counts as 0.
    return (message != null) && (message.isOutgoing()) ? 1 : 0;
  }

  protected abstract int getIncomingViewType();

  protected abstract int getOutgoingViewType();

  protected int getRowType(int position)
  {
    MessageDetails message = getContact(position);
    // Unlike getItemViewType, this maps a null message to the outgoing type; direction 0 means
    // incoming.
    return message != null ? getTypeOf(message) : getOutgoingViewType();
  }

  private int getTypeOf(MessageDetails message)
  {
    return message.getDirection() == 0 ? getIncomingViewType() : getOutgoingViewType();
  }

  @Override
  public int getViewTypeCount()
  {
    return 2;
  }

  protected String formatDateText(MessageDetails message)
  {
    return DateUtils.formatDate(this.context, message.getDate());
  }

  protected void loadAvatar(ImageView view, MessageDetails message)
  {
    if (view != null)
    {
      AccountSettings settings = VippieApplication.getAccountSettings();
      // Direction 0 loads the sender's avatar and direction 1 loads the account owner's own
      // avatar; other directions leave the view unchanged.
      switch (message.getDirection()) {
      case 0:
        loadAvatarByLogin(settings.getLogin(), view, message, settings);
        break;
      case 1:
        loadAvatarByAlias(settings.getLogin(), view, settings);
        break;
      default:
        break;
      }
    }
  }

  private void loadAvatarByAlias(String login, ImageView view, AccountSettings settings)
  {
    // For the own avatar, a cached bitmap for the login is used first. Next comes the file named
    // from the login plus av.jpg, if the account's avatar date is not empty. The default is used
    // otherwise.
    if (!StringUtils.isEmpty(login) && this.avatarCache.containsKey(login))
    {
      view.setImageBitmap((Bitmap)this.avatarCache.get(login));
    }
    else if (!settings.getAvatarDate().equals(""))
    {
      // For login user1 the path is the avatars folder followed by user1av.jpg.
      Bitmap bitmap = loadBitmapFromFile(StoragePaths.getPath("avatars/") + login + "av.jpg", view);
      if (bitmap != null)
      {
        this.avatarCache.put(login, bitmap);
        Logger.debug("bitmap cache saved to cache, login: " + login);
        view.setImageBitmap(bitmap);
      }
      else
      {
        Logger.debug("bitmap cache get from cache for default");
        view.setImageBitmap((Bitmap)this.avatarCache.get("default_avatar"));
      }
    }
    else
    {
      Logger.debug("bitmap cache get from cache for default");
      view.setImageBitmap((Bitmap)this.avatarCache.get("default_avatar"));
    }
  }

  private void loadAvatarByLogin(String login, ImageView view, MessageDetails message, AccountSettings settings)
  {
    String senderLogin = message.getSenderLogin();
    // An empty sender login never hits the cache and goes on to the file and service steps.
    if ((!StringUtils.isEmpty(senderLogin)) && (this.avatarCache.containsKey(senderLogin)))
    {
      view.setImageBitmap((Bitmap)this.avatarCache.get(senderLogin));
      Logger.debug("bitmap cache get from cache, login: " + senderLogin);
    }
    else if (!"null".equals(VippieApplication.getSipManager().getAvatarManager().getAvatarPath(senderLogin)))
    {
      // The file name is the sender login followed by _thumbnail.jpg inside the avatars folder; a
      // failed load falls back to the contacts lookup.
      Bitmap bitmap = loadBitmapFromFile(StoragePaths.getPath("avatars/") + senderLogin + "_thumbnail.jpg", view);
      if (bitmap != null)
      {
        this.avatarCache.put(senderLogin, bitmap);
        Logger.debug("bitmap cache saved to cache, login: " + senderLogin);
        view.setImageBitmap(bitmap);
      }
      else
      {
        loadAvatarFromService(view, message);
      }
    }
    else
    {
      loadAvatarFromService(view, message);
    }
  }

  public void onDataChanged()
  {
  }

  public void setItems(List messages)
  {
    // Only replaces the content, so the caller must refresh the list afterwards, for example with
    // handler message 0.
    assertMainThread();
    this.items.clear();
    // Each message is wrapped in a new MessageBase; the unchecked cast requires the list to hold
    // only MessageDetails.
    for (MessageDetails message : (List<MessageDetails>)messages)
    {
      this.items.add(new MessageBase(message));
    }
  }

  protected void setIndicatorVisible(MessageViewHolder holder, boolean visible)
  {
    // INVISIBLE keeps the icon's space in the row, so the layout does not shift when the delivery
    // state changes.
    if (visible)
      holder.deliveredIcon.setVisibility(View.VISIBLE);
    else
      holder.deliveredIcon.setVisibility(View.INVISIBLE);
  }

  public void updateItem(MessageDetails message)
  {
    assertMainThread();
    // Replaces the first item whose message id matches. With no match the list is left as it is,
    // and no refresh is triggered in either case.
    if (this.items != null)
      for (int i = 0; i < this.items.size(); i++)
        if (((MessageBase)this.items.get(i)).getMessage().getId() == message.getId())
        {
          this.items.set(i, new MessageBase(message));
          return;
        }
  }

  protected void updateStatusIcon(MessageViewHolder holder, MessageDetails message)
  {
    // Only outgoing messages (direction 1) that are still pending in the message store show the
    // animated sending indicator; otherwise it is hidden and its animation stopped.
    if ((message.getDirection() == 1) && (VippieApplication.getMessageStore().isPending(message)))
    {
      holder.sendingIndicator.setVisibility(View.VISIBLE);
      holder.sendingIndicator.startAnimation();
    }
    else
    {
      holder.sendingIndicator.setVisibility(View.GONE);
      holder.sendingIndicator.stopAnimation();
    }
  }
}
