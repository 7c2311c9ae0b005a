/*
 * Per-row store of looked-up views and the dispatcher, kept in the row view's tag.
 */
package com.selmevo.mobile.dialer;

import android.widget.ImageView;
import android.widget.TextView;

class CallRowHolder {
	public CallRowDispatcher dispatcher;
	public TextView status;
	public TextView uri;
	public ImageView avatar;
}
