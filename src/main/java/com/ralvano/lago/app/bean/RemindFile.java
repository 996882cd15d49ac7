/*
 * Extends MediaItem with reminder-side ids, nullable created and updated times, a state and a
 * second counter, and maps many names onto the inherited MediaItem fields. The post or attach type
 * is kept in the inherited url, the file or media type in type, the file URL in name, the local
 * path in summary and the play length in count. Remind relies on url and type to sort files and on
 * type plus summary to match them. copy gives a field-by-field clone, so Remind.copy can give each
 * copy its own file objects.
 */
package com.ralvano.lago.app.bean;

/**
 * Attachment tied to a reminder through ownerId (family) and noteId. Remind filters files on
 * state and treats -1 as any state, so -1 should not be used as a real state.
 */
public final class RemindFile extends MediaItem implements Cloneable {

  private long parentId;
  private long noteId;
  private long ownerId;

  private Long createdTime;
  private Long updatedTime;

  private short state;
  /**
   * Starts at 0, and the read-status setters store into it as well.
   */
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

  /**
   * The short read flag widens to int and replaces count2.
   */
  public void setIsReaded(short isReaded) {
    this.count2 = isReaded;
  }

  public void setReadStatus(int readStatus) {
    this.count2 = readStatus;
  }

  public void setParentId(long parentId) {
    this.parentId = parentId;
  }

  public long getParentId() {
    return parentId;
  }

  /**
   * Interaction ids are stored in parentId.
   */
  public void setRemindInteractId(long remindInteractId) {
    this.parentId = remindInteractId;
  }

  public void setInteractId(long interactId) {
    this.parentId = interactId;
  }

  public void setNoteId(long noteId) {
    this.noteId = noteId;
  }

  public long getNoteId() {
    return noteId;
  }

  /**
   * The remind id is stored in noteId, which Remind fills from its own id on the files it creates.
   */
  public void setRemindId(long remindId) {
    this.noteId = remindId;
  }

  public void setOwnerId(long ownerId) {
    this.ownerId = ownerId;
  }

  public long getOwnerId() {
    return ownerId;
  }

  /**
   * The group id is stored in ownerId; Remind calls this with its parentId.
   */
  public void setPartyGroupId(long partyGroupId) {
    this.ownerId = partyGroupId;
  }

  public void setCreatedTime(Long createdTime) {
    this.createdTime = createdTime;
  }

  public Long getCreatedTime() {
    return createdTime;
  }

  /**
   * These primitive long setters box into the nullable createdTime and updatedTime.
   */
  public void setCreatedStamp(long createdStamp) {
    this.createdTime = createdStamp;
  }

  public Long getCreatedStamp() {
    return createdTime;
  }

  public void setCreateTime(Long createTime) {
    this.createdTime = createTime;
  }

  public void setUpdatedTime(Long updatedTime) {
    this.updatedTime = updatedTime;
  }

  public Long getUpdatedTime() {
    return updatedTime;
  }

  public void setLastUpdatedStamp(long lastUpdatedStamp) {
    this.updatedTime = lastUpdatedStamp;
  }

  public Long getLastUpdatedStamp() {
    return updatedTime;
  }

  public void setUpdateTime(Long updateTime) {
    this.updatedTime = updateTime;
  }

  /**
   * Remind's state filters compare against this value.
   */
  public void setState(short state) {
    this.state = state;
  }

  public short getState() {
    return state;
  }

  public void setActive(short active) {
    this.state = active;
  }

  /**
   * The attach type, attach file type and post type all live in the inherited url, which
   * Remind.addFile reads to choose a list.
   */
  public void setAttachFileType(String attachFileType) {
    setUrl(attachFileType);
  }

  public String getAttachFileType() {
    return getUrl();
  }

  public void setAttachType(String attachType) {
    setUrl(attachType);
  }

  public String getAttachType() {
    return getUrl();
  }

  public void setPostType(String postType) {
    setUrl(postType);
  }

  public String getPostType() {
    return getUrl();
  }

  public void setFileType(String fileType) {
    setType(fileType);
  }

  public String getFileType() {
    return getType();
  }

  public String getMediaType() {
    return getType();
  }

  public void setFileUrl(String fileUrl) {
    setName(fileUrl);
  }

  public String getFileUrl() {
    return getName();
  }

  public String getFilename() {
    return getName();
  }

  public void setPlaySecond(int playSecond) {
    setCount(playSecond);
  }

  public int getPlaySecond() {
    return getCount();
  }

  /**
   * setLocalFileUrl, setFilePath and setLocalPath all write summary, which Remind uses together
   * with type to decide whether two files are the same.
   */
  public void setLocalFileUrl(String localFileUrl) {
    setSummary(localFileUrl);
  }

  public String getLocalFileUrl() {
    return getSummary();
  }

  public void setFilePath(String filePath) {
    setSummary(filePath);
  }

  public String getFilePath() {
    return getSummary();
  }

  public void setLocalPath(String localPath) {
    setSummary(localPath);
  }

  public long getAudioId() {
    return getId();
  }

  /**
   * If clone throws, the stack trace is printed and a blank new RemindFile, with count2 at 0, is
   * returned.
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
