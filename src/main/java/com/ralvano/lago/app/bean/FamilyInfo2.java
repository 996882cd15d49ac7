/*
 * Describes one family and builds it from a server reply. parse reads the stream to text, parses a
 * JSON map and copies the status code. For code "0" it re-parses the nested "value" object and
 * copies each known key into a field, converting string ids with Long.valueOf and casting JSON
 * numbers, which arrive as Double. For code "1" only the error code is kept. Several pairs of
 * accessors under different names read or write one shared field.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.InteractState;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.Map;

/**
 * 家族表
 * 
 */
public final class FamilyInfo2 extends BaseBean {

	/**
	 * Only setFamilyId and setId assign this; parse leaves it 0.
	 */
	private long familyId = 0;
	private long familyTemplateId = 0;
	private String familyTemplateCode = "";
	private String familyNo = "";
	private String facePictureUrl = "";
	/**
	 * tag and alias are each shared with a facePicLocalFilename accessor pair: setTag and
	 * setFacePicLocalFilename0 overwrite one another, as do setAlias and setFacePicLocalFilename1.
	 */
	private String tag = "";
	private String alias = "";
	private String name = "";
	private long cityId = 0;
	private String cityDescription = "";
	/**
	 * Read by both getCreatedTime and getCreateTime; null until set.
	 */
	private Long createdTime = null;
	private long creatorPartyId = 0;
	private String description = "";
	//家成员数量
	private int fmCount = 0;
	//家庭更新记录数量
	private int fimCount = 0;
	//状态
	private short activeState = ActiveState.ACTIVE.value;
	//创建时间戳
	private Long createdStamp = null;
	//最后更新时间戳
	private Long lastUpdatedStamp = null;
	private String note = "";
	
	//互动模式
	private String interactMode = InteractState.NoInteract.code;
	//默认家庭号标记
	private short defaultFlag;
	
	public String getInteractMode() {
		return interactMode;
	}
	/**
	 * setFmCount and setMemberCount write the same member count, and setFimCount and
	 * setInvitedCount likewise share fimCount.
	 */
	public void setFmCount(int fmCount) {
		this.fmCount = fmCount;
	}
	public void setMemberCount(int memberCount) {
		this.fmCount = memberCount;
	}
	public void setFamilyId(long familyId) {
		this.familyId = familyId;
	}
	public void setId(long id) {
		this.familyId = id;
	}
	
