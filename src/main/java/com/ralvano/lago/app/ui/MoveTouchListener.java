/*
 * Swallows move gestures on the view it is attached to while letting downs, ups and other actions
 * through, which blocks dragging but keeps taps.
 */
package com.ralvano.lago.app.ui;

import android.view.MotionEvent;
import android.view.View;

final class MoveTouchListener implements View.OnTouchListener {
	final ContentEntry activity;

	MoveTouchListener(ContentEntry entry) {
		activity = entry;
	}

	// Consumes move events only
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == 2) {
			return true;
		} else {
			return false;
		}
	}
}
