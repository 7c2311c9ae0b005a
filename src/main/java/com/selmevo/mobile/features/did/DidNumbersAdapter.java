/*
 * List adapter for owned numbers. Each row shows the number with a leading plus, a label chosen by
 * the description code and a formatted date. In edit mode a row also shows a remove icon whose
 * click goes to the RemoveListener given at construction. Toggling edit mode rebinds all rows.
 */
package com.selmevo.mobile.features.did;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.util.StringUtils;
import com.selmevo.mobile.util.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class DidNumbersAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds a private copy of the caller's list, so later additions to or removals from that list
	 * do not change what the adapter shows.
	 */
	private ArrayList items = new ArrayList();

	RemoveListener listener;

	private boolean editable = false;

	public DidNumbersAdapter(Context context, ArrayList items,
			RemoveListener listener) {
		this.context = context;
		this.listener = listener;
		this.items.addAll(items);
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every field below is written on each call; otherwise a row could
		// keep showing a previous number's data.
		if (convertView == null) {
			LayoutInflater vi = LayoutInflater.from(context);
			convertView = vi.inflate(R.layout.did_numbers_list_row, null);
		}

		ImageView editIcon = (ImageView) convertView
				.findViewById(R.id.row_edit);
		TextView name = (TextView) convertView.findViewById(R.id.row_text);
		TextView date = (TextView) convertView.findViewById(R.id.row_date);

		TextView description = (TextView) convertView
				.findViewById(R.id.row_description);

		DidNumber number = (DidNumber) getItem(position);

		name.setText(formatNumber(number.number));
		setDescription(description, number.description);
		bindEditIcon(editIcon, number);

		setDate(date, number);

		return convertView;
	}

	private String formatNumber(String number) {
		// An empty number is left as it is. For example, "123" becomes
		// "+123", while "+123" is left as it is.
		if (!StringUtils.isEmpty(number) && number.charAt(0) != '+') {
			number = "+" + number;

		}
		return number;
	}

	private void setDescription(TextView description, String string) {
		// Cleared first so a recycled row loses its old label. "a" selects the next-payment text
		// and "c" the expiry text; any other value, including null, leaves the label blank.
		description.setText("");
		if ("a".equals(string)) {
			description.setText(R.string.did_next_payment);
		} else if ("c".equals(string)) {
			description.setText(R.string.did_expires);
		}
	}

	private void setDate(TextView dateView, DidNumber number) {
		// Cleared first for recycled rows. The stored date must follow the yyyy-MM-dd pattern to
		// be reformatted by DateUtils.formatDate; an empty or unparsable value leaves the view
		// blank.
		dateView.setText("");
		String date = number.date;
		if (!StringUtils.isEmpty(date)) {
			try {
				Date nd = DateUtils.parse(date, "yyyy-MM-dd");
				dateView.setText(DateUtils.formatDate(context, nd));
			} catch (ParseException ex) {
				dateView.setText("");
				ex.printStackTrace();
			}
		}
	}

	private void bindEditIcon(ImageView icon, DidNumber item) {
		setEditIconVisibility(icon);
		bindRemoveClick(icon, item);
	}

	private void setEditIconVisibility(ImageView icon) {
		if (isEditable()) {
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}
	}

	/**
	 * The listener is attached only in edit mode. Outside edit mode the icon is GONE, so a
	 * listener left over on a recycled row cannot be clicked.
	 */
	private void bindRemoveClick(ImageView icon, DidNumber item) {
		if (isEditable()) {
			icon.setOnClickListener(new RemoveClickListener(this, item));
		}
	}

	/**
	 * notifyDataSetChanged makes the visible rows rebind, so every remove icon appears or
	 * disappears at once.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
		notifyDataSetChanged();
	}

	public boolean isEditable() {
		return editable;
	}

}
