/*
 * Holds one party record whose fields can be reached through two sets of names. One set of
 * accessors matches the field names; a second set of aliases reads and writes the same fields,
 * such as setRemindId and getRemindId over constellationId, or setClockTime, getTime and
 * getRemindTime over syncStamp. Because the aliases share storage, the last write through any name
 * wins and every getter over that field sees it. copy makes a field-by-field clone through
 * Object.clone, which the class allows by implementing Cloneable.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.CalendarType;
import com.ralvano.lago.app.enums.YesNo;

/* 行卡 定义业务内容的主体*/
public final class PartyDetail extends BaseBean implements Cloneable {

    private String title;
    private String description;
    private String address;
    private long id; // 主键
    private long partyId; // 叶卡主人主键
    private long cityId;
    private long constellationId;
    private String cityName;
    private String code5;
    private long modifiedStamp;
    private Long syncStamp;
    /**
     * Starts at the value of CalendarType.SOLAR; setIsSolar and getIsSolar read and write this
     * same field.
     */
    private short calendarType = (short) CalendarType.SOLAR.value;
    /**
     * Starts at the value of YesNo.NO; setIsLeap and getIsLeap use this field too.
     */
    private short flag = (short) YesNo.NO.value;
    private short gender;
    private String phone;
    private short status;
    private Long createdStamp;
    private Long endStamp;
    private short enabled;
    private short visible;

    public short getEnabled() {
        return enabled;
    }

    /**
     * Writes enabled, the same field that setEnabled writes and that getEnabled and
     * getRemindActiveState return.
     */
    public void setIsLive(short isLive) {
        this.enabled = isLive;
    }

    public short getRemindActiveState() {
        return enabled;
    }

    public void setConstellationId(long constellationId) {
        this.constellationId = constellationId;
    }

    /**
     * Overwrites constellationId, so after setRemindId(7) getConstellationId() also returns 7.
     */
    public void setRemindId(long remindId) {
        this.constellationId = remindId;
    }

    public long getRemindId() {
        return constellationId;
    }

    public void setSyncStamp(Long syncTime) {
        this.syncStamp = syncTime;
    }

    /**
     * Writes syncStamp; after setClockTime(1000L), getSyncStamp, getClockTime, getTime and
     * getRemindTime all return 1000.
     */
    public void setClockTime(Long clockTime) {
        this.syncStamp = clockTime;
    }

    public Long getClockTime() {
        return syncStamp;
    }

    public Long getTime() {
        return syncStamp;
    }

    public Long getRemindTime() {
        return syncStamp;
    }

    /**
     * The parameter is named code6 but the value goes to code5, the same field that setClockType
     * writes.
     */
    public void setCode5(String code6) {
        this.code5 = code6;
    }

    public void setClockType(String clockType) {
        this.code5 = clockType;
    }

