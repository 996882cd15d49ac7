/*
 * Builds a list of push settings from a server reply stream, following the same code-based shape
 * as the other list replies. parse reads and parses the text, stores the code, and on code "0"
 * maps each element of the value array onto a Reminder2 in array order. Code "1" stores the
 * reply's errorCode instead. Any other code, or an unparseable reply, yields an object with an
 * empty list.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.Reminder2;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.bean.base.BaseBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PushSettingListResponse extends BaseBean{
    /**
     * Package-visible and filled only by parse; getPushSettings returns this same list object
     * rather than a copy.
     */
    List<Reminder2> pushSettings = new ArrayList<Reminder2>();
    
    public static PushSettingListResponse parse(AppContext appContext, InputStream input) {
		String value = ResponseReader.read(appContext, input);
		PushSettingListResponse pushSettingListResponse = new PushSettingListResponse();
    	
		Map<String, Object> jsonPushSettingListResponse = JsonUtils.fromJsonToMap(value);
		if (jsonPushSettingListResponse!=null) {
			String code = (String)jsonPushSettingListResponse.get("code");
			pushSettingListResponse.setCode(code);
			// Success branch; the code must be present as a string for this comparison to run.
			if (code.equals("0")) {
				String responseBodyText = JsonUtils.toJson(jsonPushSettingListResponse.get("value"));
				List<Object> pushSettingList = JsonUtils.fromJsonToList(responseBodyText);
				if (CommonUtils.isNotBlank(responseBodyText)) {
					for (int i=0; i<pushSettingList.size(); i++) {
						Reminder2 pushSetting = new Reminder2();
						// The element is turned back into text and parsed as a map so each setting
						// field can be looked up by name.
						Map<String, Object> jsonpushSetting = JsonUtils.fromJsonToMap(JsonUtils.toJson(pushSettingList.get(i)));
						if (jsonpushSetting.get("id")!=null) {
							// String ids such as "7" are parsed to 7L; a missing id is skipped and
							// left at the bean's default.
							pushSetting.setId(Long.valueOf((String)jsonpushSetting.get("id")));
						}
						if (jsonpushSetting.get("partyId")!=null) {
							pushSetting.setPartyId(Long.valueOf((String)jsonpushSetting.get("partyId")));
						}
						if (jsonpushSetting.get("isPush")!=null) {
							// Flags arrive as JSON numbers read as Double, so 1.0 becomes the
							// short 1; fractions are truncated.
							pushSetting.setPush((short)((double)(Double)jsonpushSetting.get("isPush")));
						}
						if (jsonpushSetting.get("businessType")!=null) {
							pushSetting.setBusinessType((String)jsonpushSetting.get("businessType"));
						}
						if (jsonpushSetting.get("isActive")!=null) {
							pushSetting.setActive((short)((double)(Double)jsonpushSetting.get("isActive")));
						}
						
						if (jsonpushSetting.get("createdStamp")!=null) {
							// Timestamps also come back as Double; 1.5E12 narrows exactly to
							// 1500000000000L, while any fraction would be dropped.
							pushSetting.setCreatedStamp((long)((double)(Double)jsonpushSetting.get("createdStamp")));
						}
						if (jsonpushSetting.get("lastUpdatedStamp")!=null) {
							pushSetting.setLastUpdatedStamp((long)((double)(Double)jsonpushSetting.get("lastUpdatedStamp")));
						}
						
						pushSettingListResponse.pushSettings.add(pushSetting);
					}
				}
			} else if (code.equals("1")) {
				// A missing errorCode becomes the literal text "null" through String.valueOf.
				pushSettingListResponse.setErrorCode(String.valueOf(jsonPushSettingListResponse.get("errorCode")));//设置错误代码
			}
		}

		return pushSettingListResponse;
    }
    
	public final List<Reminder2> getPushSettings() {
		return this.pushSettings;
	}
    
}
