/*
 * Click listener that only forwards the clicked view to the owning wrapper's onButtonClick, doing
 * nothing else.
 */
package com.ralvano.lago.app.widget.detail;

import android.view.View;

final class FailtureClickListener implements View.OnClickListener {

    final LagoDetailViewWrapper owner;

    FailtureClickListener(LagoDetailViewWrapper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onButtonClick(view);
    }
}
