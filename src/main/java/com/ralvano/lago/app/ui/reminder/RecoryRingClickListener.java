/*
 * Click listener that hands every click, with its view, to onViewClicked on the RecoryRing_
 * screen.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class RecoryRingClickListener implements View.OnClickListener {

	final RecoryRing_ ring;

	RecoryRingClickListener(RecoryRing_ ring) {
		this.ring = ring;
	}

	@Override
	public final void onClick(View v) {
		ring.onViewClicked(v);

	}

}
