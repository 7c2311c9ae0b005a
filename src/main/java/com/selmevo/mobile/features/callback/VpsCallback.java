/*
 * Callback implementation that fixes its service URL on construction: FeatureFlags.callbackUrl
 * when set, otherwise an HTTP URL on the settings host ending in a query marker for appended
 * parameters.
 */
package com.selmevo.mobile.features.callback;

import com.selmevo.mobile.VippieApplication;
import com.selmevo.mobile.util.FeatureFlags;
import com.voipswitch.util.Logger;

import java.util.concurrent.CopyOnWriteArraySet;

public class VpsCallback implements Callback {

  private CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
  private final String url;

  public VpsCallback() {
    Logger.debug("VPSCallback: <init>");
    url = FeatureFlags.callbackUrl != null ? FeatureFlags.callbackUrl : "http://"
        + VippieApplication.getSettings().getHost() + "/vsservices/callback.aspx?";
  }
}
