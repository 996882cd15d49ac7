/*
 * Holds one left-menu row's layout, family name and new-data badge views, so LeftMenuAdapter can
 * rebind a recycled row without looking them up again.
 */
package com.ralvano.lago.app.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewHolder for left sliding menu
 */
final class LeftMenuViewHolder {
    final LeftMenuAdapter adapter;
    LinearLayout itemLayout;
    TextView nameView;
    TextView newDataView;

    LeftMenuViewHolder(LeftMenuAdapter leftMenuAdapter) {
        super();
        this.adapter = leftMenuAdapter;
    }
}
