/*
 * Animation listener that sets one flower view to GONE when its fall animation ends, so the view
 * does not reappear at its laid-out position once the translation is dropped.
 */
package com.ralvano.lago.app.animation;

import android.view.View;
import android.view.animation.Animation;

final class FlowerHideListener implements Animation.AnimationListener {

	final StrewFlowersView flowers;

	private final View view;

	FlowerHideListener(StrewFlowersView flowers,
			View view) {
		this.flowers = flowers;
		this.view = view;
	}

	public final void onAnimationEnd(Animation animation) {
		this.view.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
