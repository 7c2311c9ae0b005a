/*
 * ListView that exposes chat thread entries through its MessageThreadsAdapter, with the entry
 * getters and setters all delegating to that adapter. The avatar callback is stored on the view as
 * well as passed to the adapter, so an adapter rebuilt after re-attach gets the same callback.
 */
package com.selmevo.mobile.messages.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.selmevo.mobile.util.ImageLoadCallback;
import com.voipswitch.messages.ChatThread2;

import java.util.Vector;

/**
 * A ListView that creates and owns its MessageThreadsAdapter. The adapter is released when the
 * view is detached and created again when the view is re-attached.
 */
public class MessageThreadsList extends ListView
{
  private MessageThreadsAdapter adapter;
  private ImageLoadCallback imageReadyCallback;

  public MessageThreadsList(Context context)
  {
    super(context);
    initAdapter(context);
  }

  public MessageThreadsList(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initAdapter(context);
  }

  private void initAdapter(Context context)
  {
    this.adapter = new MessageThreadsAdapter(getContext());
    setAdapter(this.adapter);
  }

  /**
   * The entry methods use the adapter directly, so they are meant for an attached view; after
   * detach the adapter is null until the view is re-attached.
   */
  public void clearEntries()
  {
    this.adapter.clear();
  }

  public int getEntryCount()
  {
    return this.adapter.getThreadCount();
  }

  public ChatThread2 getEntry(int position)
  {
    return (ChatThread2)this.adapter.getItem(position);
  }

  public void refreshEntries()
  {
    this.adapter.notifyDataSetChanged();
  }

  public void setEntries(Vector entries)
  {
    this.adapter.setThreads(entries);
  }

  public void setImageReadyCallback(ImageLoadCallback callback)
  {
    this.imageReadyCallback = callback;
    // The adapter is null between detach and re-attach; in that case the callback is applied when
    // onAttachedToWindow builds the new adapter.
    if (this.adapter != null)
      this.adapter.setAvatarLoader(callback);
  }

  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // Rebuilds only after a detach; on the first attach the adapter created in the constructor is
    // kept.
    if (this.adapter == null)
    {
      initAdapter(getContext());
      if (this.imageReadyCallback != null)
        this.adapter.setAvatarLoader(this.imageReadyCallback);
    }
  }

  @Override
  protected void onDetachedFromWindow()
  {
    // Listeners and the adapter are unset before release, so release runs only after the ListView
    // has let go of the adapter.
    setOnItemClickListener(null);
    setOnItemLongClickListener(null);
    setOnItemSelectedListener(null);
    setAdapter(null);
    this.adapter.release();
    this.adapter = null;
    super.onDetachedFromWindow();
  }
}
