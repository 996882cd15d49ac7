/*
 * Flips the owning CollapsibleTextView: state 2 limits the content to MAX_LINES, shows spreadText
 * and becomes 1; state 1 removes the line limit, shows shrinkUpText and becomes 2. Any other state
 * is left unchanged.
 */
package com.ralvano.lago.app.widget;

import android.view.View;

/**
 * 在布局之后切换CollapsibleTextView的收起/展开：state 2（展开）收起到MAX_LINES行，
 * state 1（收起）展开全部，开关文字随之改变
 */
final class CollapseRunnable implements Runnable {

	final CollapsibleTextView owner;

	CollapseRunnable(CollapsibleTextView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.state == 2) {
			owner.contentView.setMaxLines(CollapsibleTextView.MAX_LINES);
			owner.toggleView.setVisibility(View.VISIBLE);
			owner.toggleView.setText(owner.spreadText);
			owner.state = 1;
		} else if (owner.state == 1) {
			owner.contentView.setMaxLines(Integer.MAX_VALUE);
			owner.toggleView.setVisibility(View.VISIBLE);
			owner.toggleView.setText(owner.shrinkUpText);
			owner.state = 2;
		}
	}
}
