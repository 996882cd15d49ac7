// Stand-in for ShareSDK's Tencent Weibo platform (not served by any registry); see
// cn.sharesdk.framework.Platform for how it answers.
package cn.sharesdk.tencent.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class TencentWeibo extends Platform {

    public static final String NAME = TencentWeibo.class.getSimpleName();

    public TencentWeibo(Context context) {
        super(context);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
