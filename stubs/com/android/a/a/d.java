/*
 * Stand-in for the Market billing v2 service interface (IMarketBillingService, under the short
 * name the code uses). There is no store here: see e.
 */
package com.android.a.a;

import android.os.Bundle;
import android.os.RemoteException;

public interface d {

    Bundle a(Bundle request) throws RemoteException;
}
