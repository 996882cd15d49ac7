/*
 * Supplies the app's version name and a device identifier that is worked out once and then kept in
 * private shared preferences, so later calls return the stored value.
 */
package com.ralvano.lago.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralvano.lago.app.AppContext;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 设备信息工具类
 */
public final class DeviceInfoUtil {
	/**
	 * 返回应用版本名
	 */
	public static String getVersionName(Context context) {
		// Assumes the application context is an AppContext; any other type makes the cast throw.
		AppContext appContext = (AppContext) context.getApplicationContext();
		return appContext.getAppPackageInfo().versionName;
	}
	
	/**
	 * Order of sources: the stored id, then a UUID derived from ANDROID_ID, then one derived from
	 * the IMEI when ANDROID_ID is empty or equals the fixed value below, and finally a random
	 * UUID.
	 */
	public static String getDeviceId2(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("device_unique_uuid", Context.MODE_PRIVATE);
        String uniqueId = prefs.getString("gank_device_id", null);
        if (TextUtils.isEmpty(uniqueId)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            final String ANDROID_ID = "9774d56d682e549c";

            final String TAG_DEVICE_INFO = "DeviceInfoUtil";
            try {
                if (TextUtils.isEmpty(androidId) || ANDROID_ID.equals(androidId)) {//如果Android Id是默认的9774d56d682e549c，则拿IMEI，IMEI不可用时给他随机
                    androidId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                    if (!TextUtils.isEmpty(androidId)) {
                        // nameUUIDFromBytes is deterministic, so the same source id always gives
                        // the same UUID, and the raw id itself is never stored.
                        androidId = UUID.nameUUIDFromBytes((androidId).getBytes("UTF-8")).toString();
                    }
                } else {
                    androidId = UUID.nameUUIDFromBytes((androidId).getBytes("UTF-8")).toString();
                }
            } catch (UnsupportedEncodingException e) {
               AppLogger.error(TAG_DEVICE_INFO, e.toString());
            }
            if (TextUtils.isEmpty(androidId)) {
                androidId = UUID.randomUUID().toString();
            }
            uniqueId = androidId;
            // commit writes synchronously, and later calls return this value even if the
            // underlying ids change.
            prefs.edit().putString("gank_device_id", uniqueId).commit();
        }
        return uniqueId;


    }
}
