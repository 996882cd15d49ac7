/*
 * A pull-to-refresh list that lives inside StickyListHeadersListView. It adapts the refresh hooks
 * so that LoadMoreListener.onRefresh runs when a refresh fires and a(String) ends it with the
 * last-updated text. It also hands every scroll and scroll-state callback to the owning view after
 * its own handling, so the pinned section header can follow the list.
 */
package com.ralvano.lago.app.widget.sticky;

import android.content.Context;
import android.widget.AbsListView;

import com.ralvano.lago.app.widget.PopupActionListener;
import com.ralvano.lago.app.widget.PullToRefreshListView;

/**
 * StickyListHeadersListView里面的下拉刷新列表，滚动事件同时交给外层更新悬停的头部
 */
public class PullToRefreshWrapperList extends PullToRefreshListView {

	private final StickyListHeadersListView owner;

	/**
	 * Package-private, so only the owning view creates it. The null AttributeSet means no XML
	 * attributes are applied.
	 */
	PullToRefreshWrapperList(Context context, StickyListHeadersListView owner) {
		super(context, null);
		this.owner = owner;
	}

	/**
	 * 设置下拉刷新的监听
	 * @param listener 监听
	 */
	public final void a(final LoadMoreListener listener) {
		// Each call replaces the earlier refresh listener. The caller's listener is wrapped so
		// that onRefresh runs when the parent's refresh action fires.
		setOnRefreshListener(new PopupActionListener() {
			@Override
			public void onAction() {
				listener.onRefresh();
			}
		});
	}

	/**
	 * 刷新完成，收起刷新头
	 * @param lastUpdated 最近更新的文字
	 */
	public final void a(String lastUpdated) {
		onRefreshComplete(lastUpdated);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The parent's pull-to-refresh handling sees the scroll before the owner moves its pinned
		// header and calls the caller's listener.
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// setOnScrollListener in the super constructor reports once before owner is set
		if (owner != null) owner.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		if (owner != null) owner.onListScrollStateChanged(view, scrollState);
	}
}
