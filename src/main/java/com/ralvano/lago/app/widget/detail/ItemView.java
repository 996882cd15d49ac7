/*
 * Row view with a round avatar loaded through Universal Image Loader. It uses loading, empty-URI
 * and failure placeholder drawables and caches in memory and on disc.
 */
package com.ralvano.lago.app.widget.detail;

import android.content.Context;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.widget.RoundImageView;

public class ItemView extends RelativeLayout {

    /**
     * avatarView is not set in this class; it must be assigned before loadAvatar runs.
     */
    RoundImageView avatarView;
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader;

    public ItemView(Context context) {
        super(context);
        this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.app_loading_head_portrait).showImageForEmptyUri(R.drawable.app_default_head_portrait).showImageOnFail(R.drawable.app_load_faild_head_portrait).cacheInMemory(true).cacheOnDisc(true).build();
    }

    public final void loadAvatar(String url)
    {
        // The loader fetches the image asynchronously and shows the loading drawable meanwhile; a
        // null or empty url gets the empty-URI drawable.
        this.imageLoader.displayImage(url, this.avatarView, this.displayOptions);
    }
}
