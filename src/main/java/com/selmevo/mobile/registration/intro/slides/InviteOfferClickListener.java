/*
 * When the offer row is tapped, calls back into the owning InviteFragment to open its offer link.
 */
package com.selmevo.mobile.registration.intro.slides;

import android.view.View;

class InviteOfferClickListener implements View.OnClickListener {
	final InviteFragment fragment;

	InviteOfferClickListener(InviteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		fragment.openOfferLink();
	}
}
