/*
 * Caches one result row's two text views and its avatar image for reuse.
 */
package com.selmevo.mobile.features.search;

import android.widget.ImageView;
import android.widget.TextView;

class ResultRowHolder {

	TextView firstRow;
	TextView secondRow;
	ImageView avatar;
}