	public void setCreatedTime(Long createdTime) {
		this.createdTime = createdTime;
	}
	/**
	 * setInteractMode and setHasUnsyncInteract both replace interactMode, which starts as the
	 * InteractState.NoInteract code.
	 */
	public void setInteractMode(String interactMode) {
		this.interactMode = interactMode;
	}
	public void setHasUnsyncInteract(String hasUnsyncInteract) {
		this.interactMode = hasUnsyncInteract;
	}
	/**
	 * defaultFlag is shared by setDefaultFlag and setIsDefaultFamilyNo and their two getters; it
	 * defaults to 0.
	 */
	public void setDefaultFlag(short defaultFlag) {
		this.defaultFlag = defaultFlag;
	}
	public void setIsDefaultFamilyNo(short isDefaultFamilyNo) {
		this.defaultFlag = isDefaultFamilyNo;
	}
	public long getFamilyId() {
		return familyId;
	}
	public long getId() {
		return familyId;
	}
	public void setFimCount(int fimCount) {
		this.fimCount = fimCount;
	}
	public void setInvitedCount(int invitedCount) {
		this.fimCount = invitedCount;
	}
	public void setFamilyTemplateId(long familyTemplateId) {
		this.familyTemplateId = familyTemplateId;
	}
	public void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}
	
	public void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}
	public void setCityId(long cityId) {
		this.cityId = cityId;
	}
	public long getFamilyTemplateId() {
		return familyTemplateId;
	}
	public long getTemplateId() {
		return familyTemplateId;
	}
	public void setFamilyTemplateCode(String familyTemplateCode) {
		this.familyTemplateCode = familyTemplateCode;
	}
	public void setFamilyNo(String familyNo) {
		this.familyNo = familyNo;
	}
	public String getFamilyTemplateCode() {
		return familyTemplateCode;
	}
	public void setCreatorPartyId(long creatorPartyId) {
		this.creatorPartyId = creatorPartyId;
	}
	public void setFacePictureUrl(String facePictureUrl) {
		this.facePictureUrl = facePictureUrl;
	}
	public String getFamilyNo() {
		return familyNo;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setFacePicLocalFilename0(String facePicLocalFilename0) {
		this.tag = facePicLocalFilename0;
	}
	public short getDefaultFlag() {
		return defaultFlag;
	}
	public short getIsDefaultFamilyNo() {
		return defaultFlag;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setFacePicLocalFilename1(String facePicLocalFilename1) {
		this.alias = facePicLocalFilename1;
	}
	public String getFacePictureUrl() {
		return facePictureUrl;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTag() {
		return tag;
	}
	public String getFacePicLocalFilename0() {
		return tag;
	}
	public void setCityDescription(String cityDescription) {
		this.cityDescription = cityDescription;
	}
	public String getAlias() {
		return alias;
	}
	public String getFacePicLocalFilename1() {
		return alias;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getName() {
		return name;
	}
	public long getCityId() {
		return cityId;
	}
	public String getCityDescription() {
		return cityDescription;
	}
	public Long getCreatedTime() {
		return createdTime;
	}
	public Long getCreateTime() {
		return createdTime;
	}
	public long getCreatorPartyId() {
		return creatorPartyId;
	}
	public String getDescription() {
		return description;
	}
	public int getFmCount() {
		return fmCount;
	}
	public int getMemberCount() {
		return fmCount;
	}
	public int getFimCount() {
		return fimCount;
	}
	public int getInvitedCount() {
		return fimCount;
	}
	public Long getCreatedStamp() {
		return createdStamp;
	}
	public Long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}
	
	/**
	 * Returns null when the text does not parse to a map. Otherwise the result always carries the
	 * code, and its fields stay at their defaults for any code other than "0".
	 */
	public static FamilyInfo2 parse(AppContext appContext, InputStream is){
		
		FamilyInfo2 familyInfo = null;
		
		String jsonStr = ResponseReader.readResponse(appContext, is);
		
		Map<String, Object> map = JsonUtils.fromJsonToMap(jsonStr);
		if(map != null){
			familyInfo = new FamilyInfo2();
			String code = (String)map.get("code");
			familyInfo.setCode(code);
			// A missing code makes code.equals throw NullPointerException.
			if(code.equals("0")){
				
				// The nested value is serialised back to JSON and parsed again so it can be read
				// as a map.
				jsonStr = JsonUtils.toJson(map.get("value"));
				Map<String,Object> valueList = JsonUtils.fromJsonToMap(jsonStr);
				
				// Assigned here without a null check, then again below only when present, so an
				// absent familyNo ends as null rather than empty.
				familyInfo.familyNo = (String)valueList.get("familyNo");
				if(valueList.get("familyTemplateId") != null){
					familyInfo.familyTemplateId = Long.valueOf((String)valueList.get("familyTemplateId"));
				}
				
				if(valueList.get("familyNo") != null){
					familyInfo.familyNo = (String)valueList.get("familyNo");
				}
				if(valueList.get("familyTemplateId") != null){
					familyInfo.familyTemplateId = Long.valueOf((String)valueList.get("familyTemplateId"));
				}
				if(valueList.get("familyTemplateCode") != null){
					familyInfo.familyTemplateCode = (String)valueList.get("familyTemplateCode");
				}
				if(valueList.get("facePictureUrl") != null){
					familyInfo.facePictureUrl = (String)valueList.get("facePictureUrl");
				}
				if(valueList.get("creatorPartyId") != null){
					familyInfo.creatorPartyId = Long.valueOf((String)valueList.get("creatorPartyId"));
				}
				
				if(valueList.get("isActive") != null){
					// Flags arrive as JSON numbers held as Double and are truncated to short, e.g.
					// 1.0 becomes 1; any other type throws ClassCastException.
					familyInfo.activeState = (short)((Double)valueList.get("isActive")).doubleValue();
				}
				if(valueList.get("isDefaultFamilyNo") != null){
					familyInfo.defaultFlag = (short)((Double)valueList.get("isDefaultFamilyNo")).doubleValue();
				}
				
				// This unguarded repeat overrides the guarded copy above, so an absent
				// facePictureUrl leaves the field null; name likewise becomes null when absent.
				familyInfo.facePictureUrl = (String)valueList.get("facePictureUrl");
				familyInfo.name = (String)valueList.get("name");
				if(valueList.get("cityId") != null){
					// Unlike the string ids, cityId arrives as a number and is cast through double
					// to long.
					familyInfo.cityId = (long)((Double)valueList.get("cityId")).doubleValue();
				}
				
				familyInfo.cityDescription = (String)valueList.get("cityDescription");
				// createdTime stays null when absent. When present it must be a numeric string,
				// because Long.valueOf throws NumberFormatException otherwise.
				if(valueList.get("createdTime") != null){
					familyInfo.createdTime = Long.valueOf((String)valueList.get("createdTime"));
				}
				familyInfo.description = (String)valueList.get("description");
				// The keys are lower case, fmcount and fimcount, while the fields are camel case.
				if(valueList.get("fmcount") != null){
					familyInfo.fmCount = (int)((Double)valueList.get("fmcount")).doubleValue();
				}
				
				if(valueList.get("fimcount") != null){
					familyInfo.fimCount = (int)((Double)valueList.get("fimcount")).doubleValue();
				}
				
				if(valueList.get("createdStamp") != null){
					// Stamps go through Double, which holds whole numbers exactly up to 2^53, so
					// millisecond values keep every digit.
					familyInfo.createdStamp = (long)((Double)valueList.get("createdStamp")).doubleValue();
				}
				
				if(valueList.get("lastUpdatedStamp") != null){
					familyInfo.lastUpdatedStamp = (long)((Double)valueList.get("lastUpdatedStamp")).doubleValue();
				}
				
			} else if(code.equals("1")){
				// String.valueOf turns an absent errorCode into the text "null".
				familyInfo.setErrorCode(String.valueOf(map.get("errorCode")));
			}
		}
		return familyInfo;
	}
}
