/*
 * Events that the DidProvider worker threads report: loaded data, purchase outcomes, the raw
 * cancel reply, and load start, failure and finish. They are invoked on those worker threads.
 */
package com.selmevo.mobile.features.did;

import java.util.ArrayList;
import java.util.TreeMap;

public interface DidCallbacks {

	void onNumbersLoaded(ArrayList offers);

	void onCountriesLoaded(TreeMap offers);

	void onAreasLoaded(ArrayList offers);

	void onInsufficientFunds();

	void onNumberTaken();

	void onLoadStarted();

	void onLoadFailed();

	void onLoadFinished();

	void onNumberBought(DidNumber number);

	void onCancelResponse(String res);
}
