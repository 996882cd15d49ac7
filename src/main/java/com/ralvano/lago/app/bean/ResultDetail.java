/*
 * Holds one detail record and can parse it from a response. parse reads the body with
 * ResponseReader and, on code "0", returns the ResultDetail that MessageParser.parseMessage builds
 * from the value object; PersonListResult builds its items with the same parser. Most fields have
 * a plain setter plus one or more alias setters that write the same field, for example setId
 * writing createdStamp or setMessageTitle writing thumbUrl. The last call through either name
 * decides what the matching getter returns.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.parser.MessageParser;
import com.ralvano.lago.app.net.ResponseReader;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.InputStream;
import java.util.Map;

/* 行业内容体 */
public final class ResultDetail extends BaseBean {
	private long createdStamp;
	private short status;
	/**
	 * The Long fields stay null until set, while the primitive ones default to 0.
	 */
	private Long parentId;
	private long updatedStamp;
	private Long ownerId; // 所有者
	private Long groupId;
	/**
	 * Starts as an empty array rather than null. setPayload and setParasValue store the caller's
	 * array itself, and getPayload2 hands out that same array.
	 */
	private byte[] payload2 = new byte[0];
	private Long extraId;
	private Long refId; 
	private String description = "";

	/**
	 * name and code6 have no initializer and stay null until set, unlike the other strings, which
	 * start empty.
	 */
	private String name;
	private String code6;
	private String address = ""; //联系地址
	private String phone = ""; // 联系电话
	private String email = "";
	private String website = "";
	private String remark = ""; // 备注
	private String thumbUrl = ""; // 缩略图文路径
	private String sourceUrl = ""; // 原图文路径
	private short type;
	private long size;
	private long startStamp;
	private long endStamp;
	private long minCount;
	private long maxCount;
	private long total;

	public static ResultDetail parse(AppContext appContext,
			InputStream inputStream) {
		// If the body does not parse to a map, this empty record is returned with no code set.
		ResultDetail res = new ResultDetail();
		Map<String, Object> result = JsonUtils
				.fromJsonToMap(ResponseReader.read(appContext, inputStream));
		if (result != null) {
			String code = (String) result.get("code");
			res.setCode(code);
			if (code.equals("0")) {
				// On success the result is whatever parseMessage returns for the value object
				// turned back into JSON text.
				res = MessageParser.parseMessage(JsonUtils.toJson(result.get("value")));
			} else if (code.equals("1")) {
				res.setErrorCode(String.valueOf(result.get("errorCode")));
			}
		}
		return res;
	}

	public String getName() {
		return name;
	}

	public void setCreatedStamp(long createdStamp) {
		this.createdStamp = createdStamp;
	}

	public void setId(long id) {
		// Writes createdStamp, so getCreatedStamp returns the id once this is called.
		this.createdStamp = id;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public void setMessageTime(Long messageTime) {
		// Shares parentId with setParentId; getParentId returns whichever was set last.
		this.parentId = messageTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(short type) {
		this.type = type;
	}

	public void setHasHandled(short hasHandled) {
		// Writes type, which getType reads back.
		this.type = hasHandled;
	}

	public void setPayload(byte[] payload2) {
		this.payload2 = payload2;
	}

	public void setParasValue(byte[] parasValue) {
		// Replaces the same array that setPayload writes.
		this.payload2 = parasValue;
	}

	public String getDescription() {
		return description;
	}

	public void setUpdatedStamp(long updatedStamp) {
		this.updatedStamp = updatedStamp;
	}

	public void setReceiverPartyId(long receiverPartyId) {
		// Stores into updatedStamp, which getUpdatedStamp reads.
		this.updatedStamp = receiverPartyId;
	}

	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

	public void setStartTime(Long startTime) {
		// Writes ownerId, so getOwnerId returns the start time after this call.
		this.ownerId = startTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setStatus(short status) {
		this.status = status;
	}

	public void setIsActive(short isActive) {
		// Writes status, which getStatus reads.
		this.status = isActive;
	}

	public String getCode6() {
		return code6;
	}

	public void setStartStamp(long startStamp) {
		this.startStamp = startStamp;
	}

	public void setReceiverPartyGroupId(long receiverPartyGroupId) {
		// Writes startStamp, which getStartStamp returns.
		this.startStamp = receiverPartyGroupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public void setFinishTime(Long finishTime) {
		// Stores into groupId, which getGroupId reads.
		this.groupId = finishTime;
	}

	public void setCode6(String code6) {
		this.code6 = code6;
	}

	public long getCreatedStamp() {
		return createdStamp;
	}

	public void setExtraId(Long extraId) {
		this.extraId = extraId;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setMessageTitle(String messageTitle) {
		// Writes thumbUrl, so getThumbUrl returns the title.
		this.thumbUrl = messageTitle;
	}

	public void setEndStamp(long endStamp) {
		this.endStamp = endStamp;
	}

	public void setInnerMessageId(long innerMessageId) {
		// Writes endStamp, which getEndStamp returns.
		this.endStamp = innerMessageId;
	}

	public long getUpdatedStamp() {
		return updatedStamp;
	}

	public void setRefId(Long refId) {
		this.refId = refId;
	}

	public void setLastUpdatedStamp(Long lastUpdatedStamp) {
		// Writes refId, which getRefId reads.
		this.refId = lastUpdatedStamp;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public void setMinCount(long minCount) {
		this.minCount = minCount;
	}

	public void setSenderPartyId(long senderPartyId) {
		// Through this alias and setSenderPartyGroupId, minCount and maxCount take the sender
		// party and group ids, which getMinCount and getMaxCount then return.
		this.minCount = senderPartyId;
	}

	public long getStartStamp() {
		return startStamp;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setMessageType(String messageType) {
		// Writes address, which both getAddress and getCategory return, so getCategory yields the
		// message type.
		this.address = messageType;
	}

	public void setMaxCount(long maxCount) {
		this.maxCount = maxCount;
	}

	public void setSenderPartyGroupId(long senderPartyGroupId) {
		this.maxCount = senderPartyGroupId;
	}

	public long getEndStamp() {
		return endStamp;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPermissionType(String permissionType) {
		// Writes phone, which getPhone reads.
		this.phone = permissionType;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public void setTaskId(long taskId) {
		// Stores into total, which getTotal reads.
		this.total = taskId;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setBusinessId(long businessId) {
		// Writes size, which getSize reads.
		this.size = businessId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setTaskDescription(String taskDescription) {
		// Writes website, so getWebsite returns the task description.
		this.website = taskDescription;
	}

	public String getAddress() {
		return address;
	}

	public String getCategory() {
		return address;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTaskType(String taskType) {
		// Writes remark, so getRemark returns the task type.
		this.remark = taskType;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public long getMinCount() {
		return minCount;
	}

	public long getMaxCount() {
		return maxCount;
	}

	public long getTotal() {
		return total;
	}

	public String getWebsite() {
		return website;
	}

	public String getRemark() {
		return remark;
	}

	public long getSize() {
		return size;
	}

	public short getType() {
		return type;
	}

	public short getStatus() {
		return status;
	}

	public byte[] getPayload2() {
		return payload2;
	}

	public Long getParentId() {
		return parentId;
	}

	public Long getOwnerId() {
		return ownerId;
	}

	public Long getGroupId() {
		return groupId;
	}

	public Long getExtraId() {
		return extraId;
	}

	public Long getRefId() {
		return refId;
	}

}
