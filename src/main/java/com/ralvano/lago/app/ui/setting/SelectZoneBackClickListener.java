/*
 * Finishes SelectZone on any click it receives; this listener sets no result of its own.
 */
package com.ralvano.lago.app.ui.setting;

import android.view.View;

final class SelectZoneBackClickListener implements View.OnClickListener {
    final SelectZone selectZone;

    SelectZoneBackClickListener(SelectZone selectZone) {
        this.selectZone = selectZone;
    }

    @Override
    public void onClick(View v) {
        this.selectZone.finish();
    }
}
