/*
 * Spinner adapter listing country prefixes from an offers map, where each row shows the resolved
 * country name and a flag image read from the app's assets. The constructor copies the given map
 * into a TreeMap ordered by resolved country name and snapshots its keys into an array. That array
 * alone backs the count and the items, so later changes to the map do not reach the spinner.
 * Closed rows and dropped-down rows use different layouts but share one binding step, which needs
 * did_spiner_text and flag views in both layouts.
 */
package com.selmevo.mobile.features.did;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.selmevo.mobile.R;
import com.selmevo.mobile.util.CountryNameResolver;
import com.voipswitch.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.TreeMap;

public class FlagSpinnerAdapter implements SpinnerAdapter {
	protected String keys[];
	protected TreeMap offersByPrefix;
	protected Context context;
	CountryNameResolver countryNames;

	public FlagSpinnerAdapter(Context context, TreeMap offersByPrefix) {
		super();
		this.context = context;
		// The resolver must exist before createMap and putAll, because the comparator resolves
		// names through it while keys are inserted.
		countryNames = new CountryNameResolver(this.context);
		createMap();
		// Prefixes that resolve to the same country name compare equal, so the TreeMap keeps only
		// one entry for them.
		this.offersByPrefix.putAll(offersByPrefix);
		// Keys are copied in the comparator's order, so position 0 holds the prefix whose country
		// name is lowest by String.compareTo.
		keys = new String[this.offersByPrefix.size()];
		this.offersByPrefix.keySet().toArray(this.keys);
	}

	private void createMap() {
		this.offersByPrefix = new TreeMap<String, DidOffer[]>(
				new PrefixComparator(this));
	}

	public TreeMap getOffersByPrefix() {
		return this.offersByPrefix;
	}

	@Override
	public int getCount() {
		return keys == null ? 0 : keys.length;
	}

	@Override
	public Object getItem(int position) {
		return keys[position];
	}

	@Override
	public long getItemId(int position) {
		// Every id is 0 and hasStableIds returns false, so position is the only identity a row
		// has.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getClosedView(position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.did_spiner_droped, null);
		}
		bindRow(position, convertView);
		return convertView;
	}

	protected View getClosedView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.did_spiner_closed, null);
		}
		bindRow(position, convertView);
		return convertView;
	}

	private void bindRow(int position, View view) {
		String prefix = (String) getItem(position);
		String name = "";
		// A null key leaves the name empty and skips showFlag, so a recycled view may still show
		// its previous flag.
		if (prefix != null) {
			name = countryNames.resolve(prefix);
			showFlag(view, prefix);
		}
		TextView textView = (TextView) view.findViewById(R.id.did_spiner_text);
		textView.setText(name);
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return getCount() == 0;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

	private String flagPath(String prefix) {
		return String.format("flags/%s.png", prefix);
	}

	protected void showFlag(View view, String prefix) {
		ImageView ivFlag = (ImageView) view.findViewById(R.id.flag);
		ivFlag.setVisibility(View.VISIBLE);
		boolean showing = false;
		try {
			if (prefix != null) {
				// Locale.ROOT keeps the lowercasing independent of the device locale, e.g. prefix
				// US loads flags/us.png.
				prefix = prefix.toLowerCase(java.util.Locale.ROOT);
				ivFlag.setImageBitmap(loadFlag(flagPath(prefix)));
				showing = true;
			}
		} catch (Throwable e) {
			Logger.d(String.format(
					"RegistrationActivity error loading flag for prefix:%s e:%s",
					prefix, e));
		}

		// showing stays false when the prefix is null or loading failed; a successful call that
		// decodes to a null bitmap also leaves no image.
		if (!showing) {
			ivFlag.setImageBitmap(null);
		}
	}
	/**
	 * Opens the named asset, decodes it, and always closes the stream, swallowing close errors; a
	 * failing open propagates an IOException to showFlag.
	 */
	private Bitmap loadFlag(String fileName) throws IOException {
		AssetManager assetManager = context.getAssets();
		InputStream is = null;
		
		try {
			is = assetManager.open(fileName);
			return BitmapFactory.decodeStream(is);
		} finally{
			if(is!=null){
				try{
					is.close();
				}catch(Exception e){
					
				}
			}
		}
	}
}
