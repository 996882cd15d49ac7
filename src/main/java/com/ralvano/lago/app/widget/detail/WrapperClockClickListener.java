/*
 * Click listener for the clock image that forwards the clicked view to the wrapper's
 * onButtonClick.
 */
package com.ralvano.lago.app.widget.detail;

import android.view.View;

final class WrapperClockClickListener implements View.OnClickListener {

    final LagoDetailViewWrapper owner;

    WrapperClockClickListener(LagoDetailViewWrapper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onButtonClick(view);
    }
}
