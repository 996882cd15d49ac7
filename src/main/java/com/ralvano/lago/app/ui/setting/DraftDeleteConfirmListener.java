/*
 * Deletes the draft chosen in the dialog once the user confirms, using the type, id and row
 * position that DraftDeleteClickListener left on the DraftBox. The stored type picks the store:
 * MoodStore for family mood drafts, DraftDao for lago drafts and RemindService for reminders. Each
 * branch follows the same steps. On failure it shows a toast and leaves the list untouched. On
 * success it shows a toast, removes the row from the adapter's shared list, toggles the empty view
 * and redraws.
 */
package com.ralvano.lago.app.ui.setting;

import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.database.MoodStore;
import com.ralvano.lago.app.enums.ConfirmCallback;
import com.ralvano.lago.app.enums.FeedType;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.sync.RemindService;

final class DraftDeleteConfirmListener implements ConfirmCallback {
    /**
     * A stored type matching none of the three codes deletes nothing and shows no toast.
     */
    @Override
    public void onConfirm() {
        // 家庭心情
        if (deleteClick.adapter.draftBox.draftIndex == FeedType.FAMILY_MOOD.code) {
            // The boolean from the store decides whether the list is changed at all.
            boolean isDelete = new MoodStore(deleteClick.adapter.draftBox.appContext)
                    .deleteMoodState(deleteClick.adapter.draftBox.draftId);
            if (!isDelete) {
                deleteClick.adapter.draftBox.showShortToast(deleteClick.adapter.draftBox
                        .getString(R.string.setting_drafts_delete_failed));
                return;
            } else {
                deleteClick.adapter.draftBox.showShortToast(deleteClick.adapter.draftBox
                        .getString(R.string.setting_drafts_delete_success));
                // The row is removed by pendingCount, the position captured at click time, so the
                // list must hold the same order between the click and the confirm.
                deleteClick.adapter.drafts.remove(deleteClick.adapter.draftBox.pendingCount);

                // The empty view appears only when no drafts remain; for example, removing the
                // only draft shows it.
                if (deleteClick.adapter.drafts != null && deleteClick.adapter.drafts.size() > 0) {
                    deleteClick.adapter.draftBox.emptyView.setVisibility(View.GONE);
                } else {
                    deleteClick.adapter.draftBox.emptyView.setVisibility(View.VISIBLE);
                }
                // Redraw after the removal so that getCount and getView see the shorter list.
                deleteClick.adapter.draftBox.adapter.notifyDataSetChanged();
            }
        }
        // 拉钩
        else if (deleteClick.adapter.draftBox.draftIndex == FeedType.LAGO_TREND.code) {
            // Lago drafts are deleted by the stored id through the DraftDao singleton.
            boolean isDelete = DraftDao.getInstance(deleteClick.adapter.draftBox.appContext)
                    .deleteDraft(deleteClick.adapter.draftBox.draftId);
            if (!isDelete) {
                deleteClick.adapter.draftBox.showShortToast(deleteClick.adapter.draftBox
                        .getString(R.string.setting_drafts_delete_failed));
                return;
            } else {
                deleteClick.adapter.draftBox.showShortToast(deleteClick.adapter.draftBox
                        .getString(R.string.setting_drafts_delete_success));
                deleteClick.adapter.drafts.remove(deleteClick.adapter.draftBox.pendingCount);

                if (deleteClick.adapter.drafts != null && deleteClick.adapter.drafts.size() > 0) {
                    deleteClick.adapter.draftBox.emptyView.setVisibility(View.GONE);
                } else {
                    deleteClick.adapter.draftBox.emptyView.setVisibility(View.VISIBLE);
                }
                deleteClick.adapter.draftBox.adapter.notifyDataSetChanged();
            }
        }
        // 提醒
        else if (deleteClick.adapter.draftBox.draftIndex == FeedType.REMINDER.code) {
            // Reminder drafts are deleted by the stored id through the RemindService singleton.
            boolean isDelete = RemindService.getInstance(deleteClick.adapter.draftBox.appContext)
                    .deleteRemind(deleteClick.adapter.draftBox.draftId);
            if (!isDelete) {
                deleteClick.adapter.draftBox.showShortToast(deleteClick.adapter.draftBox
                        .getString(R.string.setting_drafts_delete_failed));
                return;
            } else {
                deleteClick.adapter.draftBox.showShortToast(deleteClick.adapter.draftBox
                        .getString(R.string.setting_drafts_delete_success));
                deleteClick.adapter.drafts.remove(deleteClick.adapter.draftBox.pendingCount);

                if (deleteClick.adapter.drafts != null && deleteClick.adapter.drafts.size() > 0) {
                    deleteClick.adapter.draftBox.emptyView.setVisibility(View.GONE);
                } else {
                    deleteClick.adapter.draftBox.emptyView.setVisibility(View.VISIBLE);
                }
                deleteClick.adapter.draftBox.adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * The click listener whose adapter leads to the DraftBox holding the pending draft state.
     */
    final DraftDeleteClickListener deleteClick;

    DraftDeleteConfirmListener(DraftDeleteClickListener onclick) {
        this.deleteClick = onclick;
    }
}
