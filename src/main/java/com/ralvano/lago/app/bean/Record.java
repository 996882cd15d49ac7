/*
 * Holds one flat record in which most fields serve under two or more names: each alias getter and
 * setter reads or writes the same field as its plain counterpart, so a value set under one name
 * comes back under the others. Strings default to empty and numbers to zero, except mode, which
 * starts active, and parentId and groupId, which start null. Nothing is validated or converted
 * beyond Java's widening and boxing.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;

public final class Record extends BaseBean {
	/**
	 * Also the hasCreatedTask value; a short with no initializer, so it reads 0 until set.
	 */
	private short priority;
	/**
	 * Carries three meanings: setRecordId, setLastSyncTime and setFamilyMemTempId all overwrite
	 * it, so setting a sync time replaces the record id.
	 */
	private long recordId;
	/**
	 * getId and setId use sequence, not recordId: setId(5) leaves getRecordId unchanged and makes
	 * getSequence return 5.
	 */
	private long sequence = 0;
	/**
	 * endTime doubles as familyId and startTime as partyId.
	 */
	private long endTime = 0;
	private long startTime = 0;
	private String name = "";
	/**
	 * Shared by the code2 and accountNo accessors, so setAccountNo replaces any record code.
	 */
	private String recordCode = "";
	/**
	 * count doubles as zoneId, size as relationshipId and version as creatorPartyId.
	 */
	private long count = 0;
	private String label = "";
	private long size = 0;
	/**
	 * Also read and written as the account type.
	 */
	private String remark = "";
	private long version = 0;
	/**
	 * Starts as ActiveState.ACTIVE's value and is shared with the isActive accessors.
	 */
	private short mode = ActiveState.ACTIVE.value;
	/**
	 * parentId and groupId are nullable, but setCreatedStamp and setLastUpdatedStamp take a
	 * primitive long that is boxed on assignment. Once either runs, its matching getter no longer
	 * returns null.
	 */
	private Long parentId = null;
	private Long groupId = null;
	private String icon = "";
	/**
	 * Written by setPicture and setPartyFacePictureUrl.
	 */
	private String picture = "";
	private String thumbnail = "";
	/**
	 * Holds the creator name and is read back as the subtitle.
	 */
	private String tag = "";
	/**
	 * Returned by getTitle as well as getHint.
	 */
	private String hint = "";
	/**
	 * note doubles as the relationship code and summary as the relationship name.
	 */
	private String note = "";
	private String summary = "";

	public final short getPriority() {
		return priority;
	}

	public final void setPriority(short priority) {
		this.priority = priority;
	}

	public final short getHasCreatedTask() {
		return priority;
	}

	public final void setHasCreatedTask(short hasCreatedTask) {
		this.priority = hasCreatedTask;
	}

	public final long getRecordId() {
		return recordId;
	}

	public final void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public final long getLastSyncTime() {
		return recordId;
	}

	public final void setLastSyncTime(long lastSyncTime) {
		this.recordId = lastSyncTime;
	}

	public final long getFamilyMemTempId() {
		return recordId;
	}

	public final void setFamilyMemTempId(long familyMemTempId) {
		this.recordId = familyMemTempId;
	}

	public final long getSequence() {
		return sequence;
	}

	public final void setSequence(long sequence) {
		this.sequence = sequence;
	}

	/**
	 * Returns sequence, the same value as getSequence.
	 */
	public final long getId() {
		return sequence;
	}

	public final void setId(long id) {
		this.sequence = id;
	}

	public final long getEndTime() {
		return endTime;
	}

	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public final long getFamilyId() {
		return endTime;
	}

	public final void setFamilyId(long familyId) {
		this.endTime = familyId;
	}

	public final long getStartTime() {
		return startTime;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public final long getPartyId() {
		return startTime;
	}

	public final void setPartyId(long partyId) {
		this.startTime = partyId;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getAccountType() {
		return remark;
	}

	public final void setAccountType(String accountType) {
		this.remark = accountType;
	}

	public final String getRecordCode() {
		return recordCode;
	}

	public final void setRecordCode(String recordCode) {
		this.recordCode = recordCode;
	}

	public final String getCode2() {
		return recordCode;
	}

	public final void setCode2(String code2) {
		this.recordCode = code2;
	}

	public final String getAccountNo() {
		return recordCode;
	}

	public final void setAccountNo(String accountNo) {
		this.recordCode = accountNo;
	}

	public final long getCount() {
		return count;
	}

	public final void setCount(long count) {
		this.count = count;
	}

	public final long getZoneId() {
		return count;
	}

	public final void setZoneId(long zoneId) {
		this.count = zoneId;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final long getSize() {
		return size;
	}

	public final void setSize(long size) {
		this.size = size;
	}

	public final long getRelationshipId() {
		return size;
	}

	public final void setRelationshipId(long relationshipId) {
		this.size = relationshipId;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final long getVersion() {
		return version;
	}

	public final void setVersion(long version) {
		this.version = version;
	}

	public final long getCreatorPartyId() {
		return version;
	}

	public final void setCreatorPartyId(long creatorPartyId) {
		this.version = creatorPartyId;
	}

	public final short getMode() {
		return mode;
	}

	public final void setMode(short mode) {
		this.mode = mode;
	}

	public final short getIsActive() {
		return mode;
	}

	public final void setIsActive(short isActive) {
		this.mode = isActive;
	}

	public final Long getParentId() {
		return parentId;
	}

	public final void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	/**
	 * Returns null until setParentId or setCreatedStamp runs.
	 */
	public final Long getCreatedStamp() {
		return parentId;
	}

	public final void setCreatedStamp(long createdStamp) {
		this.parentId = createdStamp;
	}

	public final Long getGroupId() {
		return groupId;
	}

	public final void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	/**
	 * Returns null until setGroupId or setLastUpdatedStamp runs.
	 */
	public final Long getLastUpdatedStamp() {
		return groupId;
	}

	public final void setLastUpdatedStamp(long lastUpdatedStamp) {
		this.groupId = lastUpdatedStamp;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}

	public final void setPicture(String picture) {
		this.picture = picture;
	}

	public final void setPartyFacePictureUrl(String partyFacePictureUrl) {
		this.picture = partyFacePictureUrl;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final void setCreatorName(String creatorName) {
		this.tag = creatorName;
	}

	public final String getSubtitle() {
		return tag;
	}

	public final String getHint() {
		return hint;
	}

	public final void setHint(String hint) {
		this.hint = hint;
	}

	public final String getTitle() {
		return hint;
	}

	public final String getNote() {
		return note;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final String getRelationshipCode() {
		return note;
	}

	public final void setRelationshipCode(String relationshipCode) {
		this.note = relationshipCode;
	}

	public final String getSummary() {
		return summary;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final void setRelationshipName(String relationshipName) {
		this.summary = relationshipName;
	}
}
