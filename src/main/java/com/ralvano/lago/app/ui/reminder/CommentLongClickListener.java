/*
 * Long-pressing a comment TextView opens the copy dialog with that view's current text.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;
import android.widget.TextView;

import com.ralvano.lago.app.enums.CommonUtils;

final class CommentLongClickListener implements View.OnLongClickListener {

    final ReminderDetailAdapter adapter;

    CommentLongClickListener(ReminderDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        CommonUtils.showCopyDialog(view.getContext(), (String) ((TextView)view).getText().toString());
        // Returning false leaves the long click unconsumed, so the framework's default long-press
        // handling can still run.
        return false;
    }
}
