/*
 * Stores one contact group: its identity, descriptive text, type and status codes, two stamps, and
 * the ContactMember entries it holds. Every accessor is a final plain read or write. The member
 * list has no setter, so it is changed only through the list that getMembers returns.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.enums.ActiveState;

import java.util.ArrayList;
import java.util.List;

/* 描述 联系组的实体*/
public final class ContactGroup {
	private long id = 0; //---------主键 ID
	private String name = ""; // ---------名称
	private String code = ""; // ---------编码
	private String description = ""; // -------描述
	private int type = 0; // 类型
	/**
	 * New groups start with the value of ActiveState.ACTIVE and keep it until setStatus is called.
	 */
	private int status = ActiveState.ACTIVE.value; // 状态
	/**
	 * Both stamps are boxed Long and stay null until set, while id and type default to 0. Callers
	 * must check for null before unboxing.
	 */
	private Long createdStamp = null; //----------创建时间
	private Long updatedStamp = null; //………… 修改时间
	
	private List<ContactMember> members = new ArrayList<ContactMember>();//保存的联系人

	public final long getId() {
		return id;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setUpdatedStamp(Long updatedStamp) {
		this.updatedStamp = updatedStamp;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getCode() {
		return code;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getDescription() {
		return description;
	}

	public final int getType() {
		return type;
	}

	public final int getStatus() {
		return status;
	}

	public final Long getCreatedStamp() {
		return createdStamp;
	}

	public final Long getUpdatedStamp() {
		return updatedStamp;
	}

	/**
	 * Returns the live list rather than a copy, so callers add or remove members directly on it.
	 */
	public final List<ContactMember> getMembers() {
		return members;
	}

}
