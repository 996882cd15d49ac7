// Stand-in for ShareSDK's WeChat friends platform (not served by any registry); see
// cn.sharesdk.framework.Platform for how it answers.
package cn.sharesdk.wechat.friends;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = Wechat.class.getSimpleName();

    public Wechat(Context context) {
        super(context);
    }

    public static class ShareParams extends Platform.ShareParams {
        public int shareType;
        public String title;
        public String url;
        public String text;
        public Bitmap imageData;
    }
}
