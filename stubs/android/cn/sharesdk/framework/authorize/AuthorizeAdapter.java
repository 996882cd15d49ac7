// Stand-in for ShareSDK's AuthorizeAdapter (not served by any registry): the hook that customises
// the SDK's sign-in page. The stand-in SDK shows no such page, so it never creates an adapter and
// the title layout stays unset.
package cn.sharesdk.framework.authorize;

import android.widget.LinearLayout;

public class AuthorizeAdapter {

    private LinearLayout titleLayout;

    public void onCreate() {
    }

    public LinearLayout getTitleLayout() {
        return titleLayout;
    }
}
