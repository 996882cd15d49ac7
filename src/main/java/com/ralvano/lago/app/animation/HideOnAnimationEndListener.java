/*
 * Animation listener that sets a whole view group to GONE when its animation ends, so a slid-out
 * group does not snap back into view.
 */
package com.ralvano.lago.app.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

final class HideOnAnimationEndListener implements Animation.AnimationListener {

	private final ViewGroup group;

	HideOnAnimationEndListener(ViewGroup group) {
		this.group = group;
	}

	public final void onAnimationEnd(Animation animation) {
		this.group.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
