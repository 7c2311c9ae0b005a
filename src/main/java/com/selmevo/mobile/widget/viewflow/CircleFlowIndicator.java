/*
 * Draws page dots for the ViewFlow that hands itself over through setViewFlow. It reads the page
 * count and scroll position from that flow on each draw, so the flow only has to invalidate it
 * when the pages or the scroll change.
 */
package com.selmevo.mobile.widget.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewFlow, one per page; the dot of the page on screen is filled.
 */
public class CircleFlowIndicator extends View {

    private final float radius;
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewFlow viewFlow;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4 dp in pixels; each dot gets a slot four radii wide, which is 16 dp.
        radius = 4 * context.getResources().getDisplayMetrics().density;
        activePaint.setColor(Color.WHITE);
        inactivePaint.setColor(Color.GRAY);
    }

    void setViewFlow(ViewFlow viewFlow) {
        this.viewFlow = viewFlow;
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return viewFlow == null ? 0 : viewFlow.getPageCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (getCount() * radius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float spacing = radius * 4;
        // Centres the row. With 3 pages, a 4 px radius and a 200 px width, the slots span 48 px,
        // so the first dot centre is at (200 - 48) / 2 + 8 = 84.
        float left = (getWidth() - count * spacing) / 2 + radius * 2;
        float y = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, y, radius, inactivePaint);
        }
        // The scroll offset measured in page widths gives a fractional page, so the filled dot
        // slides between slots during a drag; before layout the width is zero and the index is
        // used instead.
        float page = viewFlow.getWidth() > 0 ? viewFlow.getScrollX() / (float) viewFlow.getWidth() : viewFlow.getmCurrentAdapterIndex();
        canvas.drawCircle(left + page * spacing, y, radius, activePaint);
    }
}
