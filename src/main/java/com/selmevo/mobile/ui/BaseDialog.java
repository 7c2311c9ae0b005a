/*
 * Builds a dialog from the base_dialog layout without the window's own title and keeps its title,
 * content and footer views for subclasses. Each content layout replaces the one before it in the
 * content area. Every title setter, including Dialog's own setTitle overloads, ends in
 * setTitleText, which also shows the title line.
 */
package com.selmevo.mobile.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selmevo.mobile.R;

/**
 * The app's dialog frame: a title line over a content area that subclasses fill with their own
 * layout.
 */
public class BaseDialog extends Dialog {

    protected final TextView titleView;
    protected final ViewGroup contentView;
    protected final ViewGroup footerView;

    public BaseDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, because Android does not accept a window feature
        // request once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog);
        titleView = (TextView) findViewById(R.id.base_dialog_title);
        contentView = (ViewGroup) findViewById(R.id.base_dialog_content);
        footerView = (ViewGroup) findViewById(R.id.base_dialog_footer);
    }

    /**
     * Inflates layout into the content area, in place of what was there, and returns its view.
     */
    public View setContentLayout(int layout) {
        // Clearing first makes each call replace the content instead of stacking layouts.
        contentView.removeAllViews();
        // The layout is inflated without attaching, so its params are resolved against the content
        // area, and it is added exactly once on the next line.
        View view = LayoutInflater.from(getContext()).inflate(layout, contentView, false);
        contentView.addView(view);
        return view;
    }

    protected View inflateContent(int layout) {
        return setContentLayout(layout);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
        // Setting any title shows the title line again, even if it was hidden earlier.
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTitleResource(int title) {
        setTitleText(getContext().getText(title));
    }

    public void setHeaderTitle(int title) {
        setTitleResource(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitleResource(titleId);
    }
}
