/*
 * Holds one contact row's child views, so ContactListAdapter.getView looks them up once per
 * inflated row and reuses them when the row is recycled.
 */
package com.ralvano.lago.app.ui.family;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项视图缓存
 */
final class ContactViewHolder {

	// 名称
	TextView nameView;

	// 目录
	TextView catalogView;

	// 号码
	TextView numberView;

	// 图片
	ImageView avatarView;

	// 是否添加到家庭
	TextView addedView;

	// 所属适配器
	final ContactListAdapter adapter;

	ContactViewHolder(ContactListAdapter adapter) {
		this.adapter = adapter;
	}
}
