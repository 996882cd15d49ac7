/*
 * A ViewPager that shrinks and fades the two pages on either side of the scroll position. The
 * adapter registers each page's object by position through setObjectForPosition. onPageScrolled
 * finds the left and right views from that map and the adapter's isViewFromObject, then sets their
 * scale and alpha from the scroll offset.
 */
package com.ralvano.lago.app.ui.face;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 带翻页效果的ViewPager：翻页时离开的页缩小、淡出，进来的页放大、淡入。
 * Adapter在instantiateItem里用setObjectForPosition登记每页，翻页时按页找到View。
 */
public class JazzyViewPager extends ViewPager {

	/** 翻页时页的最小缩放 */
	private static final float MIN_SCALE = 0.85f;

	/** 翻页时页的最小透明度 */
	private static final float MIN_ALPHA = 0.5f;

	/**
	 * Entries are replaced only by a later registration for the same position and are never
	 * removed.
	 */
	private final Map<Integer, Object> objects = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 登记某页的对象
	 * @param object instantiateItem返回的对象
	 * @param position 页
	 */
	public void setObjectForPosition(Object object, int position) {
		objects.put(Integer.valueOf(position), object);
	}

	/**
	 * 按页找到它的View
	 * @param position 页
	 * @return View，没有时为null
	 */
	public View findViewFromObject(int position) {
		Object object = objects.get(Integer.valueOf(position));
		PagerAdapter adapter = getAdapter();
		if (object == null || adapter == null) {
			return null;
		}
		// Only attached children are searched, so a page that was removed is not found even while
		// it is still registered.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (adapter.isViewFromObject(child, object)) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		// position is the left page and offset runs from 0 to 1 toward the next page. At offset
		// 0.3 the left page's visibility is 0.7, giving scale 0.955 and alpha 0.85; the right
		// page's is 0.3, giving scale 0.895 and alpha 0.65.
		View left = findViewFromObject(position);
		View right = findViewFromObject(position + 1);
		if (left != null) {
			transform(left, 1 - offset);
		}
		if (right != null) {
			transform(right, offset);
		}
		super.onPageScrolled(position, offset, offsetPixels);
	}

	/**
	 * @param view 页
	 * @param visible 可见程度，0到1
	 */
	private void transform(View view, float visible) {
		// Linear from MIN_SCALE at visibility 0 up to 1 at visibility 1; alpha follows the same
		// line from MIN_ALPHA.
		float scale = MIN_SCALE + (1 - MIN_SCALE) * visible;
		view.setScaleX(scale);
		view.setScaleY(scale);
		view.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * visible);
	}
}
