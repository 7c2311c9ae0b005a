/*
 * Mutable start and end offsets tied to the ContactItem that owns them.
 */
package com.selmevo.mobile.contacts;

class RowSpan {
    final ContactItem owner;
    int start;
    int end;

    public RowSpan(ContactItem owner, int start, int end) {
        this.owner = owner;
        this.start = start;
        this.end = end;
    }
}
