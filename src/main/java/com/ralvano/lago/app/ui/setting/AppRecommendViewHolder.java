/*
 * Holds one recommend row's icon, title and content views so a recycled row is rebound without
 * findViewById.
 */
package com.ralvano.lago.app.ui.setting;

import android.widget.ImageView;
import android.widget.TextView;

final class AppRecommendViewHolder {
    final AppRecommendAdapter adapter;
    TextView contentView;
    ImageView icon;
    TextView titleView;

    AppRecommendViewHolder(AppRecommendAdapter adapter) {
        this.adapter = adapter;
    }
}
