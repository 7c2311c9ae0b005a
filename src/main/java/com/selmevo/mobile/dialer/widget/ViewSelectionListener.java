/*
 * Callback that receives the view that was selected.
 */
package com.selmevo.mobile.dialer.widget;

import android.view.View;

public interface ViewSelectionListener {

	void onViewSelected(View v);
}
