/*
 * Long-pressing a comment's text opens a copy dialog for that text.
 */
package com.ralvano.lago.app.ui.family;

import android.view.View;
import android.widget.TextView;

import com.ralvano.lago.app.enums.CommonUtils;

final class CommentLongClickListener implements View.OnLongClickListener
{
	final CommentAdapter adapter;
	CommentLongClickListener(CommentAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v)
	{
		CommonUtils.showCopyDialog(v.getContext(),
				((TextView) v).getText().toString());
		// Returning false leaves the long press unconsumed, so other long-press handling may still
		// run.
		return false;
	}
}
