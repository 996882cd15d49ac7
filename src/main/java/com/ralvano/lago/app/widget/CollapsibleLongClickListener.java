/*
 * Opens the copy dialog with the owner's full content text; returning true consumes the long
 * press, so no click follows it.
 */
package com.ralvano.lago.app.widget;

import android.view.View;

import com.ralvano.lago.app.enums.CommonUtils;

/**
 * 长按内容文字时弹出复制对话框
 */
final class CollapsibleLongClickListener implements View.OnLongClickListener {

	final CollapsibleTextView owner;

	CollapsibleLongClickListener(CollapsibleTextView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onLongClick(View v) {
		CommonUtils.showCopyDialog(v.getContext(), owner.contentView.getText().toString());
		return true;
	}
}
