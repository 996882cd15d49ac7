/*
 * Click listener that simply delegates the clicked view to the wrapper's onButtonClick method.
 */
package com.ralvano.lago.app.widget.detail;

import android.view.View;

final class SuccessClickListener implements View.OnClickListener {

    final LagoDetailViewWrapper owner;

    SuccessClickListener(LagoDetailViewWrapper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onButtonClick(view);
    }
}
