package com.ralvano.lago.app.bean;

/**
 * Attachment tied to a reminder through parentId and noteId. Remind filters files on state and
 * treats -1 as any state, so -1 should not be used as a real state.
 */
public final class RemindFile extends MediaItem implements Cloneable {

  private long parentId;
  private long noteId;
  private long ownerId;

  private Long createdTime;
  private Long updatedTime;

  private short state;
  private int count2;

  public RemindFile() {
    count2 = 0;
  }

  public void setCount2(int count2) {
    this.count2 = count2;
  }

  public int getCount2() {
    return count2;
  }

  public void setParentId(long parentId) {
    this.parentId = parentId;
  }

  public long getParentId() {
    return parentId;
  }

  public void setNoteId(long noteId) {
    this.noteId = noteId;
  }

  public long getNoteId() {
    return noteId;
  }

  public void setOwnerId(long ownerId) {
    this.ownerId = ownerId;
  }

  public long getOwnerId() {
    return ownerId;
  }

  public void setCreatedTime(Long createdTime) {
    this.createdTime = createdTime;
  }

  public Long getCreatedTime() {
    return createdTime;
  }

  public void setUpdatedTime(Long updatedTime) {
    this.updatedTime = updatedTime;
  }

  public Long getUpdatedTime() {
    return updatedTime;
  }

  public void setState(short state) {
    this.state = state;
  }

  public short getState() {
    return state;
  }

  /**
   * Returns a clone of this file. If cloning fails, the trace is printed and a blank RemindFile is
   * returned instead.
   */
  public RemindFile copy() {
    RemindFile entity = new RemindFile();
    try {
      entity = (RemindFile) this.clone();
    } catch (CloneNotSupportedException e1) {
      e1.printStackTrace();
    }
    return entity;
  }
}
