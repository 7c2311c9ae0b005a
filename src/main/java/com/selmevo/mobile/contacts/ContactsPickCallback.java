/*
 * Receives the item list and an int named selected whenever the selection changes.
 */
package com.selmevo.mobile.contacts;

import java.util.List;

public interface ContactsPickCallback {
  public void onSelectionChanged(List items, int selected);
}
