/*
 * Acts on a guide-page click according to the guide activity's startType. A first-launch start
 * opens the next screen and starts the guide thread, an about-us start finishes the activity, and
 * any other start does nothing.
 */
package com.ralvano.lago.app.ui;

import android.view.View;

import com.ralvano.lago.app.enums.AppPageType;

final class GuideClickListener implements View.OnClickListener {
	GuideClickListener(GuidePagerAdapter guidePagerAdapter) {
		this.guide = guidePagerAdapter;
	}

	final GuidePagerAdapter guide;

	@Override
	public final void onClick(View v) {
		if (this.guide.guide.startType == AppPageType.APP_FIRST.value) {
			GuidePagerAdapter.openNextScreen(guide);
			GuidePagerAdapter.startGuideThread(guide);
		} else if (this.guide.guide.startType == AppPageType.ABOUT_US.value) {
			this.guide.guide.finish();
		}
	}
}
