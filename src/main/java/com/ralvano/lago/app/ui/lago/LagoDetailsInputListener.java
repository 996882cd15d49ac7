/*
 * Takes the text from the custom bet dialog: null or zero-length input shows a short toast, and
 * anything else, even whitespace, places a type 1 stake with that text.
 */
package com.ralvano.lago.app.ui.lago;

import android.text.TextUtils;

import com.ralvano.lago.app.widget.dialog.TextInputCallback;

final class LagoDetailsInputListener implements TextInputCallback {

    final LagoDetailsGamblingListener listener;

    LagoDetailsInputListener(LagoDetailsGamblingListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onInputConfirmed(String value) {
        if (TextUtils.isEmpty(value)) {
            listener.owner.owner.showShortToast("自定义打赌内容不能为空");
        } else {
            listener.owner.owner.placeStake(1, value);
        }
    }

}
