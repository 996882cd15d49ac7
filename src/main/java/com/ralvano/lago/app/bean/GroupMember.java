/*
 * Holds one member entry with ids, three short flags, two timestamps, nullable start and end
 * stamps and display strings, and makes a copy of itself. Many accessors are aliases over one
 * field: name, phone and avatarUrl each take several setter names, and the flags and stamps have
 * further aliases, so the last write through any alias decides what every alias returns. The
 * constructor gives non-null string defaults, so the string getters return empty text rather than
 * null on a new instance. Remind filters its members on alertFlag and copies them through copy().
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.YesNo;

public final class GroupMember extends BaseBean implements Cloneable {
  private long id;
  private long memberId;
  private short flag;
  private short shareFlag;
  private short alertFlag;
  private long createdStamp;
  private long updatedStamp;

  private Long startStamp;
  private Long endStamp;

  private String name;
  private String phone;
  private String avatarUrl;
  private short isSelf;
  private short isSelected;

  /**
   * Sets the creator flag to NO and the share and alert flags to YES, so a new member counts as
   * active through getActive; the nullable stamps stay null and isSelf and isSelected stay 0.
   */
  public GroupMember() {
    flag = (short) YesNo.NO.value;
    shareFlag = (short) YesNo.YES.value;
    alertFlag = (short) YesNo.YES.value;
    name = "";
    phone = "";
    avatarUrl = "";
  }

  public void setId(long id) {
    this.id = id;
  }

  public long getId() {
    return id;
  }

  public void setMemberId(long memberId) {
    this.memberId = memberId;
  }

  public long getMemberId() {
    return memberId;
  }

  public void setPartyId(long partyId) {
    this.memberId = partyId;
  }

  public long getPartyId() {
    return memberId;
  }

  public void setFlag(short flag) {
    this.flag = flag;
  }

  public short getFlag() {
    return flag;
  }

  public void setCreator(short creator) {
    this.flag = creator;
  }

  public short getCreator() {
    return flag;
  }

  /**
   * Returns the raw short flag rather than a boolean; compare it against the YesNo values.
   */
  public short isCreator() {
    return flag;
  }

  public void setAlertFlag(short alertFlag) {
    this.alertFlag = alertFlag;
  }

  public short getShareFlag() {
    return shareFlag;
  }

  public void setShareFlag(short shareFlag) {
    this.shareFlag = shareFlag;
  }

  /**
   * Remind, getRemind, isRemind and getNeedRemind all use shareFlag, so a remind setting replaces
   * the share flag.
   */
  public void setRemind(short remind) {
    this.shareFlag = remind;
  }

  public short getRemind() {
    return shareFlag;
  }

  public short isRemind() {
    return shareFlag;
  }

  public short getNeedRemind() {
    return shareFlag;
  }

  public short getAlertFlag() {
    return alertFlag;
  }

  /**
   * setActive, setState and setStatus all write alertFlag, the value Remind.getMembers filters on.
   */
  public void setActive(short active) {
    this.alertFlag = active;
  }

  public void setState(short state) {
    this.alertFlag = state;
  }

  public void setStatus(short status) {
    this.alertFlag = status;
  }

  public short getActive() {
    return alertFlag;
  }

  public short isActive() {
    return alertFlag;
  }

  public void setStartStamp(Long startStamp) {
    this.startStamp = startStamp;
  }

  public Long getStartStamp() {
    return startStamp;
  }

  public void setEndStamp(Long endStamp) {
    this.endStamp = endStamp;
  }

  public Long getEndStamp() {
    return endStamp;
  }

  /**
   * The remind id and the start stamp share one field.
   */
  public void setRemindId(Long remindId) {
    this.startStamp = remindId;
  }

  public Long getRemindId() {
    return startStamp;
  }

  public void setPartyGroupId(Long partyGroupId) {
    this.endStamp = partyGroupId;
  }

  /**
   * familyId and partyGroupId are stored in endStamp, the same field setEndStamp writes.
   */
  public void setFamilyId(long familyId) {
    this.endStamp = familyId;
  }

  /**
   * Unboxes endStamp and returns 0 when neither an end stamp nor a group id has been set.
   */
  public long getPartyGroupId() {
    return endStamp == null ? 0L : endStamp;
  }

  public void setCreatedStamp(long createdStamp) {
    this.createdStamp = createdStamp;
  }

  public long getCreatedStamp() {
    return createdStamp;
  }

  /**
   * The created and updated time setters and setLastUpdatedStamp write the two primitive stamps.
   */
  public void setCreatedTime(long createdTime) {
    this.createdStamp = createdTime;
  }

  public void setUpdatedStamp(long updatedStamp) {
    this.updatedStamp = updatedStamp;
  }

  public long getUpdatedStamp() {
    return updatedStamp;
  }

  public void setUpdatedTime(long updatedTime) {
    this.updatedStamp = updatedTime;
  }

  public void setLastUpdatedStamp(long lastUpdatedStamp) {
    this.updatedStamp = lastUpdatedStamp;
  }

  public long getLastUpdatedStamp() {
    return updatedStamp;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * Party name and real name overwrite name.
   */
  public void setPartyName(String partyName) {
    this.name = partyName;
  }

  public void setRealName(String realName) {
    this.name = realName;
  }

  public String getRealName() {
    return name;
  }

  /**
   * Nickname, appellation, account number and remark name all share the phone field with setPhone,
   * so setting a nickname replaces the phone value.
   */
  public void setNickname(String nickname) {
    this.phone = nickname;
  }

  public String getNickname() {
    return phone;
  }

  public void setAppellation(String appellation) {
    this.phone = appellation;
  }

  public String getRemarkName() {
    return phone;
  }

  public void setAccountNo(String accountNo) {
    this.phone = accountNo;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getPhone() {
    return phone;
  }

  public void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  /**
   * The face picture URL is stored in avatarUrl.
   */
  public void setFacePictureUrl(String facePictureUrl) {
    this.avatarUrl = facePictureUrl;
  }

  public void setIsSelf(short isSelf) {
    this.isSelf = isSelf;
  }

  public void setIsSelected(short isSelected) {
    this.isSelected = isSelected;
  }

  /**
   * Remind.copy calls this for each member, so a copied reminder holds its own member objects. If
   * clone throws CloneNotSupportedException, the stack trace is printed and the freshly built
   * default member is returned in place of a copy.
   */
  public GroupMember copy() {
    GroupMember entity = new GroupMember();
    try {
      entity = (GroupMember) this.clone();
    } catch (CloneNotSupportedException e1) {
      e1.printStackTrace();
    }
    return  entity;
  }
}
