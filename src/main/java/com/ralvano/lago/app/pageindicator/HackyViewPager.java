/*
 * ViewPager for zoomable images that treats an IllegalArgumentException from its intercept logic
 * as no interception.
 */
package com.ralvano.lago.app.pageindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放缩图片的ViewPager：多点触控时ViewPager会抛IllegalArgumentException（pointerIndex out of range），
 * 这里吞掉它，当作没有拦截
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false leaves the event with the child view, so the touch stays with the
			// image.
			return false;
		}
	}
}
