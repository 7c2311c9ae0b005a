/*
 * Supplies geocoder search results to the search dropdown. setAddresses swaps in the list,
 * getCount reports its size, and getItem returns the formatted text of an entry rather than the
 * Address itself. getAddress gives callers the raw Address at the same index.
 */
package com.selmevo.mobile.features.geolocation;

import android.content.Context;
import android.location.Address;
import android.widget.ArrayAdapter;

import java.util.List;

public class AddressAdapter extends ArrayAdapter
{

    private List addresses;
    final MapActivity activity;

    /**
     * The dropdown receives a String, so the text it shows is the joined address lines from
     * formatAddress.
     */
    public Object getItem(int i)
    {
        return formatAddress(i);
    }

    public AddressAdapter(MapActivity activity1, Context context, int i)
    {
        super(context, i);
        activity = activity1;
    }

    public void setAddresses(List list)
    {
        addresses = list;
    }

    public int getCount()
    {
        // Before any list is set the adapter reports zero rows, so the dropdown stays empty.
        return addresses != null ? addresses.size() : 0;
    }

    public Address getAddress(int i)
    {
        return (Address)addresses.get(i);
    }

    public String formatAddress(int i)
    {
        // Joins up to the first three address lines that are present with ", ", for example
        // "1 Main St, Springfield, USA".
        Address address = (Address)addresses.get(i);
        StringBuilder stringbuilder = new StringBuilder();
        for (int j = 0; j < 3; j++)
        {
            String line = address.getAddressLine(j);
            if (line != null)
            {
                if (stringbuilder.length() > 0)
                {
                    stringbuilder.append(", ");
                }
                stringbuilder.append(line);
            }
        }
        return stringbuilder.toString();
    }
}
