/*
 * Toggles the photo viewer's top bar on each tap on an image. A visible bar slides out through
 * ViewSlideUtils; a hidden one is made visible and slides down into place.
 */
package com.ralvano.lago.app.ui.family;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.ralvano.lago.app.animation.ViewSlideUtils;
import com.ralvano.lago.app.pageindicator.OnTapListener;

final class PhotoPagerTapListener implements OnTapListener {

    final PhotoPagerAdapter adapter;

    PhotoPagerTapListener(final PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onTap() {
        if (adapter.activity.topLayout.isShown()) {
            ViewSlideUtils.slideOutAndHide(adapter.activity.topLayout);
        } else {
            ViewGroup animation = adapter.activity.topLayout;

            // Make sure view is visible before starting animation.

            animation.setVisibility(View.VISIBLE);
            // The animation starts one bar height above, so a 120-pixel bar moves from -120 to 0
            // over 500 ms, and fillAfter holds it at the end position. A bar that has never been
            // laid out has height 0 and simply appears.
            int parentHeight = animation.getHeight();
            Animation a = new TranslateAnimation(0, 0, -parentHeight, 0);
            a.setFillAfter(true);
            a.setDuration(500);
            animation.startAnimation(a);
        }
    }
}
