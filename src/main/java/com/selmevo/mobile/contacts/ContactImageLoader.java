/*
 * Runs avatar retrievals for SIP addresses on a handler bound to a looper from
 * HandlerThreadFactory, passing each task the caller's result handler. Both load methods share the
 * pendingLoads map, keyed by address, and both hold this object's lock. A newer request for an
 * address therefore cancels the retriever still recorded for it. Once shutdown quits the looper,
 * any further load throws IllegalStateException.
 */
package com.selmevo.mobile.contacts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.util.HandlerThreadFactory;

import java.util.HashMap;

public class ContactImageLoader {
  /**
   * Maps each address to the latest retriever posted for it; it is guarded by this object's lock,
   * like handler.
   */
  private final HashMap pendingLoads = new HashMap();
  private Handler handler;

  public ContactImageLoader() {
    handler = new Handler(new HandlerThreadFactory().createLooper());
  }

  public synchronized void loadImage(String sip, UriValidator sipHost,
      ImageView imageView, Activity parent, Handler resultHandler) {

    if (handler == null) {
      throw new IllegalStateException("Already destroyed");
    }

    AbstractAvatarRetriever downloader = (AbstractAvatarRetriever) pendingLoads
        .get(sip);
    // Only one retriever per address stays active: two quick loads for the same address leave only
    // the second one running.
    if (downloader != null) {
      downloader.cancel();
    }

    ImageViewAvatarRetriever task = new ImageViewAvatarRetriever(this,
        sip, sipHost, parent,
        resultHandler, imageView);
    pendingLoads.put(sip, task);
    handler.post(task);
  }
  
  public synchronized void loadImageWithListener(String sip, UriValidator host, AvatarCallback listener, Activity parent, Handler resultHandler) {
    if(handler == null) {
      throw new IllegalStateException("Already destroyed");
    }
    
    AbstractAvatarRetriever downloader = (AbstractAvatarRetriever) pendingLoads.get(sip);
    if(downloader != null) {
      downloader.cancel();
    }
    
    CallbackAvatarRetriever task = new CallbackAvatarRetriever(this, sip, host, parent, resultHandler, listener);
    pendingLoads.put(sip, task);
    handler.post(task);
  }

  /**
   * Clearing handler makes later loads fail fast instead of posting to a quit looper; a repeated
   * call does nothing.
   */
  public synchronized void shutdown() {
    if (handler != null) {
      handler.getLooper().quit();
      handler = null;
    }
  }

  protected void setImage(ImageView avatar, Bitmap image) {
    avatar.setImageBitmap(image);
    avatar.setBackgroundDrawable(avatar.getResources().getDrawable(
        R.color.transparent));
  }
}
