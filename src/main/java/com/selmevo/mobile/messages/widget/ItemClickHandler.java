/*
 * Handles taps in an emoticon grid. The tapped item is read from the grid's own adapter and cast
 * to an Emoticon. It is then passed to the owning pager adapter's pick listener, and nothing
 * happens when no listener is set.
 */
package com.selmevo.mobile.messages.widget;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.selmevo.mobile.messages.Emoticon;

class ItemClickHandler implements
        android.widget.AdapterView.OnItemClickListener {

    final EmotIconsPagerAdapter owner;

    ItemClickHandler(EmotIconsPagerAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        final Adapter adapter = parent.getAdapter();
        final Emoticon emoticon = (Emoticon) adapter.getItem(position);
        final EmotIconPickedListener iconPickedListener = owner.emotIconPickedListener;
        if (iconPickedListener != null) iconPickedListener.onEmotIconPicked(emoticon);
    }
}
