/*
 * Click listener whose only job is passing the clicked view to the wrapper's onButtonClick.
 */
package com.ralvano.lago.app.widget.detail;

import android.view.View;

final class UpdateClickListener implements View.OnClickListener {

    final LagoDetailViewWrapper owner;

    UpdateClickListener(LagoDetailViewWrapper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onButtonClick(view);
    }
}
