/*
 * Carries one template record that can be passed between Android components as a Parcelable. Most
 * fields are reachable through several alias accessors that share storage, so a value written
 * under one name is read back under the others. writeToParcel flattens all fourteen fields in a
 * fixed order, and the CREATOR must rebuild them in that same order for a round trip to keep its
 * values.
 */
package com.ralvano.lago.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvano.lago.app.enums.ActiveState;

public class MyLagoTemplate implements Parcelable {
	/**
	 * Fields without an access modifier are package-private, so other classes in this package can
	 * set them directly without going through the setters.
	 */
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
	 * ownerId and groupId are nullable Longs, unlike the primitive id and stamps, which is why
	 * writeToParcel stores them with writeValue rather than writeLong.
	 */
	private Long ownerId = null;
	int type;
	/**
	 * Starts as ActiveState.ACTIVE's value; setState, setIsActive and setActive all overwrite it.
	 */
	int state = ActiveState.ACTIVE.value;
	private Long groupId = null;

	String cycleType = "";
	
	/**
	 * Parcelable requires this static CREATOR field; Android uses it to rebuild instances from a
	 * Parcel.
	 */
	public static final Creator<MyLagoTemplate> CREATOR = new TemplateCreator();

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor, the only special content
		// describeContents reports.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is the contract with the reader: four longs, then five strings, the two
		// ints, cycleType, and last the two nullable Longs. Inserting or reordering a write
		// without changing the reader shifts every later value.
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
		dest.writeString(this.cycleType);
		// writeValue tags each value with its type, so a null ownerId or groupId is written as a
		// null marker and comes back as null.
		dest.writeValue(this.ownerId);
		dest.writeValue(this.groupId);
	}

	public final Long getOwnerId() {
		return ownerId;
	}

	public final void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

	public final Long getPartyId() {
		return ownerId;
	}

	public final void setPartyId(Long partyId) {
		this.ownerId = partyId;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getLagoType() {
		return remark;
	}

	public final void setLagoType(String lagoType) {
		this.remark = lagoType;
	}

	/**
	 * setLagoScope also writes remark, so it overwrites any remark or lagoType set before it, and
	 * getLagoType then returns the scope.
	 */
	public final void setLagoScope(String lagoScope) {
		this.remark = lagoScope;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final int getEventExecCount() {
		return type;
	}

	public final void setEventExecCount(int eventExecCount) {
		this.type = eventExecCount;
	}

	/**
	 * setExecCount and setEventExecCount both store into type, so getType returns whichever count
	 * was set last.
	 */
	public final void setExecCount(int execCount) {
		this.type = execCount;
	}

	public final long getId() {
		return id;
	}

	public final void setId(long id) {
		this.id = id;
	}

	/**
	 * getTemplateId, getLagoId and getId all return id; setId is the only setter for it.
	 */
	public final long getTemplateId() {
		return id;
	}

	public final long getLagoId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getLagoSubject() {
		return name;
	}

	public final void setLagoSubject(String lagoSubject) {
		this.name = lagoSubject;
	}

	/**
	 * getTitle, getLagoSubject and getName all return name, which setName, setLagoSubject and
	 * setLagoName write.
	 */
	public final String getTitle() {
		return name;
	}

	public final void setLagoName(String lagoName) {
		this.name = lagoName;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getSourceType() {
		return code;
	}

	public final void setSourceType(String sourceType) {
		this.code = sourceType;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getLagoContent() {
		return description;
	}

	public final void setLagoContent(String lagoContent) {
		this.description = lagoContent;
	}

	/**
	 * getContent returns description, the same value as getLagoContent.
	 */
	public final String getContent() {
		return description;
	}

	public final String getPreviewUrl() {
		return previewUrl;
	}

	public final void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public final String getEventType() {
		return previewUrl;
	}

	public final void setEventType(String eventType) {
		this.previewUrl = eventType;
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

	public final long getLastUpdatedStamp() {
		return updatedStamp;
	}

	public final void setLastUpdatedStamp(long lastUpdatedStamp) {
		this.updatedStamp = lastUpdatedStamp;
	}

	/**
	 * getStamp returns updatedStamp, the same value as getLastUpdatedStamp, not createdStamp or
	 * lastUsedStamp.
	 */
	public final long getStamp() {
		return updatedStamp;
	}

	public final long getLastUsedStamp() {
		return lastUsedStamp;
	}

	public final void setLastUsedStamp(long lastUsedStamp) {
		this.lastUsedStamp = lastUsedStamp;
	}

	public final long getSourceDataId() {
		return lastUsedStamp;
	}

	public final void setSourceDataId(long sourceDataId) {
		this.lastUsedStamp = sourceDataId;
	}

	/**
	 * getTypeId returns lastUsedStamp, which getSourceDataId also reads and setSourceDataId
	 * writes.
	 */
	public final long getTypeId() {
		return lastUsedStamp;
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final int getIsActive() {
		return state;
	}

	public final void setIsActive(int isActive) {
		this.state = isActive;
	}

	public final void setActive(int active) {
		this.state = active;
	}

	public final Long getGroupId() {
		return groupId;
	}

	public final void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	/**
	 * Returns groupId, so it is null until setGroupId or setMyLagoBoxId runs.
	 */
	public final Long getMyLagoBoxId() {
		return groupId;
	}

	public final void setMyLagoBoxId(Long myLagoBoxId) {
		this.groupId = myLagoBoxId;
	}

	public final String getCycleType() {
		return cycleType;
	}

	public final void setCycleType(String cycleType) {
		this.cycleType = cycleType;
	}
}
