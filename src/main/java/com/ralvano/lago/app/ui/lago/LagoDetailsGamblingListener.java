/*
 * Remembers the bet type picked in the choice dialog and acts on it when confirmed: type 1 opens a
 * text input dialog for a custom bet, any other type places the stake at once without text.
 */
package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.widget.dialog.ChoiceCallback;
import com.ralvano.lago.app.widget.dialog.DialogHelper;

final class LagoDetailsGamblingListener implements ChoiceCallback {

    /**
     * Starts at 0, so confirming without a selection places a type 0 stake.
     */
    private int gamblingType;
    final LagoDetailsActionListener owner;

    LagoDetailsGamblingListener(LagoDetailsActionListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        if (gamblingType == 1) {
            DialogHelper.showInputDialog(owner.owner, "自定义打赌", "",
                    "请输入打赌内容", new LagoDetailsInputListener(this));
        } else {
            owner.owner.placeStake(gamblingType, null);
        }
    }

    @Override
    public final void onItemSelected(int gamblingType) {
        this.gamblingType = gamblingType;
    }

}
