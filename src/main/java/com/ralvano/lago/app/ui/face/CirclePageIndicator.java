/*
 * Adds no behaviour to the base indicator; it only exposes the two constructors, so it can be
 * created in code or inflated from XML with attributes.
 */
package com.ralvano.lago.app.ui.face;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 表情页的圆点页码指示器（即pageindicator.CirclePageIndicator）
 */
public class CirclePageIndicator extends com.ralvano.lago.app.pageindicator.CirclePageIndicator {

	public CirclePageIndicator(Context context) {
		super(context);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
