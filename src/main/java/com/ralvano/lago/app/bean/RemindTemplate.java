package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.RepeatCycle;
import com.ralvano.lago.app.enums.TemplateSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Template for reminders. It defaults to no repeat cycle, system source and active state. Unlike
 * Remind, its title, content and remark start null rather than empty.
 */
public class RemindTemplate extends BaseBean {
  private long id;
  private String title;
  private String cycle;
  private String content;
  private String remark;
  private String source;
  private Long createTime;
  private Long startTime;
  private Long endTime;
  private short state;
  private int count;

  private List<SyncState> syncStates;
  private List<ClockSetting> clockSettings;

  public RemindTemplate() {

    cycle = RepeatCycle.NO_CYCLE.code;
    source = TemplateSource.SYSTEM.code;
    // createTime is set here and has no setter, so it always holds the construction time.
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

  public void setId(long id) {
    this.id = id;
  }

  public long getId() {
    return id;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public void setCycle(String cycle) {
    this.cycle = cycle;
  }

  public String getCycle() {
    return cycle;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getContent() {
    return content;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public String getRemark() {
    return remark;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public String getSource() {
    return source;
  }

  public Long getCreateTime() {
    return createTime;
  }

  public void setState(short state) {
    this.state = state;
  }

  public short getState() {
    return state;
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
   * Both this getter and getClockSettings return the live lists, so callers edit sync states and
   * clock settings through them.
   */
  public List<SyncState> getSyncStates() {
    return syncStates;
  }

  public List<ClockSetting> getClockSettings() {
    return clockSettings;
  }
}
