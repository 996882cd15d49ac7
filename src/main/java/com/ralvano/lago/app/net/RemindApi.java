/*
 * Wraps the reminder service as static calls covering reminder interactions, the reminder
 * lifecycle (add, remove, pause, restore, edit, page) and reminder templates. Each method sends
 * the caller's parameter map to one fixed URL through the inherited request and parses the reply
 * into a result bean using the context. Calls are independent and share no state beyond the lazily
 * created instance; any AppException from request or parsing reaches the caller unchanged. Most
 * write operations parse into SimpleResult, while list and template reads each use their own
 * response type.
 */
package com.ralvano.lago.app.net;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.beanview.RemindInteractResponse;
import com.ralvano.lago.app.beanview.RemindListResponse;
import com.ralvano.lago.app.beanview.RemindListResponse2;
import com.ralvano.lago.app.beanview.RemindTemplateResponse;

import java.util.Map;

public final class RemindApi extends ResponseReader {
	private static RemindApi instance = null;

	private RemindApi() {
	}

	public static RemindInteractResponse getRemindInteract(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://remind.service.example/remind/remindinteract/getRemindInteract";
		// Reading interactions returns RemindInteractResponse; addRemindInteract below returns
		// only a SimpleResult.
		return RemindInteractResponse.parse(ac, request(ac, url, params));
	}

	public static SimpleResult addRemindInteract(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://remind.service.example/remind/remindinteract/addRemindInteract";
		return SimpleResult.parse(ac, request(ac, url, params));
	}

	/**
	 * Lazily creates the single instance on first call and returns it afterwards; the static API
	 * methods do not use it.
	 */
	public static RemindApi getInstance() {
		if (instance == null)
			instance = new RemindApi();
		return instance;
	}

	public static SimpleResult addRemind(AppContext ac, Map<String, Object> params)
			throws AppException {
		String url = "https://remind.service.example/remind/remind/addRemind";
		// Add, remove, pause, restore and edit all share the same pattern and return a
		// SimpleResult, so callers read success from that bean.
		return SimpleResult.parse(ac, request(ac, url, params));
	}

	public static SimpleResult removeRemind(AppContext ac, Map<String, Object> params)
			throws AppException {
		String url = "https://remind.service.example/remind/remind/removeRemind";
		return SimpleResult.parse(ac, request(ac, url, params));
	}

	public static SimpleResult pauseRemind(AppContext ac, Map<String, Object> params)
			throws AppException {
		String url = "https://remind.service.example/remind/remind/pauseRemind";
		return SimpleResult.parse(ac, request(ac, url, params));
	}

	public static SimpleResult restoreRemind(AppContext ac, Map<String, Object> params)
			throws AppException {
		String url = "https://remind.service.example/remind/remind/restoreRemind";
		return SimpleResult.parse(ac, request(ac, url, params));
	}

	public static SimpleResult editRemind(AppContext ac, Map<String, Object> params)
			throws AppException {
		String url = "https://remind.service.example/remind/remind/editRemind";
		return SimpleResult.parse(ac, request(ac, url, params));
	}

	public static RemindListResponse2 getRemindPaging(AppContext ac, Map<String, Object> params)
			throws AppException {
		String url = "https://remind.service.example/remind/remind/getRemindPaging";
		// This read and getRemindTemplate use parseResponse rather than parse, so their replies go
		// through a different entry point on their bean.
		return RemindListResponse2.parseResponse(ac, request(ac, url, params));
	}

	public static RemindTemplateResponse getRemindTemplate(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://remind.service.example/remind/remindtemplate/getRemindTemplate";
		return RemindTemplateResponse.parseResponse(ac, request(ac, url, params));
	}

	public static RemindListResponse getMyRemindTemplate(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://remind.service.example/remind/remindtemplate/getMyRemindTemplate";
		// Although the path is under the template service, the reply is parsed as a
		// RemindListResponse.
		return RemindListResponse.parse(ac, request(ac, url, params));

	}

	public static SimpleResult addRemindTemplate(AppContext ac,
			Map<String, Object> params) throws AppException {
		// The path segment ends in addRemindTemp, not the method name; the string is what is sent,
		// so it must match the server route.
		String url = "https://remind.service.example/remind/remindtemplate/addRemindTemp";
		return SimpleResult.parse(ac, request(ac, url, params));
	}

	public static SimpleResult cancelRemindTemplate(AppContext ac,
			Map<String, Object> params) throws AppException {
		// The path spells cancleRemindTemp; changing it to match the method name would change the
		// route requested.
		String url = "https://remind.service.example/remind/remindtemplate/cancleRemindTemp";
		return SimpleResult.parse(ac, request(ac, url, params));
	}

	public static SimpleResult checkTemplate(AppContext ac,
			Map<String, Object> params) throws AppException {
		String url = "https://remind.service.example/remind/remindtemplate/checkTemplate";
		return SimpleResult.parse(ac, request(ac, url, params));
	}
}
