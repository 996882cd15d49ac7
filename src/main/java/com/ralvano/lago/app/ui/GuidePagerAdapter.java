/*
 * Supplies the guide's prepared page views to a ViewPager and, on the last page, wires the start
 * button to leave the guide. openNextScreen picks the next activity from the stored account, the
 * logout flag and a version saved in the first_pref preferences. startGuideThread hands the
 * adapter to a VersionSaveThread.
 */
package com.ralvano.lago.app.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.ClassLookup;
import com.ralvano.lago.app.util.CommonUtils;

final class GuidePagerAdapter extends PagerAdapter {
	final Guide guide;

	GuidePagerAdapter(Guide guideRef) {
		super();
		guide = guideRef;
	}

	// Leaves the guide for the next screen, depending on the stored login state and saved version
	static void openNextScreen(GuidePagerAdapter adapter) {
		// A missing version reads as 0, which counts as below 15.
		int version = adapter.guide.getSharedPreferences("first_pref", 0).getInt("version", 0);
		if (CommonUtils.isNotEmpty(adapter.guide.appContext.getUserAccount()) && !adapter.guide.appContext.isLoggedOut()) {
			Intent intent = new Intent();
			// A logged-in user whose saved version is below 15 still goes through the entry
			// choice; from 15 on they go straight to the main screen.
			if (version < 15) {
				intent.setClass(adapter.guide, ClassLookup.getSuffixedClass(ChooseEntry.class));
			} else {
				intent.setClass(adapter.guide, Main.class);
			}
			adapter.guide.startActivity(intent);
			adapter.guide.finishSilently();
			adapter.guide.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			adapter.guide.openActivity(ClassLookup.getSuffixedClass(ChooseEntry.class));
			adapter.guide.finishSilently();
			adapter.guide.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	static void startGuideThread(GuidePagerAdapter adapter) {
		new VersionSaveThread(adapter).start();
	}

	/**
	 * Pages are only detached here; the views stay in pageViews, so the same view is added again
	 * when the user scrolls back.
	 */
	public final void destroyItem(View container, int pos, Object obj) {
		((ViewPager) container).removeView(guide.pageViews.get(pos));
	}

	public final void finishUpdate(View container) {
	}

	public final int getCount() {
		return (guide.pageViews != null) ? guide.pageViews.size() : 0;
	}

	public final Object instantiateItem(View container, int pos) {
		((ViewPager) container).addView(guide.pageViews.get(pos), 0);
		// Only the final page holds the start button, so its listener is set when that page is
		// created; findViewById searches the whole pager, which now contains that page.
		if (pos == guide.pageViews.size() - 1) {
			Button startLago = (Button) container.findViewById(R.id.bt_start_lago);
			startLago.setOnClickListener(new GuideClickListener(this));
		}

		return guide.pageViews.get(pos);
	}

	/**
	 * instantiateItem returns the page view itself, so an identity check is enough.
	 */
	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	public final void restoreState(Parcelable parcelable, ClassLoader loader) {
	}

	public final Parcelable saveState() {
		return null;
	}

	public final void startUpdate(View container) {
	}
}
