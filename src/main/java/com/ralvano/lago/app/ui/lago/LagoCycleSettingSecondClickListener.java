/*
 * Relays each click and the clicked view straight to the owner's onViewClick, with no state of its
 * own.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;

final class LagoCycleSettingSecondClickListener implements View.OnClickListener {

    final LagoCycleSetting_ owner;

    LagoCycleSettingSecondClickListener(LagoCycleSetting_ owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onViewClick(view);
    }

}
