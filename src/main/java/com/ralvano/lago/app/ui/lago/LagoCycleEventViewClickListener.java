/*
 * Passes each click on an attached view straight to the owner's onViewClick, keeping no state of
 * its own.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;

final class LagoCycleEventViewClickListener implements View.OnClickListener {

    final LagoCycleEvent_ owner;

    LagoCycleEventViewClickListener(LagoCycleEvent_ owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.onViewClick(v);
    }

}
