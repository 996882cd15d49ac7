/*
 * Slides a view group upward by its own height over half a second and then hides it through
 * HideOnAnimationEndListener.
 */
package com.ralvano.lago.app.animation;

import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

public final class ViewSlideUtils {

	public static void slideOutAndHide(ViewGroup group) {
		// Ending at minus the group's height moves it fully above its laid-out top edge.
		TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -group.getHeight());
		animation.setDuration(500L);
		group.startAnimation(animation);
		animation
				.setAnimationListener(new HideOnAnimationEndListener(group));
	}
}
