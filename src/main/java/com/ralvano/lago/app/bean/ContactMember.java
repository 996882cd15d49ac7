/*
 * Stores one contact entry with the same fields and final accessors as ContactGroup but no member
 * list, so it carries no nested state.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.enums.ActiveState;

/* 描述联系人录的实体 */
public final class ContactMember {
	private long id = 0; // 主键ID
	private String name = ""; // 联系人名称
	private String code = "";
	private String description = "";
	private int type = 0; // 联系人类型
	/**
	 * Defaults to the value of ActiveState.ACTIVE until setStatus is called.
	 */
	private int status = ActiveState.ACTIVE.value;
	/**
	 * Both stamps stay null until set, unlike the primitive id and type, which start at 0. Callers
	 * must check for null before unboxing.
	 */
	private Long createdStamp = null;
	private Long updatedStamp = null;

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

}
