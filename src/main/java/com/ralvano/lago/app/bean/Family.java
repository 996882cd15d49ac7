/*
 * Holds one family entry: ids, default and admin flags, two times, an interact state and a nested
 * FamilyInfo2 profile. Several setters and getters are second names for one field, so writing
 * through either name changes what both return; for example setCreatedStamp and getStartTime share
 * startTime. Defaults come from enum values, so a new instance is not default, not admin and has
 * no interaction until set.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.AdminState;
import com.ralvano.lago.app.enums.DefaultFamilyState;
import com.ralvano.lago.app.enums.InteractState;

/**
 * 家庭
 * 
 */
public final class Family extends BaseBean {
	private long partyId = 0L;
	private long templateId = 0L;
	private long familyId = 0L;
	private String interactState = InteractState.NoInteract.code;
	
	private short defaultFamily = (short) DefaultFamilyState.IS_NOT_DEFAULT_FAMILY.value;
	/**
	 * Starts at ActiveState.ACTIVE; setIsActive writes this same field.
	 */
	private short defaultFamilyNo = ActiveState.ACTIVE.value;
	private Long startTime = null;
	private Long endTime = null;
	
	/**
	 * Created with the family and never replaced; getProfile hands out this same object, which is
	 * how parsers fill in its name and number.
	 */
	private FamilyInfo2 profile = new FamilyInfo2();
	
	private int admin = AdminState.IS_NOT_ADMIN.value;
	private String familyNo = "";
	
	/**
	 * FamilyListResult fills the profile's family number, not this field, so a family built there
	 * returns an empty string here.
	 */
	public final String getFamilyNo() {
		return familyNo;
	}


	/**
	 * Returns familyNo, the same value as getFamilyNo.
	 */
	public final String getIconLocalFilename() {
		return familyNo;
	}

	public final void setAdmin(int admin) {
		this.admin = admin;
	}

	public final void setPartyId(long partyId) {
		this.partyId = partyId;
	}


	/**
	 * The My_Family row id is kept in partyId (see FamilySyncManager).
	 */
	public final void setId(long id) {
		this.partyId = id;
	}

	public final void setStartTime(Long startTime) {
		this.startTime = startTime;
	}


	/**
	 * Writes startTime, so getStartTime and getCreatedStamp both see it.
	 */
	public final void setCreatedStamp(long createdStamp) {
		this.startTime = createdStamp;
	}

	public final void setDefaultFamily(short defaultFamily) {
		this.defaultFamily = defaultFamily;
	}


	public final void setIsDefault(short isDefault) {
		this.defaultFamily = isDefault;
	}

	public final void setTemplateId(long templateId) {
		this.templateId = templateId;
	}

	public final void setEndTime(Long endTime) {
		this.endTime = endTime;
	}


	/**
	 * Writes endTime, shared with getEndTime and getLastUpdatedStamp.
	 */
	public final void setLastUpdatedStamp(long lastUpdatedStamp) {
		this.endTime = lastUpdatedStamp;
	}

	public final void setFamilyNo(String familyNo) {
		this.familyNo = familyNo;
	}

	public final void setDefaultFamilyNo(short defaultFamilyNo) {
		this.defaultFamilyNo = defaultFamilyNo;
	}


	public final void setIsActive(short isActive) {
		this.defaultFamilyNo = isActive;
	}

	public final int getAdmin() {
		return admin;
	}

	public final void setFamilyId(long familyId) {
		this.familyId = familyId;
	}

	public final void setInteractState(String interactState) {
		this.interactState = interactState;
	}


	/**
	 * Writes interactState, shared with getInteractState.
	 */
	public final void setHasUnsyncInteract(String hasUnsyncInteract) {
		this.interactState = hasUnsyncInteract;
	}

	public final long getPartyId() {
		return partyId;
	}


	public final long getId() {
		return partyId;
	}

	public final long getTemplateId() {
		return templateId;
	}

	public final long getFamilyId() {
		return familyId;
	}

	public final short getDefaultFamily() {
		return defaultFamily;
	}

	public final Long getStartTime() {
		return startTime;
	}


	public final Long getCreatedStamp() {
		return startTime;
	}

	public final Long getEndTime() {
		return endTime;
	}


	public final Long getLastUpdatedStamp() {
		return endTime;
	}

	public final FamilyInfo2 getProfile() {
		return profile;
	}

	public final String getInteractState() {
		return interactState;
	}


	public final String getHasUnsyncInteract() {
		return interactState;
	}
}
