/*
 * Parses a generic JSON response. Code "0" stores the raw value object as the payload. Code "1"
 * stores the error code and, when AppContext.errorMessages has an entry for that code, the
 * matching message text.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.Map;

public class SimpleResult extends BaseBean {

	private String message = "";

	public static SimpleResult parse(AppContext appContext, InputStream stream) {
		SimpleResult result = new SimpleResult();

		final String json = ResponseReader.read(appContext, stream);

		final Map<String, Object> map = JsonUtils.fromJsonToMap(json);

		if (map != null) {
			final String code = (String) map.get("code");
			result.setCode(code);

			// Comparing against the literal first means a missing code falls through both branches
			// without an exception.
			if ("0".equals(code)) {
				result.setPayload(map.get("value"));
			} else if ("1".equals(code)) {
				// 错误处理
				result.setErrorCode(String.valueOf(map.get("errorCode")));
				if (AppContext.errorMessages.containsKey(String
						.valueOf(map.get("errorCode")))) {
					result.message = AppContext.errorMessages.get(String
							.valueOf(map.get("errorCode")));
				}
			}
		}
		return result;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getMessage() {
		return message;
	}

	public final Object getData() {
		return getPayload();
	}

	/**
	 * errorCode is the inherited field. message stays empty when no text was found for the code.
	 */
	@Override
	public String toString() {
		// 输出各字段
		return String.format("RESULT: CODE:%s,MSG:%s", errorCode, message);
	}
}
