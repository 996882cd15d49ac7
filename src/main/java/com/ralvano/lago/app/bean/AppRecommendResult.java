/*
 * Turns a server response holding recommended apps into a list of LagoDetail objects. parse reads
 * the body with ResponseReader and records the code. On code "0" it walks the value object's
 * appRecommendation array, builds one LagoDetail per entry and appends it to apps in array order.
 * On code "1" it keeps only the errorCode text, and any other code leaves just the code set. Each
 * server key is stored through a LagoDetail setter with a different name, for example appName
 * through setLocation and downloadUrl through setBirthday, so readers must use the getter that
 * matches that setter.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.util.CommonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/* 应用推荐*/
public final class AppRecommendResult extends BaseBean {

    /**
     * Starts empty and only parse appends to it, so a failed or non-zero response yields an empty
     * list rather than null.
     */
    private List<LagoDetail> apps = new ArrayList<LagoDetail>();

    public List<LagoDetail> getApps() {
        return apps;
    }

    public static AppRecommendResult parse(AppContext appContext, InputStream inputStream) {

        String json = ResponseReader.read(appContext, inputStream);

        // A result object is returned even when the body does not parse to a map; it then has no
        // code and no apps.
        AppRecommendResult res = new AppRecommendResult();
        Map<String, Object> result = JsonUtils.fromJsonToMap(json);
        if (result != null) {
            String code = (String) result.get("code");
            res.setCode(code);
            if (code.equals("0")) {
                Map<String, Object> value = JsonUtils.fromJsonToMap(JsonUtils.toJson(result.get("value")));
                if (value != null) {
                    // The array is turned back into text and parsed as a list. The loop below runs
                    // only when that text is not blank.
                    String appStr = JsonUtils.toJson(value.get("appRecommendation"));
                    List<Object> appsList = JsonUtils.fromJsonToList(appStr);
                    if (CommonUtils.isNotBlank(appStr)) {
                        for (int i = 0; i < appsList.size(); i++) {
                            LagoDetail app = new LagoDetail();
                            Map<String, Object> map = JsonUtils.fromJsonToMap(JsonUtils.toJson(appsList.get(i)));
                            if (map.get("id") != null) {
                                // The id arrives as a string and is parsed to Long, so "42"
                                // becomes 42L.
                                app.setId(Long.valueOf((String) map.get("id")));
                            }
                            // Each key is copied only when present, so a missing key leaves the
                            // LagoDetail default in place.
                            if (map.get("appIdentify") != null) {
                                app.setName((String) map.get("appIdentify"));
                            }
                            if (map.get("appName") != null) {
                                app.setLocation((String) map.get("appName"));
                            }
                            if (map.get("appCode") != null) {
                                app.setAvatarUrl((String) map.get("appCode"));
                            }
                            if (map.get("appType") != null) {
                                app.setAccountNo((String) map.get("appType"));
                            }
                            if (map.get("downloadUrl") != null) {
                                app.setBirthday((String) map.get("downloadUrl"));
                            }
                            if (map.get("imgUrl") != null) {
                                app.setPhone((String) map.get("imgUrl"));
                            }
                            if (map.get("callbackDeviceType") != null) {
                                app.setEmail((String) map.get("callbackDeviceType"));
                            }
                            if (map.get("onStatus") != null) {
                                app.setSignature((String) map.get("onStatus"));
                            }
                            if (map.get("onDatetime") != null) {
                                // Timestamps arrive as Double and are cut to long before boxing;
                                // 1.5E12 becomes 1500000000000L.
                                app.setCreateTime(Long.valueOf((long) ((Double) map.get("onDatetime")).doubleValue()));
                            }
                            if (map.get("sequence") != null) {
                                app.setLevel((int) ((Double) map.get("sequence")).doubleValue());
                            }
                            if (map.get("syncTimestamp") != null) {
                                app.setUpdateTime(Long.valueOf((long) ((Double) map.get("syncTimestamp")).doubleValue()));
                            }
                            if (map.get("isActive") != null) {
                                // isActive is narrowed twice, from Double to int and then to
                                // short, so 1.0 stores 1.
                                app.setGender((short) (int) ((Double) map.get("isActive")).doubleValue());                                
                            }
                            if (map.get("appIntroduction") != null) {
                                app.setShareCode((String) map.get("appIntroduction"));
                            }
                            if (map.get("lastUpdatedStamp") != null) {
                                app.setFansCount(Long.valueOf((long) ((Double) map.get("lastUpdatedStamp")).doubleValue()));
                            }
                            if (map.get("createdStamp") != null) {
                                app.setFollowCount(Long.valueOf((long) ((Double) map.get("createdStamp")).doubleValue()));
                            }
                            // Apps keep the order of the server array.
                            res.apps.add(app);
                        }
                    }
                }
            } else if (code.equals("1")) {
                // String.valueOf turns a missing errorCode into the text "null".
                res.setErrorCode(String.valueOf(result.get("errorCode")));
            }
        }
        return res;
    }

}
