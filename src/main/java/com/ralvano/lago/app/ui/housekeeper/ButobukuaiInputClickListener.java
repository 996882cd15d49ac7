/*
 * Forwards every click from the views it is attached to straight to the input's onViewClick,
 * passing the clicked view unchanged.
 */
package com.ralvano.lago.app.ui.housekeeper;

import android.view.View;

final class ButobukuaiInputClickListener implements View.OnClickListener {
    
    final ButobukuaiInput_ input;

    ButobukuaiInputClickListener(ButobukuaiInput_ aInput) {
        super();
        this.input = aInput;
    }

    public final void onClick(android.view.View view) {
        input.onViewClick(view);
    }

}
