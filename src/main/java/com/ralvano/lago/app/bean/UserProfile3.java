/*
 * Parses a user-profile response into one UserProfile3, which then holds the data in fields with
 * plain accessors. parse reads the stream to JSON and returns null when that text does not parse
 * to a map. Otherwise it records the response code. On code "0" it copies profile fields from the
 * value object and takes the account number list. It then pairs each number with its zone from
 * mobileZoneMap to build Account entries. On code "1" only the error code is stored.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取用户信息
 */
public final class UserProfile3 extends BaseBean {

	private long partyId;

	private int calendarType;

	private long birthDate;

	private long cityId;

	private String cityDescription = "";

	private String partyTypeId = "";

	private String sex = "";

	private String description = "";

	private String name = "";

	private String facePictureUrl = "";

	private long constellationId;

	private String constellationCode = "";

	private String lagoNo = "";

	private int defaultLagono;

	/** 每个手机号及其所属区域 **/
	private List<Account> mobileZones = new ArrayList<Account>();

	/**
	 * Starts empty. parse replaces it with the response's own list when accountNoList is present.
	 */
	private List<String> accountNos = new ArrayList<String>();

	public static UserProfile3 parse(AppContext appContext, InputStream stream) {
		// Stays null unless the JSON parses to a map, so callers must check for null before
		// reading the result.
		UserProfile3 result = null;

		final String json = ResponseReader.read(appContext, stream);
		final Map<String, Object> m = JsonUtils.fromJsonToMap(json);

		if (m != null) {
			result = new UserProfile3();
			final String code = (String) m.get("code");
			result.setCode(code);

			if (code.equals("0")) {

				// 手动解析
				final Map<String, Object> m2 = JsonUtils.fromJsonToMap(JsonUtils.toJson(m.get("value")));

				final Map<String, Object> mm = m2;

				if (mm.get("partyId") != null) {
					// The string is read as a long, matching the field.
					result.partyId = Long.valueOf((String) mm.get("partyId"));
				}

				// Numeric fields arrive as Double and the cast truncates them. For example,
				// calendarTypeBirthDate 1.0 gives 1, and a birthDate of 6.0E11 gives 600000000000.
				if (mm.get("calendarTypeBirthDate") != null) {
					result.calendarType = (int) ((Double) mm.get("calendarTypeBirthDate")).doubleValue();
				}

				if (mm.get("birthDate") != null) {
					result.birthDate = (long) ((Double) mm.get("birthDate")).doubleValue();
				}

				if (mm.get("name") != null) {
					result.name = (String) mm.get("name");
				}

				if (mm.get("sex") != null) {
					result.sex = (String) mm.get("sex");
				}

				if (mm.get("description") != null) {
					result.description = (String) mm.get("description");
				}

				// cityId and constellationId, like partyId, come as strings and are parsed to
				// long. A non-numeric string throws NumberFormatException.
				if (mm.get("cityId") != null) {
					result.cityId = Long.valueOf((String) mm.get("cityId"));
				}

				// cityDescription, partyTypeId, constellationCode, facePictureUrl and lagoNo are
				// assigned without a null check. A key missing from the response therefore
				// replaces the empty-string default with null.
				result.cityDescription = (String)mm.get("cityDescription");
				
				result.partyTypeId = (String) mm.get("partyTypeId");
				
				if (mm.get("constellationId") != null) {
					result.constellationId = Long.valueOf((String) mm.get("constellationId"));
				}

				result.constellationCode = (String)mm.get("constellationCode");

				result.facePictureUrl = (String) mm.get("facePictureUrl");

				result.lagoNo = (String)mm.get("lagoNo");

				if (mm.get("isDefaultLagono") != null) {
					result.defaultLagono = (int) ((Double) mm.get("isDefaultLagono")).doubleValue();
				}

				// The list is used as it came from the map, with no copy and no check of element
				// types. When present, it becomes accountNos itself.
				final List<String> list = (List<String>) mm.get("accountNoList");

				if (list != null) {
					result.accountNos = list;
				}

				// maps is the fallback used when mobileZoneMap serializes to blank text, and the
				// zone lookups below then return null.
				final HashMap<String, Object> maps = new HashMap<String, Object>();
				final String mj = JsonUtils.toJson(mm.get("mobileZoneMap"));
				
				Map<String, Object> m3 = maps;					
				if (CommonUtils.isNotBlank(mj))
					m3 = JsonUtils.fromJsonToMap(mj);	

				final ArrayList<Account> accs = new ArrayList<Account>();

				// One Account is built per account number, in list order, using the partyId parsed
				// above, so this loop must stay after the partyId step. For example, accountNoList
				// ["A","B"] with mobileZoneMap {"A":"z1"} gives two accounts: A with zone z1 and B
				// with a null zone.
				if(list != null && list.size()>0) {
					for (int i = 0; i < list.size(); i++) {
						final String s = list.get(i);

						final Account a = new Account();
						a.setPartyId(result.partyId);
						a.setAccountNo(s);
						a.setZoneId((String) m3.get(s));

						accs.add(a);
					}
				}

				// mobileZones is replaced on every code "0" response, with an empty list when no
				// account numbers came back.
				result.mobileZones = accs;

			} else if (code.equals("1")) {
				// 错误处理
				result.setErrorCode((String.valueOf(m.get("errorCode"))));
			}
		}
		return result;
	}

