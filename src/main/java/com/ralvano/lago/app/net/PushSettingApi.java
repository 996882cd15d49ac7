/*
 * Wraps push-setting and app-recommendation endpoints as static calls, each pairing a fixed URL
 * and the caller's parameters with the inherited request and parsing the reply into a bean. No
 * state is kept beyond the lazily created instance.
 */
package com.ralvano.lago.app.net;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.AppRecommendResult;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.beanview.PushSettingListResponse;

import java.util.Map;

public final class PushSettingApi extends ResponseReader {
	private static PushSettingApi instance = null;

	private PushSettingApi() {
	}

	/**
	 * Editing and reading push settings both parse into PushSettingListResponse, so an edit
	 * returns the settings list in the same shape as getPushSetting.
	 */
	public static PushSettingListResponse editPushSetting(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://login.service.example/login/pushsetting/editPushSetting";
		return PushSettingListResponse.parse(ac, request(ac, url, params));
	}

	public static PushSettingListResponse getPushSetting(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://login.service.example/login/pushsetting/getPushSetting";
		return PushSettingListResponse.parse(ac, request(ac, url, params));
	}

	public static PushSettingApi getInstance() {
		if (instance == null)
			instance = new PushSettingApi();
		return instance;
	}
	
	/**
	 * Unlike the push-setting calls, the recommendation endpoints sit on the message host, not the
	 * login host.
	 */
	public static SimpleResult appRecommendCallback(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://mg.service.example/mg/apprecomm/callback";
		return SimpleResult.parse(ac, request(ac, url, params));
	}
	
	public static AppRecommendResult getAppRecommendation(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://mg.service.example/mg/apprecomm/getAppRecommendation";
		return AppRecommendResult.parse(ac, request(ac, url, params));
	}
	
}
