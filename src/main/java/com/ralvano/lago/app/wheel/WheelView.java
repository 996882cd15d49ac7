/*
 * Shows a vertical wheel of adapter-made item views held in an internal vertical LinearLayout,
 * which is translated on each draw so currentItem sits between two center lines under top and
 * bottom gradient shadows. The shared state is currentItem, firstItem (adapter index of the
 * layout's first child) and scrollingOffset (drag pixels not yet turned into an item change).
 * ctrlDoScroll updates that state from scroll deltas, and each onDraw rebuilds the children for
 * the visible range through WheelRecycler. Touches go to the LucencyWheelScroller. Listeners hear
 * of a new item from setCurrentItem, or from notifyScrollFinished when the item differs from the
 * one saved at scroll start.
 */
package com.ralvano.lago.app.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮：上下有渐隐阴影，中间一项夹在两条线之间。
 * 拖动或快速滑动结束后，停在新的项上时把新位置报告给值监听。
 */
public class WheelView extends View {

	/** 可见项数 */
	private static final int VISIBLE_ITEMS = 5;

	/** 阴影颜色，从边缘到中间 */
	private static final int[] SHADOWS_COLORS = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };

	/** 中线颜色 */
	private static final int CENTER_LINE_COLOR = 0xFFB4B4B4;

	/** 上阴影 */
	private GradientDrawable topShadow = new GradientDrawable(Orientation.TOP_BOTTOM, SHADOWS_COLORS);

	/** 下阴影 */
	private GradientDrawable bottomShadow = new GradientDrawable(Orientation.BOTTOM_TOP, SHADOWS_COLORS);

	/** 中线画笔 */
	private Paint centerPaint = new Paint();

	/** 当前项 */
	private int currentItem = 0;

	/** 项高度，首次布局后缓存 */
	private int itemHeight = 0;

	/** 滚动处理 */
	LucencyWheelScroller scroller;

	/** 是否已通知开始滚动 */
	boolean scrollingPerformed;

	/** 滚动偏移 */
	int scrollingOffset;

	/** 是否循环 */
	private boolean cyclic = false;

	/** 项布局 */
	private LinearLayout itemsLayout;

	/** 项布局中第一项的位置 */
	private int firstItem;

	/** 数据 */
	private WheelAdapter viewAdapter;

	/** View回收 */
	private WheelRecycler recycler = new WheelRecycler(this);

	/** 值监听 */
	private List<OnWheelValueListener> valueListeners = new LinkedList<OnWheelValueListener>();

	/** 开始滚动时的项 */
	private int scrollStartItem;

	/** 数据监听 */
	private WheelDataSetObserver dataObserver = new WheelDataSetObserver(this);

	/**
	 * Every constructor builds the scroller the same way, because it needs the Context that only
	 * arrives here.
	 */
	public WheelView(Context context) {
		super(context);
		scroller = new LucencyWheelScroller(context, new WheelScrollListener(this));
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new LucencyWheelScroller(context, new WheelScrollListener(this));
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new LucencyWheelScroller(context, new WheelScrollListener(this));
	}

	/**
	 * 清空项和回收的View，回到第一项，准备换数据
	 */
	public void initWheel() {
		scroller.stop();
		scrollingOffset = 0;
		currentItem = 0;
		firstItem = 0;
		// A zero item height makes getItemHeight read it again from the first child of the rebuilt
		// layout. No value listener is told that currentItem went back to 0.
		itemHeight = 0;
		recycler.clear();
		if (itemsLayout != null) {
			itemsLayout.removeAllViews();
		}
		invalidate();
	}

	/**
	 * 同initWheel
	 */
	public void reset() {
		initWheel();
	}

	public WheelAdapter getViewAdapter() {
		return viewAdapter;
	}

	public WheelAdapter getAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(WheelAdapter adapter) {
		// Unregistering from the old adapter keeps its data changes from rebuilding this wheel.
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterObserver(dataObserver);
		}
		this.viewAdapter = adapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerObserver(dataObserver);
		}
		// Passing true drops recycled views and the cached item height, since they came from the
		// previous adapter; currentItem is kept.
		invalidateWheel(true);
	}

	public void setAdapter(WheelAdapter adapter) {
		setViewAdapter(adapter);
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项，项改变时通知值监听
	 * @param index 位置
	 */
	public void setCurrentItem(int index) {
		// Listeners fire only when moveTo really changed the item. An empty adapter, or an
		// out-of-range index on a non-cyclic wheel, changes nothing and stays silent.
		int old = currentItem;
		moveTo(index);
		if (currentItem != old) {
			notifyValueListeners();
		}
	}

	/**
	 * 移到指定项，不通知监听
	 * @param index 位置
	 */
	private void moveTo(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int itemCount = viewAdapter.getItemsCount();
		if (index < 0 || index >= itemCount) {
			if (!cyclic) {
				return;
			}
			// Wraps into range on a cyclic wheel, e.g. with 5 items, -7 becomes -2 and then 3, and
			// 12 becomes 2.
			while (index < 0) {
				index += itemCount;
			}
			index %= itemCount;
		}
		if (index != currentItem) {
			// The drag offset is cleared only when the item changes; ctrlDoScroll saves the offset
			// before calling here and restores the remainder afterwards.
			scrollingOffset = 0;
			currentItem = index;
			invalidate();
		}
	}

	public void addChangingListener(OnWheelValueListener listener) {
		valueListeners.add(listener);
	}

	public void addListener(OnWheelValueListener listener) {
		addChangingListener(listener);
	}

	public void setOnValueChangedListener(OnWheelValueListener listener) {
		addChangingListener(listener);
	}

	private void notifyValueListeners() {
		for (OnWheelValueListener listener : valueListeners) {
			listener.onValueChanged(currentItem);
		}
	}

	void notifyScrollStarted() {
		// Saves the starting item so the end of the scroll can tell whether the value really
		// changed.
		scrollStartItem = currentItem;
	}

	void notifyScrollFinished() {
		// Listeners hear at most once per scroll, and only when the final item differs from the
		// start item.
		if (currentItem != scrollStartItem) {
			notifyValueListeners();
		}
	}

	/**
	 * 数据改变时重建项
	 * @param clearCaches true时清空回收的View
	 */
	public void invalidateWheel(boolean clearCaches) {
		if (clearCaches) {
			recycler.clear();
			if (itemsLayout != null) {
				itemsLayout.removeAllViews();
			}
			scrollingOffset = 0;
			itemHeight = 0;
		} else if (itemsLayout != null) {
			// Without clearing caches, the current children go back through the recycler, and the
			// next draw adds views for the visible range again.
			firstItem = recycler.recycleViews(itemsLayout, firstItem, new WheelRange());
		}
		requestLayout();
		invalidate();
	}

	/**
	 * 滚动delta像素，越过半项时换当前项
	 * @param delta 距离
	 */
	void ctrlDoScroll(int delta) {
		// Needs a non-null adapter. A positive offset moves toward lower indexes. Example: height
		// 40, currentItem 5, 10 items, offset 0, delta 70 gives count 1 and pos 4. The remainder
		// of 30 is over half an item, so pos becomes 3 and count becomes 2. The new offset is 70 -
		// 80 = -10.
		scrollingOffset += delta;

		int height = getItemHeight();
		int count = scrollingOffset / height;
		int pos = currentItem - count;
		int itemCount = viewAdapter.getItemsCount();

		// A remainder within half an item is dropped, and a larger one counts as one more item, so
		// the wheel rounds to the nearest item.
		int fixPos = scrollingOffset % height;
		if (Math.abs(fixPos) <= height / 2) {
			fixPos = 0;
		}
		if (cyclic && itemCount > 0) {
			if (fixPos > 0) {
				pos--;
				count++;
			} else if (fixPos < 0) {
				pos++;
				count--;
			}
			// Wraps pos into 0..itemCount-1 on a cyclic wheel.
			while (pos < 0) {
				pos += itemCount;
			}
			pos %= itemCount;
		} else {
			// Clamps at the first item and keeps the overscroll. With currentItem 1, height 40 and
			// offset 100, count becomes 1, and 60 px stay in scrollingOffset.
			if (pos < 0) {
				count = currentItem;
				pos = 0;
			} else if (pos >= itemCount) {
				// Clamps at the last item; count is zero or negative, so the extra drag past the
				// end stays in the offset.
				count = currentItem - itemCount + 1;
				pos = itemCount - 1;
			} else if (pos > 0 && fixPos > 0) {
				pos--;
				count++;
			} else if (pos < itemCount - 1 && fixPos < 0) {
				pos++;
				count--;
			}
		}

		// moveTo zeroes scrollingOffset when the item changes, so the total is saved and only
		// whole items are subtracted afterwards.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			moveTo(pos);
		} else {
			invalidate();
		}
		scrollingOffset = offset - count * height;
	}

	private int getItemHeight() {
		// Caches the height only once a child has a real height; until then the fallback is
		// recomputed on each call.
		if (itemHeight != 0) {
			return itemHeight;
		}
		if (itemsLayout != null && itemsLayout.getChildAt(0) != null
				&& itemsLayout.getChildAt(0).getHeight() > 0) {
			itemHeight = itemsLayout.getChildAt(0).getHeight();
			return itemHeight;
		}
		// The fallback is a fifth of the view height, and at least 1, so the divisions in
		// ctrlDoScroll and getItemsRange never divide by zero.
		return Math.max(1, getHeight() / VISIBLE_ITEMS);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Fills the layout with up to five items around the current one so there are children to
		// measure.
		buildViewForMeasuring();
		int width = calculateLayoutWidth(widthSize, widthMode);

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			if (itemsLayout.getChildAt(0) != null) {
				// The measured first child also overwrites the cached item height. Without a
				// child, the old value is used in the next line.
				itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
			}
			height = Math.max(itemHeight * VISIBLE_ITEMS, getSuggestedMinimumHeight());
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}

	private int calculateLayoutWidth(int widthSize, int mode) {
		if (itemsLayout == null) {
			createItemsLayout();
		}
		itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The first pass is unconstrained, to learn the layout's natural width before the width
		// spec is applied.
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width = itemsLayout.getMeasuredWidth();
		if (mode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			width = Math.max(width, getSuggestedMinimumWidth());
			if (mode == MeasureSpec.AT_MOST && widthSize < width) {
				width = widthSize;
			}
		}
		// The second pass fixes the children at the chosen width, so every item spans the whole
		// wheel.
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return width;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The layout fills the view; drawItems then shifts it vertically instead of moving the
		// children.
		itemsLayout.layout(0, 0, r - l, b - t);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			// Rebuilds the children for the current range before drawing; with no items, only the
			// shadows are drawn.
			updateView();
			drawItems(canvas);
			drawCenterLines(canvas);
		}
		drawShadows(canvas);
	}

	private void drawShadows(Canvas canvas) {
		// Each shadow covers one and a half items, e.g. 60 px for 40 px items.
		int height = (int) (1.5 * getItemHeight());
		topShadow.setBounds(0, 0, getWidth(), height);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}

	private void drawCenterLines(Canvas canvas) {
		int center = getHeight() / 2;
		int offset = getItemHeight() / 2;
		centerPaint.setColor(CENTER_LINE_COLOR);
		// The lines sit one item apart around the vertical center, e.g. at 80 and 120 for a 200 px
		// view with 40 px items.
		canvas.drawLine(0, center - offset, getWidth(), center - offset, centerPaint);
		canvas.drawLine(0, center + offset, getWidth(), center + offset, centerPaint);
	}

	private void drawItems(Canvas canvas) {
		int height = getItemHeight();
		// This is the distance that puts the current item's top at the centered slot. Example:
		// item 40, view 200, currentItem 7, firstItem 4 gives 3*40 + (40-200)/2 = 40, so after the
		// translate item 7 spans 80..120.
		int top = (currentItem - firstItem) * height + (height - getHeight()) / 2;
		canvas.save();
		canvas.translate(0, -top + scrollingOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled wheel, or one without an adapter, consumes touches without scrolling.
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			// During a move, stops a scrolling parent from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return scroller.onTouchEvent(event);
	}

	/**
	 * 当前要显示的项的区间
	 */
	private WheelRange getItemsRange() {
		int first = currentItem;
		int count = 1;
		// Grows the range by one item on each side until it covers the height. For a 200 px view
		// with 40 px items: 1, 3, then 5, starting two items above the current one.
		while (count * getItemHeight() < getHeight()) {
			first--;
			count += 2;
		}
		// While dragging, one extra item is added on the side being revealed; a positive offset
		// reveals earlier items, so the range starts one lower.
		if (scrollingOffset != 0) {
			if (scrollingOffset > 0) {
				first--;
			}
			count++;
			// Whole items of offset move the range start and widen it by the same number.
			int emptyItems = scrollingOffset / getItemHeight();
			first -= emptyItems;
			count += Math.abs(emptyItems);
		}
		return new WheelRange(first, count);
	}

	private boolean rebuildItems() {
		boolean updated;
		WheelRange range = getItemsRange();
		if (itemsLayout != null) {
			// Recycles the children outside the range and returns the adapter index of the first
			// child left.
			int first = recycler.recycleViews(itemsLayout, firstItem, range);
			updated = firstItem != first;
			firstItem = first;
		} else {
			createItemsLayout();
			updated = true;
		}
		if (!updated) {
			// Even if the first index is the same, a different start or child count still needs a
			// re-layout.
			updated = firstItem != range.getStart() || itemsLayout.getChildCount() != range.getCount();
		}
		// When the kept views start inside the range, the missing earlier views are prepended back
		// to the range start. This stops as soon as the adapter yields no view.
		if (firstItem > range.getStart() && firstItem <= range.getEnd()) {
			for (int i = firstItem - 1; i >= range.getStart(); i--) {
				if (!addViewItem(i, true)) {
					break;
				}
				firstItem = i;
			}
		} else {
			firstItem = range.getStart();
		}
		int first = firstItem;
		// Appends views after the existing children until the range count is reached. While the
		// layout is still empty, each missing view moves the first index forward.
		for (int i = itemsLayout.getChildCount(); i < range.getCount(); i++) {
			if (!addViewItem(firstItem + i, false) && itemsLayout.getChildCount() == 0) {
				first++;
			}
		}
		firstItem = first;
		return updated;
	}

	private void updateView() {
		// Re-measures and re-lays out only when rebuildItems reports a change, so an unchanged
		// frame skips layout work.
		if (rebuildItems()) {
			calculateLayoutWidth(getWidth(), MeasureSpec.EXACTLY);
			itemsLayout.layout(0, 0, getWidth(), getHeight());
		}
	}

	private void createItemsLayout() {
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
		}
	}

	private void buildViewForMeasuring() {
		if (itemsLayout != null) {
			firstItem = recycler.recycleViews(itemsLayout, firstItem, new WheelRange());
		} else {
			createItemsLayout();
		}
		int addItems = VISIBLE_ITEMS / 2;
		// Walks from current+2 down to current-2 and inserts each view at the front, so the
		// children end up in ascending order and firstItem is the lowest index added.
		for (int i = currentItem + addItems; i >= currentItem - addItems; i--) {
			if (addViewItem(i, true)) {
				firstItem = i;
			}
		}
	}

	private boolean addViewItem(int index, boolean first) {
		View view = getItemView(index);
		if (view != null) {
			if (first) {
				itemsLayout.addView(view, 0);
			} else {
				itemsLayout.addView(view);
			}
			return true;
		}
		return false;
	}

	private boolean isValidItemIndex(int index) {
		return viewAdapter != null && viewAdapter.getItemsCount() > 0
				&& (cyclic || index >= 0 && index < viewAdapter.getItemsCount());
	}

	private View getItemView(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return null;
		}
		int count = viewAdapter.getItemsCount();
		if (!isValidItemIndex(index)) {
			// Indexes outside a non-cyclic wheel get the adapter's empty view, so the edge items
			// can still be centered with blank space around them.
			return viewAdapter.getEmptyView(recycler.obtainCachedView(), itemsLayout);
		}
		// Wraps cyclic indexes, e.g. with 5 items, -1 becomes 4 and 7 becomes 2.
		while (index < 0) {
			index = count + index;
		}
		index %= count;
		return viewAdapter.getItemView(index, recycler.obtainView(), itemsLayout);
	}
}
