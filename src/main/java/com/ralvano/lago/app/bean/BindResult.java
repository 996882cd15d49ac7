/*
 * Parses a bind response from a stream into either a uuid plus an account-bound flag, or an error
 * code with an optional hint. parse2 reads the whole body as text, decodes it as a JSON map and
 * branches on its code.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.Map;

public final class BindResult extends SimpleResult {
	private boolean accountBound;
	private String uuid;

	public static BindResult parse2(AppContext appContext, InputStream inputStream) {
		BindResult bindResult = null;
		String json = ResponseReader.read(appContext, inputStream);
		Map<String, Object> map = JsonUtils.fromJsonToMap(json);
		// When the body does not decode into a map, parse2 returns null instead of a result.
		if (map != null) {
			bindResult = new BindResult();
			String code = (String)map.get("code");
			bindResult.setCode(code);
			if (code.equals("0")) {
				// The value entry is turned back into JSON and parsed again so that it can be read
				// as a map.
				Map<String, Object> value = JsonUtils.fromJsonToMap(JsonUtils.toJson(map.get("value")));
				bindResult.uuid = (String)value.get("uuid");
				bindResult.accountBound = CommonUtils.parseBoolean(value.get("accountNoBinded").toString());
			} else if (code.equals("1")) {
				bindResult.setErrorCode(String.valueOf(map.get("errorCode")));
				// The hint is set only when the shared errorMessages table has an entry for this
				// error code.
				if (AppContext.errorMessages.containsKey(String.valueOf(map.get("errorCode")))) {
					bindResult.setHint(AppContext.errorMessages.get(String.valueOf(map.get("errorCode"))));
				}
			}
		}
		return bindResult;
	}

	public final boolean isAccountBound() {
		return accountBound;
	}

	public final String getUuid() {
		return uuid;
	}
}
