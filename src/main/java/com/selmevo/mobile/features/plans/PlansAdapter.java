/*
 * Binds PlanItem objects to plan list rows. getView inflates a row once and caches its views in a
 * PlanRowHolder stored as the row's tag. On every bind it sets the title, the description or the
 * active label, and a background colour that cycles by position.
 */
package com.selmevo.mobile.features.plans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selmevo.mobile.R;
import com.selmevo.mobile.widget.TextLengthDependantTextView;

import java.util.List;

public class PlansAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements getView casts to PlanItem.
	 */
	List items;
	Context context;
	LayoutInflater inflater;

	public PlansAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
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
		PlanItem item = (PlanItem) items.get(position);
		PlanRowHolder holder;
		// A null convertView means no recycled row is available, so setMaxSizeInDP(20) is applied
		// once here; recycled rows keep it.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.plans_list_row, null);
			holder = new PlanRowHolder(this);
			holder.rowView = (RelativeLayout) convertView.findViewById(R.id.main_plan_row);
			holder.titleView = (TextLengthDependantTextView) convertView.findViewById(R.id.plans_row_title);
			holder.descriptionView = (TextLengthDependantTextView) convertView.findViewById(R.id.plans_row_description);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.plans_row_arrow);
			holder.descriptionView.setMaxSizeInDP(20);
			holder.titleView.setMaxSizeInDP(20);

			convertView.setTag(holder);
		} else {
			holder = (PlanRowHolder) convertView.getTag();
		}

		// Setting the description on every bind restores it on a recycled row that last showed an
		// active plan.
		holder.descriptionView.setText(item.getDescription());
		// The active label replaces the description, also on recycled rows
		if (item.isActive()) {
			bindActiveLabel(holder, convertView);
		}
		holder.titleView.setText(item.getName());
		holder.rowView.setBackgroundColor(getRowColor(position));

		return convertView;
	}

	private void bindActiveLabel(PlanRowHolder holder, View context) {
		holder.descriptionView.setText(R.string.plan_info_plan_active);
	}

	// Cycles the row background through five colours
	private int getRowColor(int position) {
		int value = R.color.vippie_violet;
		// For example, position 7 gives 7 % 5 = 2, which is pink; positions 0, 5 and 10 fall to
		// the default and keep violet.
		switch (position % 5) {
		case 1:
			value = R.color.vippie_violet_light;
			break;
		case 2:
			value = R.color.vippie_pink;
			break;
		case 3:
			value = R.color.vippie_orange;
			break;
		case 4:
			value = R.color.vippie_yellow;
			break;
		default:
			break;
		}
		// The resource id is resolved to an actual colour value, which setBackgroundColor needs.
		return context.getResources().getColor(value);
	}
}
