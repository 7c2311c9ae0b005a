/*
 * Receives the number whose remove icon was clicked in DidNumbersAdapter's edit mode.
 */
package com.selmevo.mobile.features.did;

public interface RemoveListener {

	void onNumberRemove(DidNumber number);
}
