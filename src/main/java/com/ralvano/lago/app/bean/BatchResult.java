/*
 * Turns a JSON reply read from a stream into a result that holds the reply code and two lists of
 * strings, one for successes and one for errors. A code of "0" fills the lists from the reply's
 * "value" object. A code of "1" records the error code and, when AppContext.errorMessages has an
 * entry for that code, its message. Each getter pair returns the same live list instance.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BatchResult extends SimpleResult {

	/**
	 * Starts empty. parse3 replaces it only with a non-empty parsed list, so an absent or empty
	 * "success" entry leaves this empty list in place.
	 */
	public List<String> successList = new ArrayList<String>();
	public List<String> errorList = new ArrayList<String>();
	
	@SuppressWarnings("unchecked")
	public static BatchResult parse3(AppContext appContext, final InputStream stream) {
		String responseString = ResponseReader.read(appContext, stream);
		// If the reply does not parse to a map, nothing is set and the result keeps its empty
		// lists.
		Map<String, Object> retMap = JsonUtils.fromJsonToMap(responseString);
		BatchResult result = new BatchResult();

		if (retMap != null) {
			String code = (String) retMap.get("code");
			result.setCode(code);
			if ("0".equals(code)) {
				// "value" is turned back into JSON and parsed again, so it is always handled as a
				// map here, whatever type the first parse gave it.
				Map<String, Object> map = JsonUtils.fromJsonToMap(JsonUtils.toJson(retMap.get("value")));
				// These casts are unchecked, so the element types are not verified at this point.
				List<String> errorList = (List<String>) map.get("error");
				List<String> successList = (List<String>) map.get("success");
				if (errorList != null && errorList.size() > 0) {
					result.errorList = errorList;
				}
				if (successList != null && successList.size() > 0) {
					result.successList = successList;
				}
			} else if ("1".equals(code)) {
				// A missing "errorCode" becomes the string "null", and that is the key used for
				// the message lookup.
				result.setErrorCode(String.valueOf(retMap.get("errorCode")));
				if (AppContext.errorMessages.containsKey(String.valueOf(retMap.get("errorCode")))) {
					result.setMessage(AppContext.errorMessages.get(String.valueOf(retMap.get("errorCode"))));
				}
			}
		}
		return result;
	}

	public final List<String> getSuccessList() {
		return successList;
	}


	/**
	 * Uploaded file paths, as getSuccessList.
	 */
	public final List<String> getPaths() {
		return successList;
	}

	public final List<String> getErrorList() {
		return errorList;
	}


	/**
	 * Paths that failed, as getErrorList.
	 */
	public final List<String> getFailedPaths() {
		return errorList;
	}

	/**
	 * The reply code: "0" success, "1" failure.
	 */
	public String getStatus() {
		return code;
	}

}
