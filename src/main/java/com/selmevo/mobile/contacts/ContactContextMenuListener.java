/*
 * Callback contract that lets a contact list item build its context menu and react when one of its
 * entries is chosen.
 */
package com.selmevo.mobile.contacts;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

public interface ContactContextMenuListener {
  public boolean onContextItemSelected(ContactListItem item, int menuId, MenuItem menuItem);
  public void onCreateContextMenu(ContactListItem item, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);
}
