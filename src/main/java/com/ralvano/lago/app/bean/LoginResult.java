/*
 * Holds the result of a login, including the user's number, password, first-time and registration
 * flags, phone binding, name, face picture and a nested user profile. parse reads the response,
 * stores the code and, when the code is "0", copies the top-level fields of "value" and then the
 * fields of its "userInfo" object into userInfo through its setters. A code of "1" records
 * errorCode instead. token is set only through setToken.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.BindFlag;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.Map;

/**
 * 登录信息
 */
public final class LoginResult extends BaseBean {

	/**
	 * 用户唯一标识
	 */
	private String lagoNo = "";

	/**
	 * 密码
	 */
	private String password = "";

	/**
	 * 是否第一次-默认false
	 */
	private boolean isFirst;

	/**
	 * 是否注册-默认false
	 */
	private boolean isRegister;

	private String mobileNo = "";

	private String mobileZoneId = "";

	/**
	 * 是否绑定手机
	 */
	private int bindMobile = BindFlag.NOT_BIND.value;

	private int partyId;

	/**
	 * 头像URL
	 */
	private String facePictureUrl = "";

	/**
	 * 名称
	 */
	private String name = "";

	/**
	 * 授权AccessToken
	 */
	private String token;

	/**
	 * 用户信息
	 */
	private UserProfile3 userInfo = new UserProfile3();

	public static LoginResult parse(AppContext appContext, InputStream is) {
		// The whole response body is read to a string before parsing.
		String jsonStr = ResponseReader.read(appContext, is);

		LoginResult result = new LoginResult();
		Map<String, Object> map = JsonUtils.fromJsonToMap(jsonStr);

		// A body that does not parse as a map returns a result with every field at its default.
		if (map != null) {
			String code = (String) map.get("code");
			result.setCode(code);

			// A blank code skips both the success and the error handling.
			if (CommonUtils.isNotBlank(code)) {

				if (code.equals("0")) {
					// 如果正常
					Map<String, Object> loginMap = JsonUtils.fromJsonToMap(
							JsonUtils.toJson(map.get("value")));

					// partyId arrives as a string and is parsed as an int; a string outside the
					// int range makes Integer.valueOf throw NumberFormatException.
					if (loginMap.get("partyId") != null)
						result.partyId = Integer.valueOf((String) loginMap.get("partyId"));

					// lagoNo and password are assigned without a null check, so a missing key
					// replaces the "" default with null.
					result.lagoNo = (String) loginMap.get("lagoNo");
					result.password = (String) loginMap.get("password");
					// The flags arrive as strings and go through CommonUtils.parseBoolean; a
					// missing key leaves them false.
					if (loginMap.get("isFirst") != null)
						result.isFirst = CommonUtils
								.parseBoolean((String) (loginMap.get("isFirst")));
					if (loginMap.get("isRegister") != null)
						result.isRegister = CommonUtils
								.parseBoolean((String) (loginMap.get("isRegister")));
					// isBindMobile arrives as a Double and is truncated to an int, so 1.0 becomes
					// 1; when it is absent the BindFlag.NOT_BIND value stays.
					if (loginMap.get("isBindMobile") != null)
						result.bindMobile = (int) Double
								.valueOf(((Double) loginMap.get("isBindMobile"))).doubleValue();
					// These four fields keep their "" defaults when the key is absent.
					if (loginMap.get("mobileNo") != null)
						result.mobileNo = (String) loginMap.get("mobileNo");
					if (loginMap.get("mobileZoneId") != null)
						result.mobileZoneId = (String) loginMap.get("mobileZoneId");
					if (loginMap.get("name") != null)
						result.name = (String) loginMap.get("name");
					if (loginMap.get("facePictureUrl") != null)
						result.facePictureUrl = (String) loginMap.get("facePictureUrl");

					// The nested "userInfo" object is serialized and re-parsed to a map, and is
					// skipped when the JSON text is blank.
					String userStr = JsonUtils.toJson(loginMap.get("userInfo"));
					Map<String, Object> userMap = JsonUtils.fromJsonToMap(userStr);
					if (CommonUtils.isNotBlank(userStr)) {
						if (userMap.get("partyId") != null)
							result.userInfo
									.setPartyId(Integer.valueOf((String) userMap.get("partyId")));

						// The casts unbox the Double and truncate it, to an int for the calendar
						// type and to a long for the birth date.
						if (userMap.get("calendarTypeBirthDate") != null) {
							result.userInfo
									.setCalendarType((int) (double) userMap.get("calendarTypeBirthDate"));
						}
						if (userMap.get("birthDate") != null) {
							result.userInfo.setBirthDate((long) (double) userMap.get("birthDate"));
						}
						// Strings are passed as they come, so a missing key sets null on the
						// profile.
						result.userInfo.setName((String) userMap.get("name"));
						result.userInfo.setSex((String) userMap.get("sex"));
						result.userInfo.setDescription((String) userMap.get("description"));

						if (userMap.get("cityId") != null)
							result.userInfo.setCityId(Long.valueOf((String) userMap.get("cityId")));

						result.userInfo.setCityDescription((String) userMap.get("cityDescription"));
						result.userInfo.setPartyTypeId((String) userMap.get("partyTypeId"));

						if (userMap.get("constellationId") != null)
							result.userInfo.setConstellationId(
									Long.valueOf((String) userMap.get("constellationId")));

						result.userInfo.setConstellationCode((String) userMap.get("constellationCode"));
						result.userInfo.setFacePictureUrl((String) (userMap.get("facePictureUrl")));
					}

				} else {
					// Only code "1" records errorCode; other non-zero codes keep only the code.
					if (code.equals("1")) {
						// 如果返回错误
						result.setErrorCode(String.valueOf(map.get("errorCode")));
					}
				}
			}
		}

		return result;
	}

	public LoginResult() {
		super();
	}

	public int getPartyId() {
		return partyId;
	}

	public void setPartyId(int partyId) {
		this.partyId = partyId;
	}

	public String getName() {
		return name;
	}

	public UserProfile3 getUserInfo() {
		return userInfo;
	}


	/**
	 * Returns the same object as getUserInfo.
	 */
	public UserProfile3 getProfile() {
		return userInfo;
	}

	public String getLagoNo() {
		return lagoNo;
	}

	public void setLagoNo(String lagoNo) {
		this.lagoNo = lagoNo;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public boolean isRegister() {
		return isRegister;
	}

	public void setRegister(boolean isRegister) {
		this.isRegister = isRegister;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getMobileZoneId() {
		return mobileZoneId;
	}

	public void setMobileZoneId(String mobileZoneId) {
		this.mobileZoneId = mobileZoneId;
	}

	public int getBindMobile() {
		return bindMobile;
	}

	public void setBindMobile(int bindMobile) {
		this.bindMobile = bindMobile;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Read from the top level of "value", separate from the face picture in userInfo.
	 */
	public String getFacePictureUrl() {
		return facePictureUrl;
	}

}
