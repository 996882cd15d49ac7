/*
 * Click listener that hands each tapped view to the input's onViewClick; its body matches
 * ButobukuaiInputClickListener's.
 */
package com.ralvano.lago.app.ui.housekeeper;

import android.view.View;

final class ButobukuaiInputTapListener implements View.OnClickListener {

    final ButobukuaiInput_ input;
    
    ButobukuaiInputTapListener(ButobukuaiInput_ aInput) {
        super();
        this.input = aInput;
    }

    public final void onClick(android.view.View view) {
        input.onViewClick(view);
    }

}
