/*
 * Holds one reminder template: an id, text fields, timestamps, a state, a count and two live
 * lists, one of SyncState and one of ClockSetting. It has no logic besides the constructor
 * defaults. Accessor aliases share fields: show order with count, subject with title, remind type
 * with remark, clock type with source, the created stamp with startTime and the last-updated stamp
 * with endTime. The list getters hand out the stored lists themselves, so callers add to or remove
 * from them directly.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.RepeatCycle;
import com.ralvano.lago.app.enums.TemplateSource;

import java.util.ArrayList;
import java.util.List;

public class RemindTemplate extends BaseBean {
  private long id;
  private String title;
  private String cycle;
  private String content;
  private String remark;
  private String source;
  /**
   * No setter exists for createTime, so it keeps the construction time; getStartDate returns the
   * same value.
   */
  private Long createTime;
  private Long startTime;
  private Long endTime;
  private short state;
  private int count;

  private List<SyncState> syncStates;
  private List<ClockSetting> clockSettings;


  /**
   * Sets the no-cycle repeat, system source, active state and createTime to the current epoch
   * milliseconds; title, content, remark, startTime and endTime stay null.
   */
  public RemindTemplate() {

    cycle = RepeatCycle.NO_CYCLE.code;
    source = TemplateSource.SYSTEM.code;
    createTime = System.currentTimeMillis();
    state = ActiveState.ACTIVE.value;

    syncStates = new ArrayList<SyncState>();
    clockSettings = new ArrayList<ClockSetting>();
  }

  public void setCount(int count) {
    this.count = count;
  }

  public int getCount() {
    return count;
  }

  /**
   * The show order is stored in count.
   */
  public void setShowOrder(int showOrder) {
    this.count = showOrder;
  }

  public int getShowOrder() {
    return count;
  }

  public void setId(long id) {
    this.id = id;
  }

  public long getId() {
    return id;
  }

  public long getTemplateId() {
    return id;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Subject and remind subject both use title.
   */
  public void setSubject(String subject) {
    this.title = subject;
  }

  public String getSubject() {
    return title;
  }

  public void setRemindSubject(String remindSubject) {
    this.title = remindSubject;
  }

  public String getRemindSubject() {
    return title;
  }

  public void setCycle(String cycle) {
    this.cycle = cycle;
  }

  public String getCycle() {
    return cycle;
  }

  /**
   * The cycle type and repeat type both use cycle, which starts as no-cycle.
   */
  public void setCycleType(String cycleType) {
    this.cycle = cycleType;
  }

  public String getCycleType() {
    return cycle;
  }

  public String getRepeatType() {
    return cycle;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getContent() {
    return content;
  }

  public void setComment(String comment) {
    this.content = comment;
  }

  public void setRemindContent(String remindContent) {
    this.content = remindContent;
  }

  public String getRemindContent() {
    return content;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public String getRemark() {
    return remark;
  }

  /**
   * The remind type shares remark.
   */
  public void setRemindType(String remindType) {
    this.remark = remindType;
  }

  public String getRemindType() {
    return remark;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public String getSource() {
    return source;
  }

  /**
   * The clock type is stored in source, so it replaces the system-source default.
   */
  public void setClockType(String clockType) {
    this.source = clockType;
  }

  public String getClockType() {
    return source;
  }

  public Long getCreateTime() {
    return createTime;
  }

  public Long getStartDate() {
    return createTime;
  }

  public void setState(short state) {
    this.state = state;
  }

  public short getState() {
    return state;
  }

  public void setActive(short active) {
    this.state = active;
  }

  public short getActive() {
    return state;
  }

  public void setStartTime(Long startTime) {
    this.startTime = startTime;
  }

  public Long getStartTime() {
    return startTime;
  }

  /**
   * The created stamp goes to startTime, not createTime.
   */
  public void setCreatedStamp(Long createdStamp) {
    this.startTime = createdStamp;
  }

  public Long getCreatedStamp() {
    return startTime;
  }

  public void setEndTime(Long endTime) {
    this.endTime = endTime;
  }

  public Long getEndTime() {
    return endTime;
  }

  /**
   * The last-updated stamp is endTime, which getUpdatedStamp also reads.
   */
  public void setLastUpdatedStamp(Long lastUpdatedStamp) {
    this.endTime = lastUpdatedStamp;
  }

  public Long getLastUpdatedStamp() {
    return endTime;
  }

  public Long getUpdatedStamp() {
    return endTime;
  }

  /**
   * All four getters return the same stored syncStates list, so a change made through getFiles is
   * seen through getMedias.
   */
  public List<SyncState> getSyncStates() {
    return syncStates;
  }

  public List<SyncState> getFiles() {
    return syncStates;
  }

  public List<SyncState> getRemindFiles() {
    return syncStates;
  }

  public List<SyncState> getMedias() {
    return syncStates;
  }

  /**
   * getTimes and getRemindTime return this same live list.
   */
  public List<ClockSetting> getClockSettings() {
    return clockSettings;
  }

  public List<ClockSetting> getTimes() {
    return clockSettings;
  }

  public List<ClockSetting> getRemindTime() {
    return clockSettings;
  }
}
