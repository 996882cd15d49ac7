/*
 * Shows a copy dialog for a comment's text on long press; the view must be a TextView.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;
import android.widget.TextView;

import com.ralvano.lago.app.enums.CommonUtils;

final class CommentCopyListener implements View.OnLongClickListener {
    final LagoDetailsAdapter owner;

    CommentCopyListener(LagoDetailsAdapter owner) {
        this.owner = owner;
    }

    @Override
	public final boolean onLongClick(View v) {
		CommonUtils.showCopyDialog(v.getContext(),
				((TextView) v).getText().toString());
		// Returning false leaves the long click unconsumed.
		return false;
	}
}
