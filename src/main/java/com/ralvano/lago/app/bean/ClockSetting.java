/*
 * Holds one clock entry with no logic beyond storing values: an id, a template id, created and
 * updated stamps, three nullable Long stamps and three short values. Several accessors with
 * different names read or write the same field, so the last setter called through any alias
 * decides what every alias returns.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

public final class ClockSetting extends BaseBean {
  private long id;
  private long templateId;
  private long createdStamp;
  private long updatedStamp;

  /**
   * These stay null until set, unlike the primitive stamps above; getTime is the one accessor here
   * that maps a missing value to a number.
   */
  private Long startStamp;
  private Long endStamp;
  private Long alarmStamp;

  private short hour;
  private short minute;
  private short repeatDay;

  public void setId(long id) {
    this.id = id;
  }

  public long getId() {
    return id;
  }

  public void setTemplateId(long templateId) {
    this.templateId = templateId;
  }

  public long getTemplateId() {
    return templateId;
  }


  /**
   * setRemindTemplateId and setParentId both overwrite templateId, the field setTemplateId writes.
   */
  public void setRemindTemplateId(long remindTemplateId) {
    this.templateId = remindTemplateId;
  }

  public void setParentId(long parentId) {
    this.templateId = parentId;
  }

  public long getRemindTemplateId() {
    return templateId;
  }

  public void setStartStamp(Long startStamp) {
    this.startStamp = startStamp;
  }

  public Long getStartStamp() {
    return startStamp;
  }


  /**
   * This and setRemindId box the long into startStamp and replace any start stamp;
   * getMyRemindTemplateId reads it back as a nullable Long.
   */
  public void setMyRemindTemplateId(long myRemindTemplateId) {
    this.startStamp = myRemindTemplateId;
  }

  public void setRemindId(long remindId) {
    this.startStamp = remindId;
  }

  public Long getMyRemindTemplateId() {
    return startStamp;
  }

  public void setEndStamp(Long endStamp) {
    this.endStamp = endStamp;
  }

  public Long getEndStamp() {
    return endStamp;
  }


  /**
   * Writes endStamp, so getPartyGroupId returns null when neither an end stamp nor a group id has
   * been set.
   */
  public void setPartyGroupId(long partyGroupId) {
    this.endStamp = partyGroupId;
  }

  public Long getPartyGroupId() {
    return endStamp;
  }

  public void setCreatedStamp(long createdStamp) {
    this.createdStamp = createdStamp;
  }

  public long getCreatedStamp() {
    return createdStamp;
  }


  public long getCreateTime() {
    return createdStamp;
  }

  public void setUpdatedStamp(long updatedStamp) {
    this.updatedStamp = updatedStamp;
  }

  public long getUpdatedStamp() {
    return updatedStamp;
  }


  public void setLastUpdatedStamp(long lastUpdatedStamp) {
    this.updatedStamp = lastUpdatedStamp;
  }

  public long getLastUpdatedStamp() {
    return updatedStamp;
  }

  public long getUpdateTime() {
    return updatedStamp;
  }

  public void setAlarmStamp(Long alarmStamp) {
    this.alarmStamp = alarmStamp;
  }

  public Long getAlarmStamp() {
    return alarmStamp;
  }


  public void setClockTime(Long clockTime) {
    this.alarmStamp = clockTime;
  }

  public Long getClockTime() {
    return alarmStamp;
  }

  /**
   * Unboxes alarmStamp and returns 0 when it is null. For example, a new instance gives 0L here
   * while getClockTime gives null.
   */
  public long getTime() {
    return alarmStamp != null ? alarmStamp : 0L;
  }

  public void setHour(short hour) {
    this.hour = hour;
  }

  public short getHour() {
    return hour;
  }


  /**
   * setIsSolar, setSolar, getIsSolar and getCalendarType all share the hour field, so setting a
   * solar flag replaces the hour.
   */
  public void setIsSolar(short isSolar) {
    this.hour = isSolar;
  }

  public void setSolar(short solar) {
    this.hour = solar;
  }

  public short getIsSolar() {
    return hour;
  }

  public short getCalendarType() {
    return hour;
  }

  public void setMinute(short minute) {
    this.minute = minute;
  }

  public short getMinute() {
    return minute;
  }


  /**
   * The leap accessors and getFlag share the minute field with setMinute and getMinute.
   */
  public void setIsLeap(short isLeap) {
    this.minute = isLeap;
  }

  public void setLeap(short leap) {
    this.minute = leap;
  }

  public short getIsLeap() {
    return minute;
  }

  public short getFlag() {
    return minute;
  }

  public void setRepeatDay(short repeatDay) {
    this.repeatDay = repeatDay;
  }

  public short getRepeatDay() {
    return repeatDay;
  }


  /**
   * active shares the repeatDay field, so setActive replaces any repeat-day value.
   */
  public void setActive(short active) {
    this.repeatDay = active;
  }

  public short getActive() {
    return repeatDay;
  }
}
