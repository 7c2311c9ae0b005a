/*
 * Places each adapter view beside the last, one view-width apart, and moves between them by
 * scrolling this view horizontally. reload rebuilds the children on setAdapter and on every data
 * change, keeping mCurrentAdapterIndex in range. A drag moves the scroll position; on release
 * snapTo picks a page from the fling speed or the nearest position, and a Scroller stepped by
 * computeScroll animates the move. The indicator is invalidated on each scroll step, while the
 * listener hears only of real page changes.
 */
package com.selmevo.mobile.widget.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Shows the views of an adapter as pages side by side, one page wide; a horizontal swipe moves to
 * the next or previous page.
 */
public class ViewFlow extends AdapterView<Adapter> {

    /**
     * Told when another page has come to rest on screen.
     */
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    /**
     * Fling speed in pixels per second, since velocity is computed per 1000 ms; slower releases
     * snap to the nearest page instead.
     */
    private static final int SNAP_VELOCITY = 1000;

    private Adapter adapter;
    /**
     * Page the view rests on or is snapping to; it is set at release, before the snap animation
     * ends.
     */
    private int mCurrentAdapterIndex;
    private CircleFlowIndicator indicator;
    private ViewSwitchListener switchListener;
    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float lastX;
    private float downX;
    private boolean dragging;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }

        @Override
        public void onInvalidated() {
            reload();
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        mCurrentAdapterIndex = 0;
        reload();
    }

    private void reload() {
        // The in-layout remove and add calls avoid one layout request per child; the single
        // requestLayout at the end covers them all.
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Children without params get full width and wrap-content height, and
                    // onMeasure reads that height.
                    params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
                addViewInLayout(child, i, params, true);
            }
            // Clamps the index to the new page count. With 5 pages at index 4 and data shrinking
            // to 3, it becomes 2; with 0 pages min gives -1 and max lifts it back to 0.
            mCurrentAdapterIndex = Math.max(0, Math.min(mCurrentAdapterIndex, adapter.getCount() - 1));
            scroller.forceFinished(true);
            // Jumps to the page with no animation; if the view has no width yet, onLayout scrolls
            // again once it has one.
            scrollTo(mCurrentAdapterIndex * getWidth(), 0);
        }
        if (indicator != null) {
            indicator.invalidate();
        }
        requestLayout();
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
        indicator.setViewFlow(this);
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        switchListener = listener;
    }

    public int getmCurrentAdapterIndex() {
        return mCurrentAdapterIndex;
    }

    int getPageCount() {
        return getChildCount();
    }

    @Override
    public View getSelectedView() {
        return mCurrentAdapterIndex < getChildCount() ? getChildAt(mCurrentAdapterIndex) : null;
    }

    @Override
    public void setSelection(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        scroller.forceFinished(true);
        mCurrentAdapterIndex = position;
        scrollTo(position * getWidth(), 0);
        // Tells the indicator and the listener even when the position equals the current page,
        // unlike snapTo.
        onPageShown();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every page gets exactly this view's width; the height is the tallest page, limited by
        // the parent's spec.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidth, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Page i spans x from i times the width to (i + 1) times the width, so a scroll of
            // page times width shows that page.
            child.layout(i * width, 0, i * width + width, child.getMeasuredHeight());
        }
        // After a size change, re-aligns to the current page unless a snap is still running.
        if (changed && scroller.isFinished()) {
            scrollTo(mCurrentAdapterIndex * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // A press that lands during a running snap is taken at once, so the user can catch
                // a moving page.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal travel beyond the touch slop takes the gesture from the children;
                // smaller moves still reach them as taps.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (lastX - ev.getX());
                lastX = ev.getX();
                int max = (getChildCount() - 1) * getWidth();
                // Keeps the scroll between 0 for the first page and (count - 1) times the width
                // for the last, so there is no overscroll.
                scrollTo(Math.max(0, Math.min(max, getScrollX() + delta)), 0);
                if (indicator != null) {
                    indicator.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                int target = mCurrentAdapterIndex;
                if (velocity > SNAP_VELOCITY) {
                    target--;
                } else if (velocity < -SNAP_VELOCITY) {
                    target++;
                } else if (getWidth() > 0) {
                    // A slow release picks the page whose slot holds the view's centre: a width of
                    // 400 and a scroll of 650 give (650 + 200) / 400 = 2.
                    target = (getScrollX() + getWidth() / 2) / getWidth();
                }
                snapTo(Math.max(0, Math.min(getChildCount() - 1, target)));
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
        }
        return true;
    }

    private void snapTo(int page) {
        // switched is taken before the index changes, so the listener hears only of real page
        // changes.
        boolean switched = page != mCurrentAdapterIndex;
        mCurrentAdapterIndex = page;
        int dx = page * getWidth() - getScrollX();
        // The duration is two milliseconds per pixel still to travel, capped at 400 ms, so 150 px
        // take 300 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 400));
        invalidate();
        if (switched) {
            onPageShown();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            if (indicator != null) {
                indicator.invalidate();
            }
            postInvalidate();
        }
    }

    private void onPageShown() {
        if (indicator != null) {
            indicator.invalidate();
        }
        if (switchListener != null) {
            switchListener.onSwitched(getSelectedView(), mCurrentAdapterIndex);
        }
    }
}
