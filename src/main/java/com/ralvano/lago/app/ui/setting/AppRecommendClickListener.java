/*
 * Forwards every click it receives to AppRecommend_'s onViewClick, passing the clicked view
 * unchanged.
 */
package com.ralvano.lago.app.ui.setting;

import android.view.View;

final class AppRecommendClickListener implements View.OnClickListener {
    final AppRecommend_ appRecommend;

    AppRecommendClickListener(AppRecommend_ appRecommend) {
        this.appRecommend = appRecommend;
    }

    public void onClick(View v) {
        this.appRecommend.onViewClick(v);
    }
}
