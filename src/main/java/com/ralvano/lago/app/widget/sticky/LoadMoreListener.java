package com.ralvano.lago.app.widget.sticky;

/**
 * StickyListHeadersListView下拉刷新的监听
 */
public interface LoadMoreListener {

	/**
	 * 松手刷新时调用，数据加载完后调用列表的a(String)收起刷新头
	 */
	void onRefresh();
}
