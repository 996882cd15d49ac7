/*
 * Handles a tap on a recommended app: opens its download URL with an ACTION_VIEW intent, then
 * reports the pick through sendRecommend with the app id, channel and callback device type.
 */
package com.ralvano.lago.app.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.LagoDetail;

final class AppRecommendItemClickListener implements AdapterView.OnItemClickListener {
    final AppRecommend appRecommend;

    AppRecommendItemClickListener(AppRecommend appRecommend) {
        this.appRecommend = appRecommend;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LagoDetail app = (LagoDetail) this.appRecommend.recommendList.get(position);
        String url = app.getDownloadUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        this.appRecommend.startActivity(intent);

        // Runs only after startActivity returns; if no activity can handle the URL, startActivity
        // throws and nothing is reported.
        this.appRecommend.sendRecommend(app.getId(), AppContext.getChannel(this.appRecommend), app.getCallbackDeviceType());
    }
}
