/*
 * Flips the list adapter's delete mode on each click and copies the new state into
 * VoicemailList.deleteMode; it does nothing while the adapter is null.
 */
package com.selmevo.mobile.features.voicemail;

import android.view.View;

class ModeToggleClickListener implements View.OnClickListener {
	final VoicemailList list;

	ModeToggleClickListener(VoicemailList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		if (list.adapter != null) {
			list.adapter.setDeleteMode(!list.adapter.isDeleteMode());
			list.deleteMode = list.adapter.isDeleteMode();
		}
	}
}
