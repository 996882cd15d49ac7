/*
 * Builds a user profile from a JSON reply stream and holds its fields. parse reads and parses the
 * body, stores the code, and on "0" copies the string fields, a number and an optional list from
 * the "value" object. On "1" it keeps only the error code. Session key, timestamps and remark are
 * not touched by parse and are set only through their setters.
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

public final class UserProfile2 extends BaseBean {
	
	/**
	 * These string fields start as "". parse assigns map.get directly, so a key missing from
	 * "value" leaves the field null.
	 */
	private String partyId = "";
	private String lagoNo = "";
	private String name = "";
	private String sex = "";
	private String facePictureUrl = "";
	private String cityId = "";
	private String cityDescription = "";
	private String accountNo = "";
	/** 账号列表 */
	private List<String> accountNoList = new ArrayList<String>();
	private String description = "";
	/**
	 * Stays 0 unless the reply carries isDefaultLagono.
	 */
	private int defaultLagono;
	/** 星座代码 */
	private String constellationCode = "";
	private String sessionKey = "";
	private long createTime;
	private long updateTime;
	private String remark = "";
	
	/**
	 * Returns null when the body does not parse to a map. Otherwise it returns a profile whose
	 * code is always set, even for codes other than "0" and "1".
	 */
	public static UserProfile2 parse(AppContext appContext, final InputStream stream) {
		String responseString = ResponseReader.read(appContext, stream);
		Map<String, Object> retMap = JsonUtils.fromJsonToMap(responseString);
		UserProfile2 perfile = null;
		if (retMap != null) {
			perfile = new UserProfile2();
			String code = (String) retMap.get("code");
			perfile.setCode(code);
			if (code.equals("0")) {
				// Re-serialising "value" and parsing it again yields a map, whatever type it had
				// inside retMap.
				Map<String, Object> map = JsonUtils.fromJsonToMap(JsonUtils.toJson(retMap.get("value")));
				// When the value map is empty, every field keeps its default.
				if (!CommonUtils.isEmpty(map)) {
					 perfile.partyId = (String) map.get("partyId");
					 perfile.lagoNo = (String) map.get("lagoNo");
					 perfile.name = (String) map.get("name");
					 perfile.sex = (String) map.get("sex");
					 perfile.facePictureUrl = (String) map.get("facePictureUrl");
					 perfile.cityId = (String) map.get("cityId");
					 perfile.cityDescription = (String) map.get("cityDescription");
					 perfile.description = (String) map.get("description");
					 perfile.accountNo = (String) map.get("accountNo");
					 if (map.get("isDefaultLagono") != null) {
						 // The value is cast to Double and truncated to int, so 1.0 gives 1 and
						 // 2.7 would give 2. A value of any other type fails the cast.
						 perfile.defaultLagono = (int) ((Double) map.get("isDefaultLagono")).doubleValue();
					 }
					 perfile.constellationCode = (String) map.get("constellationCode");
					 // The parsed list is taken as it is, without checking its element types, and
					 // when present it replaces the default empty list.
					 if (map.get("accountNoList") != null) {
						 perfile.accountNoList = (List<String>) map.get("accountNoList");
					 }
				 }
			} else if (code.equals("1")) {
				// A missing errorCode is stored as "null". Unlike BatchResult.parse3, this branch
				// looks up no message.
				perfile.setErrorCode(String.valueOf(retMap.get("errorCode")));
			}
		}
		return perfile;
	}

	public final String getSessionKey() {
		return sessionKey;
	}

	public final void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public final void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public final void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public final long getCreateTime() {
		return createTime;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setLagoNo(String lagoNo) {
		this.lagoNo = lagoNo;
	}

	public final long getUpdateTime() {
		return updateTime;
	}

	public final void setName(String name) {
		this.name = name;
	}
	
	public final int getDefaultLagono() {
		return defaultLagono;
	}
	
	public final String getAccountNo() {
		return accountNo;
	}
	
	public final String getConstellationCode() {
		return constellationCode;
	}

	public final String getDescription() {
		return description;
	}

	/**
	 * Returns the held list itself, which may be the list taken straight from the parsed reply.
	 */
	public final List<String> getAccountNoList() {
		return accountNoList;
	}

	public final String getLagoNo() {
		return lagoNo;
	}

	public final String getPartyId() {
		return partyId;
	}

	public final String getName() {
		return name;
	}

	public final String getSex() {
		return sex;
	}

	public final String getFacePictureUrl() {
		return facePictureUrl;
	}

	public final String getCityDescription() {
		return cityDescription;
	}
	
}
