/*
 * Click listener that passes the clicked view straight to the wrapper's onButtonClick and adds no
 * logic of its own.
 */
package com.ralvano.lago.app.widget.detail;

import android.view.View;

final class DaduClickListener implements View.OnClickListener {

    final LagoDetailViewWrapper owner;

    DaduClickListener(LagoDetailViewWrapper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onButtonClick(view);
    }
}
