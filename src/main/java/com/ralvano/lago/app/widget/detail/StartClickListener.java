/*
 * Click listener that hands the clicked view unchanged to the owning wrapper's onButtonClick.
 */
package com.ralvano.lago.app.widget.detail;

import android.view.View;

final class StartClickListener implements View.OnClickListener {

    final LagoDetailViewWrapper owner;

    StartClickListener(LagoDetailViewWrapper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onButtonClick(view);
    }
}
