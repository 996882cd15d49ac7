// Stand-in for ShareSDK's WeChat moments platform (not served by any registry); see
// cn.sharesdk.framework.Platform for how it answers.
package cn.sharesdk.wechat.moments;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = WechatMoments.class.getSimpleName();

    public WechatMoments(Context context) {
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
