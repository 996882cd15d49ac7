// Stand-in for the Baidu Frontia SDK's FrontiaApplication (not served by any registry): it only
// remembers that the application asked to be initialised.
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

    private static boolean initialized;

    public static boolean initFrontiaApplication(Context context) {
        initialized = true;
        return true;
    }
}
