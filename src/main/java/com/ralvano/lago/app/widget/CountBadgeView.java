/*
 * Puts a new FrameLayout in the target's slot in its parent, moves the target into it, and adds
 * this badge on top at the top-right corner, hidden until show. The target must already have a
 * ViewGroup parent.
 */
package com.ralvano.lago.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 数字角标：setup时把目标View包进一个FrameLayout，角标贴在目标的右上角，show/hide显示或隐藏
 */
public class CountBadgeView extends TextView {

	/** 角标的目标View */
	private View target;

	public CountBadgeView(Context context, View target) {
		super(context);
		this.target = target;
	}

	/**
	 * 把角标放到目标View的右上角，先隐藏
	 */
	public void setup() {
		// The params and index are read before removal so the container takes the target's exact
		// place and size.
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		ViewGroup group = (ViewGroup) target.getParent();
		FrameLayout container = new FrameLayout(getContext());
		int index = group.indexOfChild(target);
		group.removeView(target);
		group.addView(container, index, lp);
		// Added first, the target lies under the badge that is added later.
		container.addView(target);

		FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT);
		setLayoutParams(badgeParams);
		setVisibility(View.GONE);
		container.addView(this);
		group.invalidate();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
