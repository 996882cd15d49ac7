/*
 * Forwards every click it receives, unchanged, to onViewClick on the LagoBox_ it holds.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;
import android.view.View.OnClickListener;

final class LagoBoxClickListener implements OnClickListener {
	final LagoBox_ box;

	LagoBoxClickListener(LagoBox_ box) {
		this.box = box;
	}

	@Override
	public final void onClick(View v) {
		box.onViewClick(v);
	}
}
