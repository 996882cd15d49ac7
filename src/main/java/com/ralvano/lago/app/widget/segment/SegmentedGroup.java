/*
 * Styles each RadioButton child as one segment of a joined bar. Every segment gets a
 * checked/unchecked background and text color list built from tintColor and checkedTextColor. Only
 * the first and last segments get rounded outer corners, and later segments overlap the previous
 * border. Styling runs after inflation and again whenever the colors change.
 */
package com.ralvano.lago.app.widget.segment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 分段选择条（同info.hoang8f:android-segmented）：横排的RadioButton连成一条，
 * 选中段用主题色填充、文字为选中文字色，其余段白底、主题色描边和文字
 */
public class SegmentedGroup extends RadioGroup {

	/** 描边宽度(dp) */
	private static final int BORDER_WIDTH = 1;

	/** 圆角(dp) */
	private static final int CORNER_RADIUS = 5;

	private int tintColor = 0xFF33B5E5;

	private int checkedTextColor = 0xFFFFFFFF;

	public SegmentedGroup(Context context) {
		super(context);
	}

	public SegmentedGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Styles the children from the XML here; children added later are not styled until
		// setTintColor is called.
		updateBackground();
	}

	/**
	 * 设置主题色和选中段的文字颜色
	 * @param tintColor 主题色
	 * @param checkedTextColor 选中文字颜色
	 */
	public void setTintColor(int tintColor, int checkedTextColor) {
		this.tintColor = tintColor;
		this.checkedTextColor = checkedTextColor;
		updateBackground();
	}

	/**
	 * 同setTintColor
	 */
	public void a(int tintColor, int checkedTextColor) {
		setTintColor(tintColor, checkedTextColor);
	}

	private void updateBackground() {
		float density = getResources().getDisplayMetrics().density;
		int border = (int) (BORDER_WIDTH * density);
		float r = CORNER_RADIUS * density;
		int count = getChildCount();
		// Positions count every child, so the first and last segments are found by index even when
		// other views are mixed in.
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (!(child instanceof RadioButton)) {
				continue;
			}
			float left = i == 0 ? r : 0;
			float right = i == count - 1 ? r : 0;
			// Values are x,y pairs for the top-left, top-right, bottom-right and bottom-left
			// corners, so only the outer ends are rounded; a single child is rounded on all four.
			float[] radii = { left, left, right, right, right, right, left, left };

			GradientDrawable checked = new GradientDrawable();
			checked.setCornerRadii(radii);
			checked.setColor(tintColor);
			checked.setStroke(border, tintColor);

			GradientDrawable unchecked = new GradientDrawable();
			unchecked.setCornerRadii(radii);
			unchecked.setColor(0xFFFFFFFF);
			unchecked.setStroke(border, tintColor);

			StateListDrawable background = new StateListDrawable();
			background.addState(new int[] { android.R.attr.state_checked }, checked);
			// The empty state set matches everything, so it must be added after the checked state
			// or it would always win.
			background.addState(new int[] {}, unchecked);
			child.setBackgroundDrawable(background);

			((RadioButton) child).setTextColor(new ColorStateList(
					new int[][] { { android.R.attr.state_checked }, {} },
					new int[] { checkedTextColor, tintColor }));

			// 相邻段的描边重叠成一条
			if (i > 0 && child.getLayoutParams() instanceof LinearLayout.LayoutParams) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
				// Setting the margin replaces it instead of adding to it, so repeated calls keep a
				// one-border overlap, e.g. -2 px at density 2.
				params.setMargins(-border, 0, 0, 0);
				child.setLayoutParams(params);
			}
		}
	}
}
