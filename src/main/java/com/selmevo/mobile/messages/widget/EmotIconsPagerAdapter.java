/*
 * Pages the emoticon set across a ViewPager, with one GridView per page. The constructor keeps one
 * emoticon per distinct icon resource. configure must then supply the grid size, which sets the
 * items per page and the page count; until then getCount returns 0. Each page gets a
 * ThumbnailAdapter over a window of the shared array that starts at position times itemsPerPage.
 * The listener field is package-visible, and each page's click handler is given this adapter.
 */
package com.selmevo.mobile.messages.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.selmevo.mobile.messages.Emoticon;
import com.selmevo.mobile.messages.EmoticonRegistry;

import java.util.ArrayList;
import java.util.HashSet;

class EmotIconsPagerAdapter extends PagerAdapter
{
  private Context context;
  private int columns;
  private int iconWidth;
  private int iconHeight;
  private int iconPadding;
  private int itemsPerPage;
  private int pageCount;
  EmotIconPickedListener emotIconPickedListener;
  Emoticon[] emotIcons;

  public EmotIconsPagerAdapter(Context context)
  {
    this.context = context;
    this.emotIcons = uniqueIcons(EmoticonRegistry.getEmoticons());
  }

  private void computePageCount()
  {
    // Rounds up: 25 icons at 12 per page give 25 / 12 = 2 full pages, and the remainder of 1 adds
    // a third page.
    this.pageCount = (this.emotIcons.length / this.itemsPerPage);
    if (this.emotIcons.length % this.itemsPerPage > 0)
      this.pageCount = (1 + this.pageCount);
  }

  // Keeps only the first emoticon for each icon resource
  private Emoticon[] uniqueIcons(Emoticon[] emoticons)
  {
    HashSet seenIcons = new HashSet();
    ArrayList unique = new ArrayList();
    for (Emoticon emoticon : emoticons)
    {
      Integer iconRes = emoticon.getIconRes();
      // Icons are compared by resource id, so emoticons that share an image appear once, and the
      // earliest one in registry order is kept.
      if (!seenIcons.contains(iconRes))
      {
        seenIcons.add(iconRes);
        unique.add(emoticon);
      }
    }
    Emoticon[] result = new Emoticon[unique.size()];
    unique.toArray(result);
    return result;
  }

  public void configure(int rows, int columns, int iconWidth, int iconHeight, int iconPadding)
  {
    // For example, 4 rows by 12 columns make 48 icons per page.
    this.itemsPerPage = (rows * columns);
    this.columns = columns;
    this.iconWidth = iconWidth;
    this.iconHeight = iconHeight;
    this.iconPadding = iconPadding;
    computePageCount();
    // Tells the ViewPager that the page count may have changed, so it rebuilds its pages.
    notifyDataSetChanged();
  }

  @Override
  public int getCount()
  {
    return this.pageCount;
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    // instantiateItem returns the GridView itself as the page key, so a view matches only its own
    // key.
    return view.equals(object);
  }

  @Override
  public Object instantiateItem(View container, int position)
  {
    GridView gridView = new GridView(this.context);
    // -1 is MATCH_PARENT for both width and height.
    gridView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    gridView.setHorizontalSpacing(0);
    gridView.setVerticalSpacing(0);
    gridView.setNumColumns(this.columns);
    // 17 is Gravity.CENTER.
    gridView.setGravity(17);
    gridView.setOnItemClickListener(new ItemClickHandler(this));
    gridView.setPadding(0, 0, 0, 0);
    // Page 2 with 48 icons per page starts at icon 96. The ThumbnailAdapter receives the full
    // array plus this offset and the page size.
    int firstIndex = position * this.itemsPerPage;
    ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(this.context, this.emotIcons, firstIndex, this.itemsPerPage, this.iconWidth, this.iconHeight, this.iconPadding);
    gridView.setAdapter(thumbnailAdapter);
    ((ViewPager)container).addView(gridView, 0);
    return gridView;
  }

  @Override
  public void destroyItem(View container, int position, Object object)
  {
    ((ViewPager)container).removeView((GridView)object);
  }

  public void setEmotIconPickedListener(EmotIconPickedListener listener)
  {
    this.emotIconPickedListener = listener;
  }
}
