/*
 * Shows a list of strings, one per plan_info_list_row row, on the plan details screen; each row is
 * inflated once and reuses a TermsViewHolder kept in the view tag.
 */
package com.selmevo.mobile.features.plans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmevo.mobile.R;

import java.util.List;

public class TermsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Elements are cast to CharSequence in getView, so the list must hold text, such as the
	 * Strings TermsCallback builds.
	 */
	private List items;
	private LayoutInflater inflater;

	public TermsAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TermsViewHolder holder;
		// Only a fresh row needs its title view found; a recycled one carries the view in its tag.
		if (convertView == null) {
			holder = new TermsViewHolder(this);
			convertView = inflater.inflate(R.layout.plan_info_list_row, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.plan_info_entry_title);
			convertView.setTag(holder);
		} else {
			holder = (TermsViewHolder) convertView.getTag();
		}

		holder.titleView.setText((CharSequence) this.items.get(position));

		return convertView;
	}
}
