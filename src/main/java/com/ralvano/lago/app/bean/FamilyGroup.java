/*
 * Plain holder for a family group: id, remark, status (ACTIVE by default), creation and update
 * stamps, and two lists, FamilyRecord entries and ContactItem notes, that callers read and replace
 * through accessors.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;

import java.util.ArrayList;
import java.util.List;

/**
 * 家族表
 * 
 */
public final class FamilyGroup extends BaseBean {

	private long groupId = 0;
	/**
	 * Backs the overridden getCode and setCode, so the code this class reports is whatever was
	 * last stored here, empty until set.
	 */
	private String code7 = "";
	private String remark = "";
	private short status = ActiveState.ACTIVE.value;
	/**
	 * Both lists start empty; the setters swap in the caller's list and the getters hand back that
	 * same list, so edits through either side are shared.
	 */
	private List<FamilyRecord> familyRecords = new ArrayList<FamilyRecord>();
	private Long createdStamp = null;
	private Long updatedStamp = null;
	private List<ContactItem> notes = new ArrayList<ContactItem>();

	public List<FamilyRecord> getFamilyRecords() {
		return familyRecords;
	}
	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}
	public void setFamilyRecords(List<FamilyRecord> familyRecords) {
		this.familyRecords = familyRecords;
	}
	public void setStatus(short status) {
		this.status = status;
	}
	@Override
    public void setCode(String code) {
        this.code7 = code;
    }
	public void setUpdatedStamp(Long updatedStamp) {
		this.updatedStamp = updatedStamp;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setNotes(List<ContactItem> notes) {
		this.notes = notes;
	}
	public String getRemark() {
		return remark;
	}
	public long getGroupId() {
		return groupId;
	}
	public long getId() {
		return groupId;
	}
	public Long getCreatedStamp() {
		return createdStamp;
	}
	public Long getUpdatedStamp() {
		return updatedStamp;
	}
	public short getStatus() {
		return status;
	}
	public List<ContactItem> getNotes() {
		return notes;
	}
	@Override
    public String getCode() {
        return code7;
    }
	
	
}
