package com.ralvano.lago.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvano.lago.app.enums.ActiveState;

/**
 * Parcelable template. Fields other than ownerId and groupId are package-private, so any class in
 * this package can assign them without going through the setters.
 */
public class MyLagoTemplate implements Parcelable {
	long id;
	String name = "";
	String code = "";
	String description = "";
	String previewUrl = "";
	String remark = "";
	long createdStamp;
	long updatedStamp;
	long lastUsedStamp;
	/**
	 * Boxed so that null can stand for an owner that is not set. Callers must check for null
	 * before unboxing it to long.
	 */
	private Long ownerId = null;
	int type;
	int state = ActiveState.ACTIVE.value;
	private Long groupId = null;
	
	public static final Creator<MyLagoTemplate> CREATOR = new TemplateCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeLong(this.createdStamp);
		dest.writeLong(this.updatedStamp);
		dest.writeLong(this.lastUsedStamp);
		dest.writeString(this.name);
		dest.writeString(this.code);
		dest.writeString(this.description);
		dest.writeString(this.previewUrl);
		dest.writeString(this.remark);
		dest.writeInt(this.type);
		dest.writeInt(this.state);
	}

	public final Long getOwnerId() {
		return ownerId;
	}

	public final void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final long getId() {
		return id;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getPreviewUrl() {
		return previewUrl;
	}

	public final void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public final long getCreatedStamp() {
		return createdStamp;
	}

	public final void setCreatedStamp(long createdStamp) {
		this.createdStamp = createdStamp;
	}

	public final long getUpdatedStamp() {
		return updatedStamp;
	}

	public final void setUpdatedStamp(long updatedStamp) {
		this.updatedStamp = updatedStamp;
	}

	public final long getLastUsedStamp() {
		return lastUsedStamp;
	}

	public final void setLastUsedStamp(long lastUsedStamp) {
		this.lastUsedStamp = lastUsedStamp;
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final Long getGroupId() {
		return groupId;
	}

	public final void setGroupId(Long groupId) {
		this.groupId = groupId;
	}
}
