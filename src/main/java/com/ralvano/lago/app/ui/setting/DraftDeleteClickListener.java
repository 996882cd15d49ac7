/*
 * Handles the delete icon on a draft row by recording which draft is targeted and then asking the
 * user to confirm.
 */
package com.ralvano.lago.app.ui.setting;

import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.beanview.LagoRecord;
import com.ralvano.lago.app.enums.CommonUtils;

/**
 * 删除草稿的点击监听
 */
final class DraftDeleteClickListener implements View.OnClickListener {

    final DraftBoxAdapter adapter;
    private final LagoRecord draft;
    private final int position;

    DraftDeleteClickListener(DraftBoxAdapter adapter, LagoRecord draft, int position) {
        this.adapter = adapter;
        this.draft = draft;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Type, id and row position are stored on the activity first, because the confirm callback
        // reads them from there rather than from this listener.
        adapter.draftBox.draftIndex = draft.getSortOrder();
        adapter.draftBox.draftId = draft.getId();
        adapter.draftBox.pendingCount = position;

        // The dialog gets two callbacks: confirm runs the deletion and dismiss does nothing.
        CommonUtils.showTwoButtonDialog(
                adapter.draftBox,
                adapter.draftBox.getString(R.string.setting_drafts_delete_drafts_promtp),
                "",
                "",
                new DraftDeleteConfirmListener(this),
                new DraftDeleteCancelListener(this)
                );
    }
}
