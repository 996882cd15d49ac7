/*
 * Plain holder for a family record: id, owning party, title, member count, cover image, status and
 * time values.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;

public final class FamilyRecord extends BaseBean{
	private long recordId = 0;
	private long partyId = 0;
	/**
	 * updatedStamp is a primitive long that reads 0 when unset, while createdTime and updatedTime
	 * are boxed and read null, so callers test each differently.
	 */
	private long updatedStamp = 0;
	/**
	 * Title and cover URL start empty; their setters store whatever they are given, null included.
	 */
	private String familyTitle = "";
	private int memberCount = 0;
	private String coverUrl = "";
	/**
	 * status starts at ActiveState.ACTIVE until setStatus replaces it.
	 */
	private short status = ActiveState.ACTIVE.value;
	private Long createdTime = null;
	private Long updatedTime = null;
	
	public String getCoverUrl() {
		return coverUrl;
	}
	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}
	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}
	public void setCreatedTime(Long createdTime) {
		this.createdTime = createdTime;
	}
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	public void setStatus(short status) {
		this.status = status;
	}
	public String getFamilyTitle() {
		return familyTitle;
	}
	public void setPartyId(long partyId) {
		this.partyId = partyId;
	}
	public void setUpdatedTime(Long updatedTime) {
		this.updatedTime = updatedTime;
	}
	public void setFamilyTitle(String familyTitle) {
		this.familyTitle = familyTitle;
	}
	public int getMemberCount() {
		return memberCount;
	}
	public void setUpdatedStamp(long updatedStamp) {
		this.updatedStamp = updatedStamp;
	}
	public long getRecordId() {
		return recordId;
	}
	public long getPartyId() {
		return partyId;
	}
	public long getUpdatedStamp() {
		return updatedStamp;
	}
	public Long getCreatedTime() {
		return createdTime;
	}
	public Long getUpdatedTime() {
		return updatedTime;
	}
	public short getStatus() {
		return status;
	}
}
