/*
 * Draws one outlined dot per ViewPager page in a horizontal row and fills the dot of the current
 * page. Binding a pager makes this view its page-change listener; page events update the filled
 * dot and are then passed on to the listener set here. The page count comes from the pager's
 * adapter.
 */
package com.ralvano.lago.app.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器：每页一个小圆，当前页实心，横向居中
 */
public class CirclePageIndicator extends View implements PageIndicator {

	/** 圆点半径(dp) */
	private static final float RADIUS = 3;

	private static final int FILL_COLOR = 0xFFFFFFFF;
	private static final int PAGE_COLOR = 0x00000000;
	private static final int STROKE_COLOR = 0xFFDDDDDD;

	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Dot radius in pixels is 3 dp times display density, so 6 px at density 2.
	 */
	private final float radius;

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = RADIUS * context.getResources().getDisplayMetrics().density;
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(PAGE_COLOR);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(STROKE_COLOR);
		strokePaint.setStrokeWidth(1);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(FILL_COLOR);
	}

	@Override
	public void setViewPager(ViewPager view) {
		viewPager = view;
		// This replaces any listener already on the pager, so other code that needs page events
		// registers through setOnPageChangeListener here.
		viewPager.setOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	@Override
	public void setCurrentItem(int item) {
		// Needs setViewPager to have been called first, because the pager field is used directly.
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private int getPageCount() {
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getPageCount();
		// Each dot is 2r wide with gaps of r between neighbours, plus one pixel; four pages at r =
		// 6 need 48 + 18 + 1 = 67 px besides padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + 1);
		int height = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		float spacing = radius * 3;
		// Centres are 3r apart and the row spans count*3r - r. For width 100, four pages and r = 6
		// the span is 66, so the first centre is 17 + 6 = 23 and the others are 41, 59 and 77.
		// Centring uses the full width, not the padded area.
		float start = (getWidth() - (count * spacing - radius)) / 2f + radius;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			float cx = start + i * spacing;
			canvas.drawCircle(cx, cy, radius, pagePaint);
			// A transparent fill followed by a grey outline gives an empty ring; the current
			// page's solid dot is drawn over its ring after the loop.
			canvas.drawCircle(cx, cy, radius, strokePaint);
		}
		canvas.drawCircle(start + currentPage * spacing, cy, radius, fillPaint);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The filled dot moves only when a page is selected, not while the pager scrolls between
		// pages.
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}
}
