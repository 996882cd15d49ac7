/*
 * Receives location fixes from the Baidu location client and, for the two accepted location types,
 * puts the city followed by the district into AppContext's display text; POI callbacks are
 * ignored.
 */
package com.ralvano.lago.app;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * @className com.ralvano.lago.app#BaiduLocationListener
 * @description 地址监听器
 */
public final class BaiduLocationListener implements BDLocationListener {
    final AppContext appContext;

    public BaiduLocationListener(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        // Receive Location
        if (location != null) {
            // Codes 61 and 161 take identical paths; any other code leaves the display text
            // unchanged. A null city or district is appended as the text null.
            if (location.getLocType() == 61) {
                StringBuffer sb = new StringBuffer();
                sb.append(location.getCity());
                sb.append(location.getDistrict());
                appContext.setDisplayText(sb.toString());
            } else if (location.getLocType() == 161) {
                StringBuffer sb = new StringBuffer();
                sb.append(location.getCity());
                sb.append(location.getDistrict());
                appContext.setDisplayText(sb.toString());
            }
        }
    }

    @Override
    public final void onReceivePoi(BDLocation location) {
    }
}
