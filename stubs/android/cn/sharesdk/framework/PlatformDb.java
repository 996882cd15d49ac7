// Stand-in for ShareSDK's PlatformDb (not served by any registry): the account a sign-in stored
// for one platform, kept in that platform's SharedPreferences like the SDK does.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PlatformDb {

    private final SharedPreferences preferences;

    PlatformDb(Context context, String platformName) {
        preferences = context.getSharedPreferences("cn_sharesdk_weibodb_" + platformName,
                Context.MODE_PRIVATE);
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public String getUserId() {
        return preferences.getString("userId", "");
    }

    public String getUserName() {
        return preferences.getString("userName", "");
    }

    public String getUserGender() {
        return preferences.getString("userGender", "");
    }

    void save(Map<String, Object> userInfo) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, Object> entry : userInfo.entrySet()) {
            editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        editor.commit();
    }

    void clear() {
        preferences.edit().clear().commit();
    }
}
