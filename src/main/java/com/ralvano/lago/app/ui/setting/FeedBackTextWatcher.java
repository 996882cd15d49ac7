/*
 * Caps the feedback input at 140 as measured by FeedBack.getCharCount. After each edit it trims
 * text before the cursor and then refreshes the counter.
 */
package com.ralvano.lago.app.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本框输入监听类
 */
class FeedBackTextWatcher implements TextWatcher {

    final FeedBack feedBack;
    private int selectionStart;
    private int selectionEnd;

    FeedBackTextWatcher(FeedBack feed) {
        this.feedBack = feed;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 当前所在的位置
        selectionStart = feedBack.contentInput.getSelectionStart();
        // The cursor range is saved first because trimming shifts it.
        selectionEnd = feedBack.contentInput.getSelectionEnd();

        // 移除监听器 防止不停循环
        feedBack.contentInput.removeTextChangedListener(feedBack.textWatcher);
        // Each pass deletes one character before the cursor, until FeedBack.getCharCount reports 140
        // or less.
        while (FeedBack.getCharCount(s.toString()) > 140) {
            s.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
        }

        // The cursor goes back to where trimming ended, one place to the left for each deleted
        // character.
        feedBack.contentInput.setSelection(selectionStart);

        // 重新加入到输入框中
        feedBack.contentInput.addTextChangedListener(feedBack.textWatcher);
        // The counter is refreshed after the listener is back, on every edit, including edits
        // under the cap.
        feedBack.updateCount();
    }

}
