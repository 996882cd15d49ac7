/*
 * Passes each button click, with its view, straight to the owner's onViewClick.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;

final class LagoCycleEventButtonClickListener implements View.OnClickListener {

    final LagoCycleEvent_ owner;

    LagoCycleEventButtonClickListener(LagoCycleEvent_ owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.onViewClick(v);
    }

}
