/*
 * Holds one interaction entry with no logic beyond storage: ids, text fields, stamps, a state, a
 * short type and a list of RemindFile attachments. Most fields also answer to other names. The
 * remind id lives in startStamp, the group id in endStamp, the interaction time in syncStamp and
 * the reply-to party id in deleteStamp. The avatar lives in extra, the remark in tag, and the
 * publish and send status in type. The last setter called through any of these names decides the
 * value.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public final class RemindInteract extends BaseBean {

  private long id;

  private long parentId;

  private long ownerId;

  private String category;

  private String tag;

  private String code;

  private String title;

  private String summary;

  private long startStamp;

  private long endStamp;

  private String extra;

  private short state;

  private long createdStamp;

  private Long updatedStamp;

  private short type;

  private Long syncStamp;
  private Long deleteStamp;

  /**
   * The list can be filled only through the live reference that getItems or getRemindFiles
   * returns; this class has no setter for it.
   */
  private List<RemindFile> items;

  /**
   * Only code, category and tag start as empty strings; title, summary, extra and the Long stamps
   * stay null until set, and the primitive fields start at 0.
   */
  public RemindInteract() {
    code = "";
    category = "";
    tag = "";
    items = new ArrayList<RemindFile>();
  }

  public void setId(long id) {
    this.id = id;
  }

  public long getId() {
    return id;
  }

  public long getInteractId() {
    return id;
  }

  public void setParentId(long parentId) {
    this.parentId = parentId;
  }

  public long getParentId() {
    return parentId;
  }

  public void setOwnerId(long ownerId) {
    this.ownerId = ownerId;
  }

  public long getOwnerId() {
    return ownerId;
  }

  /**
   * The party id shares ownerId.
   */
  public void setPartyId(long partyId) {
    this.ownerId = partyId;
  }

  public long getPartyId() {
    return ownerId;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getCode() {
    return code;
  }

  /**
   * The interaction type shares code.
   */
  public void setInteractType(String interactType) {
    this.code = interactType;
  }

  public String getInteractType() {
    return code;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Party name and nickname overwrite title, which getName reads.
   */
  public void setPartyName(String partyName) {
    this.title = partyName;
  }

  public void setNickName(String nickName) {
    this.title = nickName;
  }

  public String getName() {
    return title;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public String getSummary() {
    return summary;
  }

  /**
   * getDescBrief and getContent also read summary.
   */
  public void setDescBrief(String descBrief) {
    this.summary = descBrief;
  }

  public String getDescBrief() {
    return summary;
  }

  public String getContent() {
    return summary;
  }

  public void setStartStamp(long startStamp) {
    this.startStamp = startStamp;
  }

  public long getStartStamp() {
    return startStamp;
  }

  /**
   * The remind id shares startStamp, so setting one replaces the other.
   */
  public void setRemindId(long remindId) {
    this.startStamp = remindId;
  }

  public long getRemindId() {
    return startStamp;
  }

  public void setEndStamp(long endStamp) {
    this.endStamp = endStamp;
  }

  public long getEndStamp() {
    return endStamp;
  }

  /**
   * The group id shares endStamp.
   */
  public void setPartyGroupId(long partyGroupId) {
    this.endStamp = partyGroupId;
  }

  public long getPartyGroupId() {
    return endStamp;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public String getExtra() {
    return extra;
  }

  /**
   * Face picture and avatar are stored in extra, which getAvatarUrl reads.
   */
  public void setFacePictureUrl(String facePictureUrl) {
    this.extra = facePictureUrl;
  }

  public void setAvatar(String avatar) {
    this.extra = avatar;
  }

  public String getAvatarUrl() {
    return extra;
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

  public void setCreatedStamp(long createdStamp) {
    this.createdStamp = createdStamp;
  }

  public long getCreatedStamp() {
    return createdStamp;
  }

  public void setUpdatedStamp(Long updatedStamp) {
    this.updatedStamp = updatedStamp;
  }

  public Long getUpdatedStamp() {
    return updatedStamp;
  }

  /**
   * Boxes the primitive into updatedStamp; setStamp writes the same field.
   */
  public void setLastUpdatedStamp(long lastUpdatedStamp) {
    this.updatedStamp = lastUpdatedStamp;
  }

  public Long getLastUpdatedStamp() {
    return updatedStamp;
  }

  public void setStamp(Long stamp) {
    this.updatedStamp = stamp;
  }

  public void setType(short type) {
    this.type = type;
  }

  public short getType() {
    return type;
  }

  /**
   * Publish status and send status both overwrite type.
   */
  public void setPublishStatus(short publishStatus) {
    this.type = publishStatus;
  }

  public short getPublishStatus() {
    return type;
  }

  public void setSendStatus(short sendStatus) {
    this.type = sendStatus;
  }

  public short getSendState() {
    return type;
  }

  public void setSyncStamp(Long syncStamp) {
    this.syncStamp = syncStamp;
  }

  public Long getSyncStamp() {
    return syncStamp;
  }

  /**
   * The interaction time is boxed into syncStamp; getInteractTime and getTime read it and return
   * null if nothing was set.
   */
  public void setInteractTime(long interactTime) {
    this.syncStamp = interactTime;
  }

  public Long getInteractTime() {
    return syncStamp;
  }

  public Long getTime() {
    return syncStamp;
  }

  public void setDeleteStamp(Long deleteStamp) {
    this.deleteStamp = deleteStamp;
  }

  public Long getDeleteStamp() {
    return deleteStamp;
  }

  /**
   * The reply-to party id is boxed into deleteStamp, so a reply-to id and a delete stamp cannot
   * both be held.
   */
  public void setReplyToPartyId(long replyToPartyId) {
    this.deleteStamp = replyToPartyId;
  }

  public Long getReplyToPartyId() {
    return deleteStamp;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public String getCategory() {
    return category;
  }

  /**
   * The content type shares category.
   */
  public void setContentType(String contentType) {
    this.category = contentType;
  }

  public String getContentType() {
    return category;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public String getTag() {
    return tag;
  }

  /**
   * Appellation shares tag, which getRemark reads.
   */
  public void setAppellation(String appellation) {
    this.tag = appellation;
  }

  public String getRemark() {
    return tag;
  }

  /**
   * Returns the live list, not a copy, so anything the caller adds is stored in this interaction.
   */
  public List<RemindFile> getItems() {
    return items;
  }

  public List<RemindFile> getRemindFiles() {
    return items;
  }
}