    public void setEnabled(short enabled) {
        this.enabled = enabled;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    /**
     * Shares cityId with setCityId, so getStartTime and getCityId return the same value.
     */
    public void setStartDate(long startDate) {
        this.cityId = startDate;
    }

    public long getStartTime() {
        return cityId;
    }

    public void setCreatedStamp(Long createdStamp) {
        this.createdStamp = createdStamp;
    }

    /**
     * Takes a primitive long and boxes it, so createdStamp is non-null after this call, whereas
     * setCreatedStamp accepts null.
     */
    public void setCreateTime(long createTime) {
        this.createdStamp = createTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVisible(short visible) {
        this.visible = visible;
    }

    public short getVisible() {
        return this.visible;
    }

    /**
     * Writes visible, which both getVisible and getRemindFlag read back.
     */
    public void setIsRemind(short isRemind) {
        this.visible = isRemind;
    }

    public short getRemindFlag() {
        return visible;
    }

    public String getCode5() {
        return code5;
    }

    public void setEndStamp(Long endStamp) {
        this.endStamp = endStamp;
    }

    /**
     * endStamp is written by setEndStamp, by this method and by setDefault; getLastUpdatedStamp
     * and getEndStamp return whichever of them ran last.
     */
    public void setLastUpdatedStamp(Long lastUpdatedStamp) {
        this.endStamp = lastUpdatedStamp;
    }

    public Long getLastUpdatedStamp() {
        return endStamp;
    }

    /**
     * Boxes the primitive argument, so endStamp is non-null after this call.
     */
    public void setDefault(long updateTime) {
        this.endStamp = updateTime;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Stores into cityName, so getRepeatCycle returns the same string as getCityName.
     */
    public void setCycleType(String cycleType) {
        this.cityName = cycleType;
    }

    public String getRepeatCycle() {
        return cityName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setGender(short gender) {
        this.gender = gender;
    }

    /**
     * Writes gender, which getGender and getOwnerActiveState both read.
     */
    public void setParticipantActive(short participantActive) {
        this.gender = participantActive;
    }

    public short getOwnerActiveState() {
        return gender;
    }

    public long getConstellationId() {
        return constellationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Overwrites title, the field getTitle returns.
     */
    public void setRemindSubject(String remindSubject) {
        this.title = remindSubject;
    }

    public void setPartyId(long partyId) {
        this.partyId = partyId;
    }

    public void setCalendarType(short calendarType) {
        this.calendarType = calendarType;
    }

    public void setIsSolar(short isSolar) {
        this.calendarType = isSolar;
    }

    public short getIsSolar() {
        return calendarType;
    }

    public long getCityId() {
        return cityId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stores into description, so getDescription returns the family name once this is called.
     */
    public void setFamilyName(String familyName) {
        this.description = familyName;
    }

    public void setModifiedStamp(long modifiedStamp) {
        this.modifiedStamp = modifiedStamp;
    }

    /**
     * modifiedStamp also serves as the group id, so getPartyGroupId and getModifiedStamp return
     * the same number.
     */
    public void setPartyGroupId(long partyGroupId) {
        this.modifiedStamp = partyGroupId;
    }

    public long getPartyGroupId() {
        return modifiedStamp;
    }

    public void setFlag(short flag) {
        this.flag = flag;
    }

    /**
     * Writes flag, which getIsLeap and getFlag both return.
     */
    public void setIsLeap(short isLeap) {
        this.flag = isLeap;
    }

    public short getIsLeap() {
        return flag;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Writes phone, which getPhone and getRunState both read.
     */
    public void setRemindStatus(String remindStatus) {
        this.phone = remindStatus;
    }

    public String getRunState() {
        return phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Writes address, so getAddress returns the file url afterwards.
     */
    public void setFileUrl(String fileUrl) {
        this.address = fileUrl;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    /**
     * status is written by setStatus and by this alias, and read by four getters: getActive,
     * getActiveState, getState and getStatus.
     */
    public void setActive(short active) {
        this.status = active;
    }

    public short getActive() {
        return status;
    }

    public short getActiveState() {
        return status;
    }

    public short getState() {
        return status;
    }

    public short getGender() {
        return gender;
    }

    public String getCityName() {
        return cityName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public long getId() {
        return id;
    }

    public long getPartyId() {
        return partyId;
    }

    public long getModifiedStamp() {
        return modifiedStamp;
    }

    public Long getSyncStamp() {
        return syncStamp;
    }

    public short getCalendarType() {
        return calendarType;
    }

    public short getFlag() {
        return flag;
    }

    public short getStatus() {
        return status;
    }

    public Long getCreatedStamp() {
        return createdStamp;
    }

    public Long getEndStamp() {
        return endStamp;
    }

    public PartyDetail copy() {
        // A fresh instance is made first, so the method returns a non-null object even if clone
        // fails. Object.clone copies each field as it is. Every field declared here is a
        // primitive, a boxed number or a String, so changing those fields on the copy leaves the
        // source untouched.
        PartyDetail instance = new PartyDetail();
        try {
            instance = (PartyDetail) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return instance;
    }

}
