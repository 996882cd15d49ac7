/*
 * Holds one alarm record with no logic: ids, nullable start and end times, a repeat count, a
 * status and two stamps. Some aliases reuse other fields: getLastUpdatedStamp reads endTime,
 * setPartyId and getPartyId use updatedStamp, setCount and getSyncInteractCount use repeatCount,
 * and setState and getActive use status.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

public final class RemindAlarm extends BaseBean {
  private long id;
  private Long startTime;
  private Long endTime;
  private long remindId;
  private int repeatCount;
  private short status;
  private long createdStamp;
  private long updatedStamp;

  /**
   * Only setParentId writes this field and getPartyGroupId reads it.
   */
  private long partyGroupId;

  public void setId(long id) {
    this.id = id;
  }
  public long getId() {
    return id;
  }
  public void setStartTime(Long startTime) {
    this.startTime = startTime;
  }
  public Long getStartTime() {
    return startTime;
  }
  public void setEndTime(Long endTime) {
    this.endTime = endTime;
  }
  public Long getEndTime() {
    return endTime;
  }

  /**
   * Returns endTime, which may be null, whereas getUpdatedStamp returns the primitive
   * updatedStamp.
   */
  public Long getLastUpdatedStamp() {
    return endTime;
  }
  public void setRemindId(long remindId) {
    this.remindId = remindId;
  }
  public long getRemindId() {
    return remindId;
  }
  public void setRepeatCount(int repeatCount) {
    this.repeatCount = repeatCount;
  }
  public int getRepeatCount() {
    return repeatCount;
  }

  public void setCount(int count) {
    this.repeatCount = count;
  }

  public int getSyncInteractCount() {
    return repeatCount;
  }
  public void setStatus(short status) {
    this.status = status;
  }
  public short getStatus() {
    return status;
  }

  public void setState(short state) {
    this.status = state;
  }

  public short getActive() {
    return status;
  }
  public void setCreatedStamp(long createdStamp) {
    this.createdStamp = createdStamp;
  }
  public long getCreatedStamp() {
    return createdStamp;
  }
  public void setUpdatedStamp(long updatedStamp) {
    this.updatedStamp = updatedStamp;
  }
  public long getUpdatedStamp() {
    return updatedStamp;
  }

  /**
   * Writes updatedStamp, so a party id replaces the updated stamp.
   */
  public void setPartyId(long partyId) {
    this.updatedStamp = partyId;
  }

  public long getPartyId() {
    return updatedStamp;
  }

  public void setParentId(long parentId) {
    this.partyGroupId = parentId;
  }

  public long getPartyGroupId() {
    return partyGroupId;
  }
}
