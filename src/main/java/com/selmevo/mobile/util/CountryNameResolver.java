package com.selmevo.mobile.util;

import android.content.Context;

import java.util.Locale;

/**
 * Country names, in the user's language, for two-letter ISO codes ("DE" gives "Germany").
 */
public class CountryNameResolver {

    private final Context context;

    public CountryNameResolver(Context context) {
        this.context = context;
    }

    /**
     * An unknown code comes back as it is.
     */
    public String getCountryName(String isoCode) {
        if (isoCode == null) {
            return "";
        }
        String name = new Locale("", isoCode.toUpperCase(Locale.US)).getDisplayCountry();
        return StringUtils.isEmpty(name) ? isoCode : name;
    }

    public String resolve(String isoCode) {
        return getCountryName(isoCode);
    }
}
