/*
 * Narrows the index's letter groups to the entries whose supportsAction accepts the filter text
 * and type. The result goes into the index's filteredGroups, and the index's sections are then
 * rebuilt. The last text and type are kept, so a longer query with more words is searched within
 * the previous result rather than within all groups. An empty text with type 0 clears the result
 * instead.
 */
package com.selmevo.mobile.contacts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ContactsFilter {

  private String filterText;
  private int filterType;
  
  final ContactsIndex owner;
  
  ContactsFilter(ContactsIndex owner) {
    this.owner = owner;
    
    this.filterText = "";
    this.filterType = 0;
  }
  
  public void clearFilteredGroups() {
    owner.filteredGroups.clear();
  }
  
  public boolean applyFilter(String filterText, int filterType) {
    filterText = filterText == null ? "" : filterText;

    if ("".equals(filterText) && filterType == 0) {
      this.clearResults(!"".equals(this.filterText));
    } else {
      // Refining reads owner.filteredGroups; otherwise the search starts again from every group.
      if (this.isRefinement(filterText, filterType)) {
        // filter on previous filter
        this.filterGroups(filterText, filterType, owner.filteredGroups);
      } else {
        this.filterGroups(filterText, filterType, owner.groupedContacts);
      }
    }

    // Stored before rebuildSections, so hasActiveFilter already sees the new text when the index
    // picks which groups to show.
    this.filterText = filterText;
    this.filterType = filterType;

    owner.rebuildSections();
    
    return true;
  }

  /**
   * Worked cases: from "john" to "john s" the word counts are 1 and 2, so the prior result is
   * filtered. From "jo" to "joh" the counts are equal, and from "john" to "john " they are too,
   * because split drops trailing empty parts; both search all groups again.
   */
  private boolean isRefinement(String filterText, int filterType) {
    return (!(this.filterText.equals("")) && filterText.startsWith(this.filterText) && filterType == this.filterType && !sameWordCount(filterText));
  }

  private boolean sameWordCount(String filterText) {
    return this.filterText.split(" ").length == filterText.split(" ").length;
  }
 
  private void clearResults(boolean clearFilters) {
    // Only when a non-empty text was active: each previously matched entry has supportsAction
    // called with an empty text and the last type.
    if (clearFilters) {
      Iterator i = owner.filteredGroups.values().iterator();

      while (i.hasNext()) {

        List<ContactListItem> entries = (ArrayList<ContactListItem>) i.next();

        for (ContactListItem k : entries) {
          k.supportsAction("", filterType);
        }
      }
    }

    owner.filteredGroups.clear();
  }

  private void filterGroups(
      String filterText, 
      int filterType,
      LinkedHashMap groups2) {
    LinkedHashMap groups = groups2;

    LinkedHashMap filteredGroups = new LinkedHashMap();

    Set<Map.Entry> keys = groups.entrySet();

    for (Map.Entry k : keys) {
      Character key = (Character) k.getKey();

      List<ContactListItem> entries = (ArrayList<ContactListItem>) k.getValue();

      List<ContactListItem> filteredResult = new ArrayList<ContactListItem>();

      for (ContactListItem entry : entries) {

        if (entry.supportsAction(filterText, filterType)) {
          filteredResult.add(entry);
        }
      }

      // Letters with no matching entry are left out, so they get no section.
      if (filteredResult.size() > 0) {
        filteredGroups.put(key, filteredResult);
      }
    }

    // The new map is built in full before clearing, because groups2 can be owner.filteredGroups
    // itself when refining.
    owner.filteredGroups.clear();
    owner.filteredGroups.putAll(filteredGroups);
  }

  public boolean hasActiveFilter() {
    // A non-empty text that matched nothing still counts as active, so the index shows zero
    // sections rather than all contacts.
    return (owner.filteredGroups.size() > 0 || !"".equals(filterText) || filterType != 0);
  }

}
