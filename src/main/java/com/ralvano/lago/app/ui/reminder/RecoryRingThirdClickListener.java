/*
 * Click listener that forwards each click, together with the clicked view, to onViewClicked on
 * RecoryRing_.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class RecoryRingThirdClickListener implements View.OnClickListener {

	final RecoryRing_ ring;

	RecoryRingThirdClickListener(RecoryRing_ ring) {
		this.ring = ring;
	}

	@Override
	public final void onClick(View v) {
		ring.onViewClicked(v);
	}
}
