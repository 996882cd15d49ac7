/*
 * Handles the text confirmed in the custom-target dialog: empty text shows a toast, and any other
 * text becomes the chosen target on the ReviewTarget screen, reached through the parent item
 * listener.
 */
package com.ralvano.lago.app.ui.login;

import android.text.TextUtils;

import com.ralvano.lago.app.widget.dialog.TextInputCallback;

/**
 * 用户输入自定义目标弹框的监听器
 */
final class CustomTargetInputListener implements TextInputCallback {
    CustomTargetInputListener(ReviewTargetItemClickListener reviewTargetItemClickListener) {
    	this.parentListener = reviewTargetItemClickListener;
    }

    @Override
    public final void onInputConfirmed(String inputText) {
        if(TextUtils.isEmpty(inputText))
        	parentListener.reviewTarget.showShortToast("请输入自定义目标");
        else {
            // selectedIndex -1 marks that no list row is chosen, so the custom text shown in the
            // footer replaces the list selection, which clearSelection then clears.
            parentListener.reviewTarget.selectedIndex = -1;
            parentListener.reviewTarget.lagoName = inputText;
            parentListener.reviewTarget.footerView.setContent(inputText);
            parentListener.reviewTarget.adapter.clearSelection();
        }
    }

    private final ReviewTargetItemClickListener parentListener;

}
