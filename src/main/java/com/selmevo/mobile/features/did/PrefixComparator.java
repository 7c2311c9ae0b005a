/*
 * Orders country prefixes by their resolved country names using String.compareTo, so the adapter's
 * countryNames must be set first; prefixes that resolve to the same name compare equal.
 */
package com.selmevo.mobile.features.did;

import java.util.Comparator;

class PrefixComparator implements Comparator {
	final FlagSpinnerAdapter adapter;

	PrefixComparator(FlagSpinnerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(Object l, Object r) {
		return comparePrefixes((String) l, (String) r);
	}

	public int comparePrefixes(String l, String r) {
		String lName = this.adapter.countryNames.resolve(l);
		String rName = this.adapter.countryNames.resolve(r);
		return lName.compareTo(rName);
	}
}
