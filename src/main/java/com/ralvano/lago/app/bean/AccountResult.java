/*
 * Reads a server response into one account record. parse gets the body text through
 * ResponseReader, turns it into a map and records the response code. On code "0" it fills the
 * account fields from the nested value object. On any other code it keeps only the errorCode,
 * written as text by String.valueOf.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.Map;

/* 账户信息*/
public final class AccountResult extends BaseBean {
	private String id = ""; // ID
	private String partyId = "";  //主人ID 
	private String zoneId = ""; //区域ID
	private int accountType;  //账户类型
	private String accountNo = ""; // 账号
	private int verifiedFlag; // 认证状态
	private int activeFlag; // 启用状态
	private Long startStamp = null; // 生效时间
	private Long endStamp = null; // 失效时间

	public static AccountResult parse(AppContext appContext, InputStream inputStream) {
		String body = ResponseReader.read(appContext, inputStream);
		AccountResult res = new AccountResult();
		Map<String, Object> result = JsonUtils.fromJsonToMap(body);
		if (result != null) {
			String code = (String) result.get("code");
			res.setCode(code);
			if (code.equals("0")) {
				// The nested value is serialized back to JSON and parsed again so it can be read
				// as a string-keyed map.
				Map<String, Object> value = JsonUtils.fromJsonToMap(JsonUtils.toJson(result.get("value")));
				res.id = (String) value.get("id");
				res.partyId = (String) value.get("partyId");
				res.zoneId = (String) value.get("zoneId");
				if (value.get("accountType") != null) {
					// Numbers arrive as Double and are cut to int, so 1.0 gives 1. An absent key
					// leaves the field at 0, which also holds for isVerified and isActive below.
					res.accountType = (int) ((Double) value.get("accountType")).doubleValue();
				}
				res.accountNo = (String) value.get("accountNo");
				if (value.get("isVerified") != null) {
					res.verifiedFlag = (int) ((Double) value.get("isVerified")).doubleValue();
				}
				if (value.get("isActive") != null) {
					res.activeFlag = (int) ((Double) value.get("isActive")).doubleValue();
				}
			} else {
				res.setErrorCode(String.valueOf(result.get("errorCode")));
			}
		}
		return res;
	}

	public String getAccountNo() {
		return this.accountNo;
	}

	public int getVerifiedFlag() {
		return verifiedFlag;
	}
}
