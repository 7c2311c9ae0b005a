/*
 * Feeds a sectioned list from a ContactsIndex: each section is one first letter, and each row view
 * is built by its ContactListItem. View types come from the order in which item classes were
 * registered. Filtering goes through the index, using the mode chosen by setExactMatch or
 * setPrefixMatch. Picked ids and the selection lock are applied to each item just before its view
 * is built. Before setContacts runs, the section and row count overrides report zero and setFilter
 * does nothing.
 */
package com.selmevo.mobile.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.util.TimeMeasure;

import java.util.ArrayList;
import java.util.List;

public class ContactsHeaderAdapter extends com.applidium.headerlistview.f {
  private boolean pickedOnly;
  private ContactsIndex index;

  private long[] pickedIds;

  private Context context;
  private LayoutInflater inflater;

  private String filterPattern;
  private int filterMode = 0;

  protected boolean selectionLocked = false;

  /**
   * Item classes in registration order; a class's position in this list is its view type index.
   */
  private final List registeredTypes = new ArrayList(10);

  /**
   * Passed unchanged to each item's getView.
   */
  private int displayLimit = Integer.MAX_VALUE;

  public ContactsHeaderAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  public void registerType(Class c) {
    // Duplicates are ignored, so a class keeps its first index.
    if (!registeredTypes.contains(c)) {
      registeredTypes.add(c);
    }
  }

  public int getTypeCount() {
    return registeredTypes.size();
  }

  public int getTypeIndex(ContactListItem item) {
    // Exact class lookup: a subclass of a registered class does not match and throws.
    int idx = registeredTypes.indexOf(item.getClass());
    if (idx < 0) {
      throw new IllegalStateException(String.format("Type not registered! %s",
          item.getClass()));
    }

    return idx;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  public void setDisplayLimit(int n) {
    displayLimit = n;
  }

  /**
   * Sets the contacts to display.
   * 
   * @param contacts
   */
  public void setContacts(ContactListItem[] contacts) {
    if (contacts != null) {
      int len = contacts.length;
    }

    // A new index replaces the old one and drops any filter applied to it, while filterPattern
    // still holds the old text.
    index = new ContactsIndex(contacts);
    this.notifyDataSetChanged();
  }

  public void setFilter(String pattern) {
    if (index != null) {
      TimeMeasure t = new TimeMeasure("filter pattern set").start();
      // Uses the most recently set mode; changing the mode alone does not re-filter until the next
      // setFilter.
      index.setFilter(pattern, filterMode);
      filterPattern = pattern;
      t.stop().print();

      this.notifyDataSetChanged();
    }
  }

  public String getFilter() {
    return filterPattern;
  }

  public void setExactMatch(boolean isExactMatch) {
    // setExactMatch and setPrefixMatch share filterMode, so the last call wins:
    // setExactMatch(true) followed by setPrefixMatch(false) leaves mode 0.
    if (isExactMatch) {
      filterMode = 1;
    } else {
      filterMode = 0;
    }
  }

  public void setPrefixMatch(boolean isPrefectMatch) {
    if (isPrefectMatch) {
      filterMode = 2;
    } else {
      filterMode = 0;
    }
  }

  public boolean isFilterActive() {
    // Judged from the mode alone, not from whether a pattern is set.
    return ActiveStateChecker.isActiveState(filterMode);
  }

  public void findFirstMatch(ContactMatcher matcher) {
    ContactListItem[] contacts = index.getAllContacts();
    if (contacts != null) {
      for (int i = 0, size = contacts.length; i < size; i++) {
        if (matcher.matches(contacts[i])) {
          break;
        }
      }
    }
  }

  public void setPickedOnly(boolean value) {
    pickedOnly = value;
  }

  public void releaseResources() {
    // Row and header views can't be built after this, since both use the inflater or context.
    context = null;
    inflater = null;
  }

  public void lockSelection() {
    // One-way: nothing clears the lock, and every item drawn afterwards is locked.
    selectionLocked = true;
  }

  public void setPickedIds(long[] ids) {
    pickedIds = ids;
  }

  @Override
  public int a() {
    // Counts the index's active groups, so the number shrinks while a filter is applied.
    return index == null ? 0 : index.getSectionCount();
  }

  @Override
  public int a(int sectionIndex) {
    if (index == null) {
      return 0;
    }

    Character section = index.getSection(sectionIndex);
    return index.getContacts(section).size();
  }

  @Override
  public View a(int sectionIndex, int itemIndex, View convertView,
      ViewGroup parent) {

    ContactListItem contact = (ContactListItem) a(sectionIndex, itemIndex);

    // Picked state and lock are applied at every bind, so a change to pickedIds shows on the next
    // redraw.
    bindPicked(contact);

    if (selectionLocked) {
      contact.lockSelection();
    }

    return contact.getView(context, inflater, convertView, pickedOnly,
        displayLimit, c(sectionIndex, itemIndex), parent);
  }

  @Override
  public View a(int sectionIndex, View convertView, ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      // Inflated only when no convertView is passed in; otherwise the given view is reused.
      view = inflater.inflate(R.layout.header_row, null);
    }

    TextView text = (TextView) view.findViewById(R.id.text);
    Character section = index.getSection(sectionIndex);
    text.setText(section.toString());

    return view;
  }

  @Override
  public Object a(int sectionIndex, int itemIndex) {
    // sectionIndex must be below the section count from the last rebuild, or the array lookup
    // throws.
    Character section = index.getSection(sectionIndex);

    return index.getContacts(section).get(itemIndex);
  }

  @Override
  public boolean b(int sectionIndex) {
    return true;
  }

  @Override
  public int b() {
    return this.getTypeCount();
  }

  @Override
  public int b(int sectionIndex, int itemIndex) {
    // The view type is the registration index of the item's class.
    return this.getTypeIndex((ContactListItem) a(sectionIndex, itemIndex));
  }

  @Override
  public int c() {
    return 1;
  }

  private void bindPicked(ContactListItem contact) {
    if (pickedOnly) {
      // Without picked ids, the item's checked state is left as it was.
      if (pickedIds != null) {
        contact.setChecked(containsId(pickedIds, contact.getIdentifier()
            .longValue()));
      }
    }
  }

  /**
   * Linear scan: ids {3, 7} with id 7 gives true on the second element.
   */
  private boolean containsId(long[] ids, long id) {
    boolean found = false;

    for (int i = 0; i < ids.length; i++) {
      if (ids[i] == id) {
        found = true;
        break;
      }
    }

    return found;
  }
}
