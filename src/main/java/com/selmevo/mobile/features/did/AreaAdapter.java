/*
 * Wraps the areas in an ArrayAdapter whose rows come from the closed and drop-down spinner
 * layouts. Both view methods let the superclass make or reuse the row, then overwrite its text
 * with the area's areaName.
 */
package com.selmevo.mobile.features.did;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selmevo.mobile.R;

import java.util.ArrayList;

/**
 * Spinner adapter listing the areas of the chosen offer by name.
 */
public class AreaAdapter extends ArrayAdapter<AreaOffer> {

	public AreaAdapter(Context context, ArrayList<AreaOffer> areas) {
		// ArrayAdapter fills did_spiner_text with the item's toString and bindName then replaces
		// it, so the drop-down layout must hold that id too.
		super(context, R.layout.did_spiner_closed, R.id.did_spiner_text, areas);
		setDropDownViewResource(R.layout.did_spiner_droped);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindName(position, super.getView(position, convertView, parent));
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bindName(position, super.getDropDownView(position, convertView, parent));
	}

	private View bindName(int position, View view) {
		TextView text = (TextView) view.findViewById(R.id.did_spiner_text);
		text.setText(getItem(position).areaName);
		return view;
	}
}
