/*
 * ViewPager that shows the emoticon pages and sizes itself to its content. Each measure pass
 * derives the columns from the available width and the icon size, and the rows so that the icons
 * fill two pages. It then forces an exact height for that many rows and reconfigures the pager
 * adapter with the same grid. Listener calls pass straight to the adapter, and the listener is
 * dropped on detach.
 */
package com.selmevo.mobile.messages.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.selmevo.mobile.R;
import com.voipswitch.util.Logger;

public class HorizontalEmotIconsPicker
  extends ViewPager
{
  private EmotIconsPagerAdapter pagerAdapter;

  public HorizontalEmotIconsPicker(Context context)
  {
    super(context);
    initAdapter(context);
  }

  public HorizontalEmotIconsPicker(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initAdapter(context);
  }

  private void initAdapter(Context context)
  {
    this.pagerAdapter = new EmotIconsPagerAdapter(context);
    setAdapter(this.pagerAdapter);
  }

  // Rows per page, so that all icons fit on two pages
  protected int computeRowCount(int columns)
  {
    // For example, 50 icons in 8 columns need ceil(50 / 8) = 7 rows in total, which gives ceil(7 /
    // 2.0) = 4 rows per page.
    return (int)Math.ceil((int)Math.ceil((double)this.pagerAdapter.emotIcons.length / columns) / 2.0D);
  }

  @Override
  protected void onDetachedFromWindow()
  {
    // Drops the listener so that a detached picker no longer delivers picks.
    this.pagerAdapter.setEmotIconPickedListener(null);
    super.onDetachedFromWindow();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    View.MeasureSpec.getMode(widthMeasureSpec);
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    View.MeasureSpec.getMode(heightMeasureSpec);
    View.MeasureSpec.getSize(heightMeasureSpec);
    int iconWidth = getResources().getDimensionPixelSize(R.dimen.emot_icons_picker_icon_width);
    int iconHeight = getResources().getDimensionPixelSize(R.dimen.emot_icons_picker_icon_height);
    int iconPadding = getResources().getDimensionPixelSize(R.dimen.emot_icons_picker_icon_padding);
    int maxHeight = getResources().getDimensionPixelSize(R.dimen.emot_icons_picker_max_height);
    // Each cell is an icon plus padding on both sides: a 480 px width with 32 px icons and 4 px
    // padding gives 480 / 40 = 12 columns.
    int columns = width / (iconWidth + 2 * iconPadding);
    int rows = computeRowCount(columns);
    // The height is the padded rows plus four paddings of extra space: 4 rows of 32 px icons with
    // 4 px padding give 4 * 40 + 16 = 176 px.
    int height = rows * (iconHeight + iconPadding * 2) + 4 * iconPadding;
    Logger.info(String.format("EMOTS maxH:%d H:%d rows : %d iconSize:%d iconPadding:%d", new Object[] { Integer.valueOf(maxHeight), Integer.valueOf(height), Integer.valueOf(rows), Integer.valueOf(iconHeight), Integer.valueOf(iconPadding) }));
    // 1073741824 is MeasureSpec.EXACTLY, so the pager takes exactly the computed height; maxHeight
    // is only logged, not applied.
    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, 1073741824));
    // Runs on every measure pass, so the adapter's page count follows size changes.
    this.pagerAdapter.configure(rows, columns, iconWidth, iconHeight, iconPadding);
  }

  public void setEmotIconPickedListener(EmotIconPickedListener listener)
  {
    this.pagerAdapter.setEmotIconPickedListener(listener);
  }
}
