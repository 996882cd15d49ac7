// Stand-in for ShareSDK's Sina Weibo platform (not served by any registry); see
// cn.sharesdk.framework.Platform for how it answers.
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = SinaWeibo.class.getSimpleName();

    public SinaWeibo(Context context) {
        super(context);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
