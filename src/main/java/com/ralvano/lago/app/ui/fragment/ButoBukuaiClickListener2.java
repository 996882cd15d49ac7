package com.ralvano.lago.app.ui.fragment;

import android.view.View;

final class ButoBukuaiClickListener2 implements View.OnClickListener {
    final ButoBukuaiFragment_ fragment;

    ButoBukuaiClickListener2(ButoBukuaiFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Forwards every click to onHomeMenuClick, passing the clicked view.
        this.fragment.onHomeMenuClick(view);
    }
}
