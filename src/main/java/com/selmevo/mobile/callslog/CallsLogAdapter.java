/*
 * Lists call-log entries from an array the adapter owns. setEntries swaps the array and asks the
 * list to redraw, and getView fills each row with the entry's type label and its local date and
 * time. Subclasses choose what a row tap does by overriding getCallClickListener, which getView
 * asks for on every row it binds.
 */
package com.selmevo.mobile.callslog;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.voipswitch.calllog.CallLogEntry;

/**
 * Rows of call-log entries (kind of call and its date); a tap on a row runs the entry's call
 * click listener.
 */
public class CallsLogAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Never null: it starts empty and setEntries turns a null argument into an empty array, so
     * getCount returns 0 rather than failing.
     */
    private CallLogEntry[] entries = new CallLogEntry[0];

    public CallsLogAdapter(Context context) {
        this.context = context;
    }

    public void setEntries(CallLogEntry[] entries) {
        this.entries = entries == null ? new CallLogEntry[0] : entries;
        notifyDataSetChanged();
    }

    public void clear() {
        entries = new CallLogEntry[0];
    }

    /** What a tap on the entry's row does; none by default. */
    public View.OnClickListener getCallClickListener(CallLogEntry entry) {
        return null;
    }

    @Override
    public int getCount() {
        return entries.length;
    }

    @Override
    public Object getItem(int position) {
        return entries[position];
    }

    @Override
    public long getItemId(int position) {
        return entries[position].getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field below is set again, so nothing of its old
        // entry stays visible.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.call_log_row, parent, false);
        // The entry's type is an index into the call_log_types string array, so it must lie within
        // that array's bounds.
        CallLogEntry entry = entries[position];
        ((TextView) row.findViewById(R.id.call_log_type)).setText(
                context.getResources().getStringArray(R.array.call_log_types)[entry.getType()]);
        ((TextView) row.findViewById(R.id.call_log_date)).setText(
                DateFormat.getDateFormat(context).format(entry.getDate()) + " "
                        + DateFormat.getTimeFormat(context).format(entry.getDate()));
        // Set even when the listener is null, so a recycled row loses the listener of the entry it
        // showed before.
        row.setOnClickListener(getCallClickListener(entry));
        return row;
    }
}
