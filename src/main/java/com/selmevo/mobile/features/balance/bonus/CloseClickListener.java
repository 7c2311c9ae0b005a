/*
 * Finishes the bonus activity when the close button is tapped, which sets off its balance refresh
 * in onDestroy.
 */
package com.selmevo.mobile.features.balance.bonus;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final BonusGetActivity c;

	CloseClickListener(final BonusGetActivity c) {
		this.c = c;
	}

	@Override
	public void onClick(final View v) {
		c.finish();
	}

}
