/*
 * Holds one family member as sent by the server: ids for the member, family, user, temporary
 * record, creator and relationship, plus names, contact details and flags. Many fields are reached
 * through two names, such as setName and setAppellation, which read or write one field, so a write
 * under either name is seen by both getters. Only plain assignment happens here, with no checking
 * or conversion.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.AdminState;
import com.ralvano.lago.app.enums.UserExistState;

public final class FamilyMember extends BaseBean {

	/**
	 * 成员id
	 */
	private long memberId = 0;
	/**
	 * 家族id
	 */
	private long familyId = 0;
	/**
	 * 用户id
	 */
	private long partyId = 0;
	/**
	 * 家成员临时表中的id
	 */
	private long familyMemTempId = 0;
	/**
	 * 创建人partyId
	 */
	private long creatorPartyId = 0;
	/**
	 * 家成员属系代码id
	 */
	private long relationshipId = 0;
	/**
	 * 家成员属系代码
	 */
	private String relationshipCode = "";
	/**
	 * 其他属系
	 */
	private String otherRelationship = "";
	/**
	 * 状态
	 */
	private String status = "";
	/**
	 * 该成员是否为管理员
	 */
	private short adminFlag = (short) AdminState.IS_NOT_ADMIN.value;
	/**
	 * 该成员是否为家庭托管，默认1
	 */
	private short hostingFlag = 1;
	/**
	 * 状态
	 */
	private short activeState = ActiveState.ACTIVE.value;
	
	/**
	 * Stamps stay null until set, so their getters return null and unboxing them into long throws
	 * NullPointerException.
	 */
	private Long lastUpdatedStamp = null;
	private Long createdStamp = null;

	/**
	 * 名字
	 */
	private String name = "";
	/**
	 * 用户lagoNo
	 */
	private String lagoNo = "";
	/**
	 * 账户号   
	 */
	private String accountNo = "";
	
	/**
	 * 创建者名字
	 */
	private String creator = "";
	/**
	 * 创建者 lago号
	 */
	private String creatorLagoNo = "";	
	
	/**
	 * 创建者名字
	 */
	private String creatorName = "";

    /**
     * 账户类型
     */
    private String accountType = "";
    /**
     * 用户是否存在标志，默认存在
     */
    private int userExistFlag = UserExistState.IS_EXIST_USER.value;
    /**
     * 家庭名称
     */
    private String familyName = "";
    /**
     * 电话
     */
    private String mobile = "";
    /**
     * 成员区域id
     */
    private long zoneId = 0;
    /**
     * 用户头像
     */
    private String avatarUrl = "";
    /**
     * 备注
     */
    private String remarks = "";
    
    /**
     * 备注
     */
    private String memo = "";
    /**
     * 成员标记
     */
	private short memberFlag;
	
    

	public String getLagoNo() {
		return lagoNo;
	}

	/**
	 * userExistFlag starts at UserExistState.IS_EXIST_USER, so a member counts as existing until
	 * this is called.
	 */
	public void setUserExistFlag(int userExistFlag) {
		this.userExistFlag = userExistFlag;
	}

	public void setZoneId(long zoneId) {
		this.zoneId = zoneId;
	}

	public void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}

	public void setLagoNo(String lagoNo) {
		this.lagoNo = lagoNo;
	}

	public void setMemberFlag(short memberFlag) {
		this.memberFlag = memberFlag;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}


	/**
	 * setId and setMemberId write the same field, and getId and getMemberId read it.
	 */
	public void setId(long id) {
		this.memberId = id;
	}

	public void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}

	/**
	 * accountType is also written by setPartyFacePictureUrl and read by getSourceType, so any of
	 * these see the last value stored by either setter.
	 */
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}


	public void setPartyFacePictureUrl(String partyFacePictureUrl) {
		this.accountType = partyFacePictureUrl;
	}

	public String getSourceType() {
		return accountType;
	}

	/**
	 * adminFlag starts at AdminState.IS_NOT_ADMIN and is shared with setIsAdmin and getIsAdmin.
	 */
	public void setAdminFlag(short adminFlag) {
		this.adminFlag = adminFlag;
	}


	public void setIsAdmin(short isAdmin) {
		this.adminFlag = isAdmin;
	}

	public int getUserExistFlag() {
		return userExistFlag;
	}

	public void setPartyId(long partyId) {
		this.partyId = partyId;
	}

	/**
	 * familyName, mobile and the other strings start empty, so getters return empty text until a
	 * setter stores something; a setter given null stores null.
	 */
	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	/**
	 * hostingFlag starts at 1 and is shared with setIsHosting and getIsHosting.
	 */
	public void setHostingFlag(short hostingFlag) {
		this.hostingFlag = hostingFlag;
	}


	public void setIsHosting(short isHosting) {
		this.hostingFlag = isHosting;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setCreatorPartyId(long creatorPartyId) {
		this.creatorPartyId = creatorPartyId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * activeState starts at ActiveState.ACTIVE and is shared with setIsActive and getIsActive.
	 */
	public void setActiveState(short activeState) {
		this.activeState = activeState;
	}


	public void setIsActive(short isActive) {
		this.activeState = isActive;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * familyMemTempId, like the other long ids, defaults to 0 rather than null, so 0 is how an
	 * unset id shows.
	 */
	public void setFamilyMemTempId(long familyMemTempId) {
		this.familyMemTempId = familyMemTempId;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public long getZoneId() {
		return zoneId;
	}


	/**
	 * Returns zoneId, the same value as getZoneId.
	 */
	public long getMobileZoneId() {
		return zoneId;
	}

	public void setFamilyId(long familyId) {
		this.familyId = familyId;
	}

	public void setCreatorLagoNo(String creatorLagoNo) {
		this.creatorLagoNo = creatorLagoNo;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}


	/**
	 * Returns avatarUrl, the same value as getAvatarUrl.
	 */
	public String getRealName() {
		return avatarUrl;
	}

	public void setRelationshipId(long relationshipId) {
		this.relationshipId = relationshipId;
	}

	/**
	 * creatorName is also written by setRelationshipName; the two overwrite each other.
	 */
	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}


	public void setRelationshipName(String relationshipName) {
		this.creatorName = relationshipName;
	}

	/**
	 * Writes creatorLagoNo, so it overwrites what setCreatorLagoNo stored and is read back through
	 * getCreatorLagoNo.
	 */
	public void setCreatorAppellation(String creatorAppellation) {
		this.creatorLagoNo = creatorAppellation;
	}

	public String getCreatorLagoNo() {
		return creatorLagoNo;
	}

	/**
	 * accountNo is shared with setPartyName and getPartyName.
	 */
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}


	public void setPartyName(String partyName) {
		this.accountNo = partyName;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public long getMemberId() {
		return memberId;
	}


	public long getId() {
		return memberId;
	}

	/**
	 * name is shared with setAppellation and getAppellation.
	 */
	public void setName(String name) {
		this.name = name;
	}


	public void setAppellation(String appellation) {
		this.name = appellation;
	}

	public String getAccountNo() {
		return accountNo;
	}


	public String getPartyName() {
		return accountNo;
	}

	public void setRelationshipCode(String relationshipCode) {
		this.relationshipCode = relationshipCode;
	}

	public String getCreator() {
		return creator;
	}

	public void setOtherRelationship(String otherRelationship) {
		this.otherRelationship = otherRelationship;
	}

	public String getName() {
		return name;
	}


	public String getAppellation() {
		// Returns name, so it reflects setName as well as setAppellation.
		return name;
	}

	/**
	 * status is text; FamilyListResult2 stores it as whole numbers such as "2".
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public long getPartyId() {
		return partyId;
	}

	public long getCreatorPartyId() {
		return creatorPartyId;
	}

	public long getFamilyMemTempId() {
		return familyMemTempId;
	}

	public long getFamilyId() {
		return familyId;
	}

	public long getRelationshipId() {
		return relationshipId;
	}

	public String getRelationshipCode() {
		return relationshipCode;
	}

	public String getOtherRelationship() {
		return otherRelationship;
	}

	public String getStatus() {
		return status;
	}

	public short getAdminFlag() {
		return adminFlag;
	}


	public short getIsAdmin() {
		return adminFlag;
	}

	public short getHostingFlag() {
		return hostingFlag;
	}


	public short getIsHosting() {
		return hostingFlag;
	}

	public short getActiveState() {
		return activeState;
	}


	public short getIsActive() {
		return activeState;
	}

	public Long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}

	public Long getCreatedStamp() {
		return createdStamp;
	}
}
