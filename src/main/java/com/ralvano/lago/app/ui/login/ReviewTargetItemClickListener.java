/*
 * Handles taps on the ReviewTarget list. The footer opens an input dialog for a custom target,
 * whose confirmation CustomTargetInputListener handles; any other row becomes the selected target.
 */
package com.ralvano.lago.app.ui.login;

import android.view.View;
import android.widget.AdapterView;

import com.ralvano.lago.app.widget.dialog.DialogHelper;

final class ReviewTargetItemClickListener implements AdapterView.OnItemClickListener {
    ReviewTargetItemClickListener(ReviewTarget reviewTarget) {
        this.reviewTarget = reviewTarget;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The footer is matched by identity, and the dialog is prefilled with the current
        // lagoName.
        if(view == reviewTarget.footerView) {
        	DialogHelper.showInputDialog(reviewTarget, "提示", reviewTarget.lagoName, "请输入自定义目标", new CustomTargetInputListener(this));//弹窗输入
        } else {
        	// Choosing a row stores its position and hides the footer's selected icon, so only the
        	// list row shows as chosen.
        	reviewTarget.selectedIndex = position;
        	reviewTarget.footerView.hideSelectedIcon();
        	reviewTarget.adapter.selectItem(position);
        }
    }

    /**
     * Package-private so that CustomTargetInputListener can reach the screen through this
     * listener.
     */
    final ReviewTarget reviewTarget;
}
