/*
 * Wraps a title text view and an optional icon found in a given layout; the icon starts hidden and
 * only shows once an image resource is set.
 */
package com.selmevo.mobile.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevo.mobile.R;

public class ActivityTitleHolder {
  protected TextView title;
  private ImageView icon;

  public ActivityTitleHolder(View layout) {
    icon = (ImageView) layout.findViewById(R.id.activity_title_icon);
    title = (TextView) layout.findViewById(R.id.activity_title);
    // GONE rather than INVISIBLE, so a title without an icon takes no room for it.
    setIconVisible(false);
  }

  public void setIconResource(int resId) {
    icon.setImageResource(resId);
    setIconVisible(true);
  }

  public void setTitle(String titleStr) {
    title.setText(titleStr);
  }

  public void setIconVisible(boolean visible) {
    icon.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
