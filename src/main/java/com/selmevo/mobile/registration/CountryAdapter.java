/*
 * Exposes the countries string-array resource as a spinner adapter. Each entry is parsed on demand
 * by the ENTRY pattern into name, dialing code and ISO code; entries that do not match give ""
 * codes and are shown as they are. findByIso and findByNumber serve the registration pages'
 * lookups. Rows are built with one layout for the closed spinner and another for the drop-down,
 * each with a label and a flag taken from the assets. The array is read once in the constructor
 * and never changes, so positions double as ids and no observers are kept.
 */
package com.selmevo.mobile.registration;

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
import com.voipswitch.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Spinner adapter over the countries list, entries "Name (+code) [CC]", each row with its flag.
 */
public class CountryAdapter implements SpinnerAdapter {

	/**
	 * The whole entry must match. For "Poland (+48) [PL]", group 1 is "Poland", group 2 is "48"
	 * and group 3 is "PL".
	 */
	private static final Pattern ENTRY = Pattern.compile("^(.*) \\(\\+(\\d+)\\) \\[(\\w+)\\]$");

	protected Context context;
	protected String[] countries;

	public CountryAdapter(Context context) {
		this.context = context;
		this.countries = context.getResources().getStringArray(R.array.countries);
	}

	private static Matcher parse(String entry) {
		Matcher m = ENTRY.matcher(entry);
		// Returns null for entries that do not match; callers turn that into "" or the raw entry.
		return m.matches() ? m : null;
	}

	/** Dialing code of the entry, e.g. "48" for "Poland (+48) [PL]". */
	public String getDialingCode(int position) {
		Matcher m = parse(countries[position]);
		return m == null ? "" : m.group(2);
	}

	/** ISO code of the entry, upper case. */
	public String getIso(int position) {
		Matcher m = parse(countries[position]);
		return m == null ? "" : m.group(3);
	}

	/** Position of the country with this ISO code (any case), -1 when none. */
	public int findByIso(String iso) {
		for (int i = 0; i < countries.length; i++) {
			// A null iso never equals anything, so the result is -1.
			if (getIso(i).equalsIgnoreCase(iso)) {
				return i;
			}
		}
		return -1;
	}

	/** Position of the country whose dialing code is the longest prefix of the digits, -1 when none. */
	public int findByNumber(String digits) {
		int found = -1;
		for (int i = 0; i < countries.length; i++) {
			String code = getDialingCode(i);
			// Digits "1242..." match both "1" and "1242", and the longer one wins; when codes are
			// equal in length, the earlier entry stays.
			if (code.length() > 0 && digits.startsWith(code) && (found < 0 || code.length() > getDialingCode(found).length())) {
				found = i;
			}
		}
		return found;
	}

	@Override
	public int getCount() {
		return countries.length;
	}

	@Override
	public Object getItem(int position) {
		return countries[position];
	}

	@Override
	public long getItemId(int position) {
		// The ids stay stable because the array is fixed after the constructor.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getClosedView(position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bindRow(position, convertView, R.layout.registration_spinner_item);
	}

	protected View getClosedView(int position, View convertView, ViewGroup parent) {
		return bindRow(position, convertView, R.layout.registration_spinner_item_closed_label);
	}

	private View bindRow(int position, View convertView, int layout) {
		if (convertView == null) {
			// The row is inflated without a parent and then filled in, whether it was reused or
			// newly made.
			convertView = LayoutInflater.from(context).inflate(layout, null);
		}
		String country = countries[position];
		((TextView) convertView.findViewById(R.id.label)).setText(stripCountryName(country));
		showFlag(convertView, country);
		return convertView;
	}

	/** The entry without its ISO part: "Poland (+48) [PL]" gives "Poland (+48)". */
	protected String stripCountryName(String entry) {
		Matcher m = parse(entry);
		// An entry that does not match is returned unchanged.
		return m == null ? entry : m.group(1) + " (+" + m.group(2) + ")";
	}

	/**
	 * Shows flags/<iso>.png in the row's flag view; a missing asset leaves it cleared.
	 */
	protected void showFlag(View row, String entry) {
		ImageView flag = (ImageView) row.findViewById(R.id.flag);
		// Layouts without a flag view skip the asset lookup.
		if (flag == null) {
			return;
		}
		Matcher m = parse(entry);
		Bitmap bitmap = null;
		if (m != null) {
			// Locale.ROOT keeps lowercasing independent of the device language, so "I" becomes "i"
			// everywhere.
			String iso = m.group(3).toLowerCase(java.util.Locale.ROOT);
			AssetManager assets = context.getAssets();
			InputStream is = null;
			try {
				is = assets.open(String.format("flags/%s.png", iso));
				// decodeStream returns null for data it cannot decode, which leaves the flag
				// cleared.
				bitmap = BitmapFactory.decodeStream(is);
			} catch (IOException e) {
				Logger.d(String.format("RegistrationActivity error loading flag for prefix:%s e:%s", iso, e));
			} finally {
				if (is != null) {
					try {
						// Close errors are ignored because the bitmap has already been decoded by
						// then.
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}
		// Setting null on a miss clears a flag a reused row may still show from an earlier
		// country.
		flag.setImageBitmap(bitmap);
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
		return true;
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
}
