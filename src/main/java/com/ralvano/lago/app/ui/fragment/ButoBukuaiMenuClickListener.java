/*
 * Forwards a tap on the fragment's home menu view to ButoBukuaiFragment_.onHomeMenuClick, passing
 * the tapped view along unchanged.
 */
package com.ralvano.lago.app.ui.fragment;

import android.view.View;

final class ButoBukuaiMenuClickListener implements View.OnClickListener {
    final ButoBukuaiFragment_ fragment;

    ButoBukuaiMenuClickListener(ButoBukuaiFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onHomeMenuClick(view);
    }
}
