package com.ralvano.lago.app.wheel;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * View回收器
 */
public final class WheelRecycler {
	// Cached views
	private List<View> cachedViews;
	
	// Current views
	private List<View> currentViews;

	private WheelView wheelView;
	
	public WheelRecycler(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	/**
	 * Retrieves views from the View
	 * @param views the original views 
	 * @return - the View from original views, or null if there is no views
	 */
	private static View pollView(List<View> views) {
		// Views are taken from the front, so they come back in the order they were recycled; a
		// null or empty list gives null.
		View view = null;
		if (views != null && views.size() > 0) {
			view = views.get(0);
			views.remove(0);
		}
		return view;
	}
	
	/**
	 * Adds new view to original views
	 * @param view the view to be added
	 * @param views the original views 
	 * @return new list with added view
	 */
	private static List<View> pushView(View view, List<View> views) {
		// Lists are created lazily, so callers must keep the returned list.
		if (views == null) {
			views = new LinkedList<View>();
		}
		views.add(view);
		return views;
	}

	/**
	 * Recycles items from specified layout.
	 * There are saved only items not included to specified range.
	 * All the cleared items are added to recycler.
	 * @param layout the layout containing items to be cleared
	 * @param firstItem the number of first item in layout
	 * @param range the range of current wheel items 
	 * @return the new value of first item number
	 */
	public final int recycleViews(LinearLayout layout, int firstItem, WheelRange range) {
		// index is the adapter position of child i. It advances every pass, but i advances only
		// when a child is kept, because a removal shifts the next child into slot i.
		int index = firstItem;
		for (int i = 0; i < layout.getChildCount();) {
			if (!range.contains(index)) {
				View view = layout.getChildAt(i);
				
				int adapterCounts = wheelView.getViewAdapter().getItemsCount();
				// Views for real adapter positions, or for any position on a cyclic wheel, go to
				// currentViews; views for positions outside the data go to cachedViews.
				if (index >= 0 && index < adapterCounts || wheelView.isCyclic()) {
					currentViews = pushView(view, currentViews);
				} else {
					cachedViews = pushView(view, cachedViews);
				}
				layout.removeViewAt(i);
				// Only removals from the front move the first position. For example, firstItem 5
				// with range 7..9 and children at 5, 6 and 7 removes two and returns 7.
				if (i == 0) { // first item
					firstItem++;
				}
			} else {
				i++; // go to next item
			}
			index++;
		}
		return firstItem;		
	}
	
	/**
	 * Gets current view
	 * @return the view if it exists, null otherwise
	 */
	public final View obtainView() {
		return pollView(currentViews);
	}
	
	/**
	 * Gets cached view
	 * @return the cached view if it exists, null otherwise
	 */
	public final View obtainCachedView() {
		return pollView(cachedViews);
	}
	
	/**
	 * Clear all views
	 */
	public final void clear() {
		if (currentViews != null) {
			currentViews.clear();
		}
		
		if (cachedViews != null) {
			cachedViews.clear();
		}		
	}

}
