/*
 * Holds a broadcast or message with a title, content, three extra text fields, a level, times and
 * two child lists. Most fields have several names. The items list is returned by four getters and
 * replies by three, while extraC is read by getExtraC, getCycleType, getCycle and getRepeatType. A
 * value written under any name is read back under all of them. timestamp is set once when the
 * object is built, and no method here changes it.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.TemplateSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播或消息实体
 * 
 */
public class Notice extends BaseBean {
	private long id;
	private long partyId;
	/**
	 * Starts as the system source code; setType and setClockType both overwrite it.
	 */
	private String type = TemplateSource.SYSTEM.code;
	/**
	 * title, content and the three extras start null, so reading them before a setter runs gives
	 * null, not an empty string.
	 */
	private String title;
	private String content;
	private String extraA;
	private String extraB;
	private String extraC;
	private short level;
	private Long startTime;
	private Long endTime;
	private long createdAt;
	/**
	 * Taken from the clock at construction; getTimestamp and getStartDate both return it.
	 */
	private Long timestamp = System.currentTimeMillis();
	/**
	 * getItems, getFiles, getMedias and getRemindFiles return this same live list, so an item
	 * added through one shows in all.
	 */
	private List<SyncState> items = new ArrayList<SyncState>();
	/**
	 * getReplies, getClockSettings and getRemindTime return this same live list.
	 */
	private List<ClockSetting> replies = new ArrayList<ClockSetting>();
	
	public final List<SyncState> getItems() {
		return items;
	}

	public final List<SyncState> getFiles() {
		return items;
	}

	public final List<SyncState> getMedias() {
		return items;
	}

	public final List<SyncState> getRemindFiles() {
		return items;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	/**
	 * Writes startTime, read by getStartTime and getCreatedStamp.
	 */
	public final void setCreatedStamp(Long createdStamp) {
		this.startTime = createdStamp;
	}

	public final void setLevel(short level) {
		this.level = level;
	}

	/**
	 * Writes level, read by getLevel and getActive.
	 */
	public final void setActive(short active) {
		this.level = active;
	}

	public final void setPartyId(long partyId) {
		this.partyId = partyId;
	}

	public final void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	/**
	 * Writes endTime, read by getEndTime and getLastUpdatedStamp.
	 */
	public final void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.endTime = lastUpdatedStamp;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setRemindSubject(String remindSubject) {
		this.title = remindSubject;
	}

	public final List<ClockSetting> getReplies() {
		return replies;
	}

	public final List<ClockSetting> getClockSettings() {
		return replies;
	}

	public final List<ClockSetting> getRemindTime() {
		return replies;
	}

	public final void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * Writes createdAt, read by getCreatedAt and getSourceDataId.
	 */
	public final void setSourceDataId(long sourceDataId) {
		this.createdAt = sourceDataId;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final void setRemindContent(String remindContent) {
		this.content = remindContent;
	}

	/**
	 * Writes content, like setContent and setRemindContent.
	 */
	public final void setComment(String comment) {
		this.content = comment;
	}

	public final long getId() {
		return id;
	}

	/**
	 * Returns id, the same as getId.
	 */
	public final long getTemplateId() {
		return id;
	}

	public final void setExtraA(String extraA) {
		this.extraA = extraA;
	}

	public final void setSourceType(String sourceType) {
		this.extraA = sourceType;
	}

	public final long getPartyId() {
		return partyId;
	}

	public final void setExtraB(String extraB) {
		this.extraB = extraB;
	}

	public final void setRemindType(String remindType) {
		this.extraB = remindType;
	}

	public final String getTitle() {
		return title;
	}

	public final String getRemindSubject() {
		return title;
	}

	/**
	 * Returns title, the same as getTitle and getRemindSubject.
	 */
	public final String getSubject() {
		return title;
	}

	public final void setExtraC(String extraC) {
		this.extraC = extraC;
	}

	public final void setCycleType(String cycleType) {
		this.extraC = cycleType;
	}

	public final long getCreatedAt() {
		return createdAt;
	}

	public final long getSourceDataId() {
		return createdAt;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setClockType(String clockType) {
		this.type = clockType;
	}

	public final String getContent() {
		return content;
	}

	public final String getRemindContent() {
		return content;
	}

	public final String getExtraA() {
		return extraA;
	}

	public final String getSourceType() {
		return extraA;
	}

	public final String getExtraB() {
		return extraB;
	}

	public final String getRemindType() {
		return extraB;
	}

	public final String getExtraC() {
		return extraC;
	}

	public final String getCycleType() {
		return extraC;
	}

	public final String getCycle() {
		return extraC;
	}

	public final String getRepeatType() {
		return extraC;
	}

	public final short getLevel() {
		return level;
	}

	public final short getActive() {
		return level;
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

	public final String getType() {
		return type;
	}

	public final String getClockType() {
		return type;
	}

	public final Long getTimestamp() {
		return timestamp;
	}

	public final Long getStartDate() {
		return timestamp;
	}
}
