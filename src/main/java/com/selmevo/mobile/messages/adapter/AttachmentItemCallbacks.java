/*
 * Two hooks that bind a list row view to an item or reset it.
 */
package com.selmevo.mobile.messages.adapter;

import android.view.View;

public interface AttachmentItemCallbacks {

	public abstract void bindView(View v);

	public abstract void resetView(View view);

}
