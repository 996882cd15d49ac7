/*
 * Serves a fixed list of prebuilt page views to a JazzyViewPager. Each view is its own page key,
 * and instantiateItem registers it with the pager so the pager can find it by position while
 * scrolling.
 */
package com.ralvano.lago.app.ui.face;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表情的分页Adapter：每页一个表情网格
 */
public class FacePageAdeapter extends PagerAdapter {

	private final List<View> views;

	private final JazzyViewPager pager;

	public FacePageAdeapter(List<View> views, JazzyViewPager pager) {
		this.views = views;
		this.pager = pager;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		// Without this registration, findViewFromObject returns null for the page and the page
		// gets no scale or fade.
		pager.setObjectForPosition(view, position);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays in views, so the same page can be added again later.
		container.removeView((View) object);
	}
}
