/*
 * Stand-in for the section adapter of the HeaderListView library (obfuscated name
 * com.applidium.headerlistview.f), which no registry serves: it lays the sections out as one
 * list, each section's header row (if it has one) followed by its rows.
 */
package com.applidium.headerlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class f extends BaseAdapter {
    /** Number of sections. */
    public abstract int a();

    /** Number of rows in a section. */
    public abstract int a(int section);

    /** View of a row. */
    public abstract View a(int section, int row, View convertView, ViewGroup parent);

    /** View of a section header. */
    public abstract View a(int section, View convertView, ViewGroup parent);

    /** Item of a row. */
    public abstract Object a(int section, int row);

    /** Whether the section shows a header. */
    public abstract boolean b(int section);

    /** Number of row view types. */
    public abstract int b();

    /** View type of a row, below b(). */
    public abstract int b(int section, int row);

    /** Number of header view types. */
    public abstract int c();

    /** Position of a row in the whole list. */
    public int c(int section, int row) {
        int position = 0;
        for (int s = 0; s < section; s++) {
            position += (b(s) ? 1 : 0) + a(s);
        }
        return position + (b(section) ? 1 : 0) + row;
    }

    /** {section, row} of a list position; row -1 is the section's header. */
    private int[] locate(int position) {
        for (int s = 0, sections = a(); s < sections; s++) {
            if (b(s)) {
                if (position == 0) {
                    return new int[]{s, -1};
                }
                position--;
            }
            int rows = a(s);
            if (position < rows) {
                return new int[]{s, position};
            }
            position -= rows;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int s = 0, sections = a(); s < sections; s++) {
            count += (b(s) ? 1 : 0) + a(s);
        }
        return count;
    }

    /** The row's item; null for a header. */
    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? null : a(at[0], at[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, b() + c());
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? b() : b(at[0], at[1]);
    }

    @Override
    public boolean isEnabled(int position) {
        return locate(position)[1] >= 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return at[1] < 0 ? a(at[0], convertView, parent) : a(at[0], at[1], convertView, parent);
    }
}
