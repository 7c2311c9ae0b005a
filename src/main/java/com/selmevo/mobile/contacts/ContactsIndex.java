/*
 * Groups contact items by the upper-cased first character of their display name, in first-seen
 * order. Sections and rows are served from either the full groups or the filter's result.
 * ContactsFilter writes into filteredGroups and then calls rebuildSections, which copies the
 * active group keys into the sections array used for lookup by position.
 */
package com.selmevo.mobile.contacts;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ContactsIndex {
  final LinkedHashMap groupedContacts = new LinkedHashMap();
  /**
   * Created before filteredGroups is assigned, so the filter's constructor must not touch the
   * owner's maps.
   */
  ContactsFilter filter = new ContactsFilter(this);
  LinkedHashMap filteredGroups = new LinkedHashMap();
  
  Character[] sections;

  public ContactsIndex(ContactListItem[] contacts) {
    setContacts(contacts);
  }

  private void setContacts(ContactListItem[] contacts) {
    groupContacts(contacts);
  }

  private void groupContacts(ContactListItem[] contacts) {

    // contacts must not be null, or the loop throws.
    for (ContactListItem c : contacts) {
      String name = c.getDisplayName();
      
      // Items with an empty name are left out of every section.
      if (name.length() > 0) {
        Character firstLetter = name.charAt(0);
        // "anna" and "Adam" both land in section 'A'. Groups keep insertion order, so sections
        // follow the order in which letters first appear, not the alphabet.
        firstLetter = toUpperLetter(firstLetter);
        
        List items = (ArrayList) groupedContacts.get(firstLetter);
        
        if (items != null) {
          items.add(c);
        } else {
          items = new ArrayList();
          items.add(c);
          groupedContacts.put(firstLetter, items);
        }
      }
    }
    
    rebuildSections();
    
    filter.clearFilteredGroups();
  }
  
  private char toUpperLetter(Character x) {
    return Character.toUpperCase(x);
  }

  private LinkedHashMap activeGroups() {
    return filter.hasActiveFilter() ? filteredGroups : groupedContacts;
  }

  final void rebuildSections() {
    // Must run after any change to the groups or the filter, or getSection returns stale letters.
    sections = new Character[activeGroups().size()];
    
    int z = 0;
    
    for (Character c : (Set<Character>) activeGroups().keySet()) {
      sections[z++] = c;
    }
  }

  public Character getSection(int i) {
    return sections[i];
  }

  public ArrayList getContacts(Character section) {
    return (ArrayList) activeGroups().get(section);
  }

  public int getSectionCount() {
    return activeGroups().size();
  }

  public void setFilter(String pattern, int mode) {
    filter.applyFilter(pattern, mode);
  }

  @Deprecated
  public ContactListItem[] getAllContacts() {
    return null;
  }
}
