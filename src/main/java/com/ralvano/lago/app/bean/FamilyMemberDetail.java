/*
 * Holds one family member's detail record as plain fields with getters and setters. Every id and
 * stamp is a nullable Long, so unset values read as null. Some getters under other names return
 * existing fields: getId, getHeadPortraitUrl, getFeedbackType, getContent and getCreateTime.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

public final class FamilyMemberDetail extends BaseBean {

	
	public void setMemberId(Long memberId) {
		this.memberId = memberId;
	}
	public void setTaskStatus(short taskStatus) {
		this.taskStatus = taskStatus;
	}
	public void setPartyId(Long partyId) {
		this.partyId = partyId;
	}
	
	public String getCreator() {
		return creator;
	}
	/**
	 * Returns creator, the same value as getCreator.
	 */
	public String getHeadPortraitUrl() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public String getCreatorLagoNo() {
		return creatorLagoNo;
	}
	public void setFamilyId(Long familyId) {
		this.familyId = familyId;
	}
	public void setCreatorLagoNo(String creatorLagoNo) {
		this.creatorLagoNo = creatorLagoNo;
	}
	public Long getMemberId() {
		return memberId;
	}
	/**
	 * Returns memberId, so it is null until setMemberId is called; unboxing it into long then
	 * throws NullPointerException.
	 */
	public Long getId() {
		return memberId;
	}
	public Long getFamilyId() {
		return familyId;
	}
	public void setRelationshipId(Long relationshipId) {
		this.relationshipId = relationshipId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Long getPartyId() {
		return partyId;
	}
	public void setZoneId(Long zoneId) {
		this.zoneId = zoneId;
	}
	public void setLagoNo(String lagoNo) {
		this.lagoNo = lagoNo;
	}
	/**
	 * Returns lagoNo, the same value as getLagoNo.
	 */
	public String getFeedbackType() {
		return lagoNo;
	}
	public String getName() {
		return name;
	}

	public void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}
	public void setRelationshipCode(String relationshipCode) {
		this.relationshipCode = relationshipCode;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	public Long getRelationshipId() {
		return relationshipId;
	}
	
	public void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getLagoNo() {
		return lagoNo;
	}
	public void setAppellation(String appellation) {
		this.appellation = appellation;
	}
	public String getRelationshipCode() {
		return relationshipCode;
	}
	public void setOtherRelationship(String otherRelationship) {
		this.otherRelationship = otherRelationship;
	}

	public String getAccountNo() {
		return accountNo;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Long getZoneId() {
		return zoneId;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	/**
	 * Returns avatarUrl, the same value as getAvatarUrl.
	 */
	public String getContent() {
		return avatarUrl;
	}
	public String getAppellation() {
		return appellation;
	}
	public String getOtherRelationship() {
		return otherRelationship;
	}
	public String getRemark() {
		return remark;
	}



	/**
	 * The boxed ids start null, unlike FamilyMember's primitive ids that start at 0.
	 */
	private Long memberId;
	private Long familyId;
	private Long partyId;
	/**
	 * taskStatus is a primitive short, so it reads 0 until set.
	 */
	private short taskStatus;
	private Long relationshipId;
	/**关系代码*/
	private String relationshipCode;
	private Long creatorPartyId;
	/**
	 * String fields start null here, not empty as in FamilyMember.
	 */
	private String creator;
	private String otherRelationship;
	/**lago号*/
	private String lagoNo;
	/**姓名*/
	private String name;
	/**头像信息*/
	private String avatarUrl;
	/**称谓*/
	private String appellation;
	/**备注*/
	private String remark;
	/**区域id*/
	private Long zoneId;
	/**账户号*/
	private String accountNo;
	/**创建者的lago号*/
	private String creatorLagoNo;
	
	/**
	 * Both stamps stay null until set; getCreateTime returns createdStamp too.
	 */
	private Long createdStamp = null;
	private Long lastUpdatedStamp = null;
	public Long getCreatorPartyId() {
		return creatorPartyId;
	}
	public void setCreatorPartyId(Long creatorPartyId) {
		this.creatorPartyId = creatorPartyId;
	}
	
	public short getTaskStatus() {
		return taskStatus;
	}
	
	public Long getCreatedStamp() {
		return createdStamp;
	}
	public Long getCreateTime() {
		return createdStamp;
	}
	public Long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}
}
