package com.ralvano.lago.app.widget.sticky;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * StickyListHeadersListView的Adapter：相邻且头部id相同的项属于同一段，共用一个头部
 */
public interface StickyHeaderAdapter extends ListAdapter {

	/**
	 * 获取某项所在段的头部View
	 * @param position 位置
	 * @param convertView 可复用的头部
	 * @param parent 父ViewGroup
	 * @return 头部View
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * 获取某项所在段的头部id
	 * @param position 位置
	 * @return 头部id
	 */
	long getHeaderId(int position);
}
