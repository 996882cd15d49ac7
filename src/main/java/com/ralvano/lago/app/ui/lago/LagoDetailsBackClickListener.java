/*
 * Forwards any click on its view to LagoDetails_.onToolbarClick with the clicked view.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;

final class LagoDetailsBackClickListener implements View.OnClickListener {
    final LagoDetails_ host;

    LagoDetailsBackClickListener(LagoDetails_ host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        this.host.onToolbarClick(v);
    }

}
