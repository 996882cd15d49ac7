/*
 * Same forwarding as LagoDetailsBackClickListener: any click goes to the host's onToolbarClick
 * with the clicked view.
 */
package com.ralvano.lago.app.ui.lago;

import android.view.View;

final class LagoDetailsClickListener implements View.OnClickListener {
    final LagoDetails_ host;

    LagoDetailsClickListener(LagoDetails_ host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        this.host.onToolbarClick(v);
    }

}
