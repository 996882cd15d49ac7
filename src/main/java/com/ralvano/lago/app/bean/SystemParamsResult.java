/*
 * Parses a system-parameter response. On code "0" it reads the isUpdated flag and turns each entry
 * of the systemParameters array into a SystemParam. On code "1" it keeps only the error code.
 * isUpdated and getSystemParams expose the outcome, and the list stays empty when nothing was
 * parsed.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取系统参数
 */
public final class SystemParamsResult extends BaseBean {

	/**
	 * Stays false unless the response carries isUpdated.
	 */
	private boolean updated;

	private List<SystemParam> systemParams = new ArrayList<SystemParam>();

	public static SystemParamsResult parse(AppContext appContext, InputStream stream) {
		final String json = ResponseReader.read(appContext, stream);

		final SystemParamsResult result = new SystemParamsResult();

		final Map<String, Object> map = JsonUtils.fromJsonToMap(json);

		if (map != null) {
			final String code = (String) map.get("code");
			result.setCode(code);

			if ("0".equals(code)) {
				// The value element is serialized again and parsed back as a map. When that yields
				// null, no parameters are read.
				final Map<String, Object> v = JsonUtils.fromJsonToMap(JsonUtils.toJson(map.get("value")));
				if (v != null) {
					// isUpdated must be a JSON boolean, because it is cast straight to Boolean and
					// unboxed.
					if (v.get("isUpdated") != null)
						result.updated = (Boolean) v.get("isUpdated");
					final String paras = JsonUtils.toJson(v.get("systemParameters")); 
					final List<Object> list2 = JsonUtils.fromJsonToList(paras);
					if (CommonUtils.isNotBlank(paras)) {
						for (int i = 0; i < list2.size(); i++) {
							final SystemParam para = new SystemParam();
							// Each entry goes through the same JSON round trip into a map. Every
							// field is optional and keeps its default when absent.
							final Map<String, Object> m = JsonUtils.fromJsonToMap(JsonUtils.toJson(list2.get(i)));

							// TODO 以下操作最好能改成JSON解析出对像
							if (m.get("id") != null)
								para.setId(Long.valueOf((String) m.get("id")));
							if (m.get("code") != null)
								para.setCode((String) m.get("code"));
							if (m.get("value") != null)
								para.setValue((String) m.get("value"));
							if (m.get("description") != null)
								para.setDescription((String) m.get("description"));
							if (m.get("appType") != null)
								para.setAppType((String) m.get("appType"));
							// Numbers arrive as Double and the cast truncates them, so an isActive
							// of 1.0 gives the short 1.
							if (m.get("syncTimestamp") != null)
								para.setSyncTimestamp((long) ((Double) m.get("syncTimestamp")).doubleValue());
							if (m.get("isActive") != null)
								para.setActive((short) ((Double) m.get("isActive")).doubleValue());
							if (m.get("lastUpdatedStamp") != null)
								para.setLastUpdatedStamp(Long.valueOf((long) ((Double) m.get("lastUpdatedStamp")).doubleValue()));
							if (m.get("createdStamp") != null)
								para.setCreatedStamp(Long.valueOf((long) ((Double) m.get("createdStamp")).doubleValue()));

							// Parameters keep the order of the array.
							result.systemParams.add(para);
						}
					}
				}
			} else if ("1".equals(code)) {
				// 错误处理
				result.setErrorCode((String.valueOf(map.get("errorCode"))));
			}
		}
		return result;
	}

	public final boolean isUpdated() {
		return updated;
	}

	public final List<SystemParam> getSystemParams() {
		return systemParams;
	}
}
