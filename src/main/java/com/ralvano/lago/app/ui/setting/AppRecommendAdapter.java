/*
 * Feeds a list view from AppRecommend's recommendList, one row per entry, showing each
 * LagoDetail's name, introduction and icon. A row is inflated once and then recycled through a
 * view holder kept in its tag, so findViewById runs only for new rows. Icons load through the
 * shared ImageLoader with memory and disk caching.
 */
package com.ralvano.lago.app.ui.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoDetail;

final class AppRecommendAdapter extends BaseAdapter {
    final AppRecommend appRecommend;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One launcher drawable covers the loading, empty-URI and failure states, so a recycled row
     * shows it instead of the previous row's image until the new icon arrives.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_launcher)
            .showImageForEmptyUri(R.drawable.ic_launcher)
            .showImageOnFail(R.drawable.ic_launcher)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    public AppRecommendAdapter(AppRecommend appRecommend) {
        this.appRecommend = appRecommend;
    }

    public int getCount() {
        return appRecommend.recommendList.size();
    }

    public Object getItem(int paramInt) {
        return appRecommend.recommendList.get(paramInt);
    }

    /**
     * Ids are plain positions, so they change whenever recommendList changes.
     */
    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View convertView, ViewGroup viewGroup) {
        AppRecommendViewHolder viewHolder;
        // A null convertView means the list has no row to recycle; the new row gets its holder as
        // tag so later reuse skips the lookups.
        if (convertView == null) {
            viewHolder = new AppRecommendViewHolder(this);
            convertView = appRecommend.getLayoutInflater().inflate(R.layout.app_recommend_item, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_app_icon);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_app_title);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_app_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AppRecommendViewHolder) convertView.getTag();
        }

        // The cast assumes every entry of recommendList is a LagoDetail.
        LagoDetail app = (LagoDetail) appRecommend.recommendList.get(paramInt);
        viewHolder.titleView.setText(app.getAppName());
        viewHolder.contentView.setText(app.getAppIntroduction());

        // Called on every bind, recycled rows included, so the icon view is retargeted to this
        // row's URL.
        imageLoader.displayImage(app.getImgUrl(), viewHolder.icon, displayOptions);
        return convertView;
    }
}