	public final List<String> getAccountNos() {
		return accountNos;
	}

	public final void setDefaultLagono(int defaultLagono) {
		this.defaultLagono = defaultLagono;
	}

	public final void setPartyId(long partyId) {
		this.partyId = partyId;
	}

	public final void setAccountNos(List<String> accountNos) {
		this.accountNos = accountNos;
	}

	public final void setCalendarType(int calendarType) {
		this.calendarType = calendarType;
	}

	public final void setBirthDate(long birthDate) {
		this.birthDate = birthDate;
	}

	public final void setLagoNo(String lagoNo) {
		this.lagoNo = lagoNo;
	}

	public final void setMobileZones(List<Account> mobileZones) {
		this.mobileZones = mobileZones;
	}

	public final String getLagoNo() {
		return lagoNo;
	}

	public final void setConstellationId(long constellationId) {
		this.constellationId = constellationId;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getDefaultLagono() {
		return defaultLagono;
	}

	public final void setCityId(long cityId) {
		this.cityId = cityId;
	}

	public final void setSex(String sex) {
		this.sex = sex;
	}

	public final List<Account> getMobileZones() {
		return mobileZones;
	}

	public final void setPartyTypeId(String partyTypeId) {
		this.partyTypeId = partyTypeId;
	}

	public final long getPartyId() {
		return partyId;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final long getBirthDate() {
		return birthDate;
	}

	public final void setConstellationCode(String constellationCode) {
		this.constellationCode = constellationCode;
	}

	public final String getName() {
		return name;
	}

	public final void setCityDescription(String cityDescription) {
		this.cityDescription = cityDescription;
	}

	/**
	 * @return the sex
	 */
	public final String getSex() {
		return sex;
	}

	public final void setFacePictureUrl(String facePictureUrl) {
		this.facePictureUrl = facePictureUrl;
	}

	/**
	 * @return the description
	 */
	public final String getDescription() {
		return description;
	}

	public final int getCalendarType() {
		return calendarType;
	}

	public final long getConstellationId() {
		return constellationId;
	}

	public final String getConstellationCode() {
		return constellationCode;
	}

	public final long getCityId() {
		return cityId;
	}

	public final String getCityDescription() {
		return cityDescription;
	}

	public final String getFacePictureUrl() {
		return facePictureUrl;
	}

	/**
	 * Returns the same field as getFacePictureUrl.
	 */
	public final String getPhotoUrl() {
		return facePictureUrl;
	}

}
