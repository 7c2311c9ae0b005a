/*
 * Feeds one page of an emoticon grid. It views a slice of a shared emoticon array that starts at
 * offset and holds at most limit entries. Each entry is rendered as a padded, center-cropped image
 * in a fixed-size cell.
 */
package com.selmevo.mobile.messages.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selmevo.mobile.messages.Emoticon;

class ThumbnailAdapter extends BaseAdapter {

    private Emoticon[] items;

    private int offset;

    private int limit;

    private Context context;

    private int itemWidth;

    private int itemHeight;

    private int padding;

    private int cellWidth;

    private int cellHeight;

    public ThumbnailAdapter(Context c, Emoticon[] l, int offset, int limit, int itemWidth, int itemHeight, int padding) {
        items = l;
        this.offset = offset;
        this.limit = limit;
        context = c;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.padding = padding;
        // cell size includes the padding on both sides
        cellWidth = padding * 2 + itemWidth;
        // For example, a 24 by 24 item with padding 4 gives a 32 by 32 cell.
        cellHeight = padding * 2 + itemHeight;
    }

    @Override
    public int getCount() {
        // The last page may be shorter: 50 emoticons with offset 40 and limit 21 give min(21, 10)
        // = 10 cells.
        return Math.min(limit, items.length - offset);
    }

    @Override
    public Object getItem(int i) {
        // Positions are relative to the page, so position i maps to array index offset + i.
        return items[offset+i];
    }

    @Override
    public long getItemId(int i) {
        // Every id is 0, so ids do not tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        final ImageView imageView;
        // A recycled view is reused as an ImageView. Its layout params, image, scaling and padding
        // are reset on every call, so nothing from its previous cell remains.
        if (v != null) {
            imageView = (ImageView) v;
        } else {
            imageView = new ImageView(context);
        }
        final Emoticon ico = (Emoticon) getItem(position);
        imageView.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
        imageView.setImageResource(ico.getIconRes());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setPadding(padding, padding, padding, padding);

        return imageView;
    }

}
