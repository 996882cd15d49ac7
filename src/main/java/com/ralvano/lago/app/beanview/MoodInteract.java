/*
 * Gives a mood interaction record view-named accessors layered over storage slots inherited from
 * UserInfo, so a parser can fill the UserInfo setters and screens can read interaction names.
 * Several names share one slot: the interaction id sits in userId, the mood id in lastLogin, the
 * parent id in updatedAt, party ids in familyId and createdAt, the time in balance, and the brief
 * text in phone. Only description, contentType, extra, summary and the media items are fields
 * declared here.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.bean.MoodMedia;
import com.ralvano.lago.app.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 心情交互展现类
 */
public final class MoodInteract extends UserInfo {

    /**
     * 文字内容
     */
    private String description = "";
    /**
     * 内容类型
     */
    private String contentType = "";
    /**
     * 未使用
     */
    private String extra = "";

    /**
     * 简复
     */
    private String summary = "";

    /**
     * 交互简要列表
     */
    private List<MoodMedia> items = new ArrayList<MoodMedia>();

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the live media list; parsers append to it directly.
     */
    public List<MoodMedia> getItems() {
        return items;
    }

    /**
     * Reads this class's own contentType field, which is separate from the email slot that
     * getContentKind reads.
     */
    public String getContentType() {
        return contentType;
    }

    public String getSummary() {
        return summary;
    }

    public long getId() {
        return getUserId();
    }

    public void setId(long id) {
        setUserId(id);
    }

    /**
     * Same value as getId; both read userId.
     */
    public long getInteractId() {
        return getUserId();
    }

    public long getMoodId() {
        return getLastLogin();
    }

    public void setMoodId(long moodId) {
        setLastLogin(moodId);
    }

    /**
     * Alias of getMoodId; both read lastLogin.
     */
    public long getMoodStateId() {
        return getLastLogin();
    }

    public long getParentId() {
        return getUpdatedAt();
    }

    public void setParentId(long parentId) {
        setUpdatedAt(parentId);
    }

    public long getPartyId() {
        return getFamilyId();
    }

    public void setPartyId(long partyId) {
        setFamilyId(partyId);
    }

    public long getPartyGroupId() {
        return getCreatedAt();
    }

    public void setPartyGroupId(long partyGroupId) {
        setCreatedAt(partyGroupId);
    }

    public long getReplyToPartyId() {
        return getExpiresAt();
    }

    public long getInteractTime() {
        return getBalance();
    }

    public void setInteractTime(long interactTime) {
        setBalance(interactTime);
    }

    /**
     * Boxes the balance slot as Long, the same value getInteractTime returns.
     */
    public Long getTime() {
        return getBalance();
    }

    public String getInteractType() {
        return getNickname();
    }

    public void setInteractType(String interactType) {
        setNickname(interactType);
    }

    public String getContentKind() {
        return getEmail();
    }

    public void setContentKind(String contentKind) {
        setEmail(contentKind);
    }

    public String getDescBrief() {
        return getPhone();
    }

    public void setDescBrief(String descBrief) {
        setPhone(descBrief);
    }

    /**
     * getDescBrief, getText and getContent all read phone, so setText and setDescBrief overwrite
     * each other.
     */
    public String getText() {
        return getPhone();
    }

    public void setText(String text) {
        setPhone(text);
    }

    public String getContent() {
        return getPhone();
    }

    public String getDescTooLong() {
        return getAvatarUrl();
    }

    public void setDescTooLong(String descTooLong) {
        setAvatarUrl(descTooLong);
    }

    public short getPublishStatus() {
        return getFlag();
    }

    public void setPublishStatus(short publishStatus) {
        setFlag(publishStatus);
    }

    /**
     * Status and publish status share the flag slot, so setting one changes the other.
     */
    public short getStatus() {
        return getFlag();
    }

    public void setStatus(short status) {
        setFlag(status);
    }

    public Long getCreatedStamp() {
        return getWechatId();
    }

    public void setCreatedStamp(long createdStamp) {
        setWechatId(createdStamp);
    }

    public Long getLastUpdatedAt() {
        return getQqId();
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        setQqId(lastUpdatedAt);
    }

    /**
     * Unlike getLastUpdatedAt, this unboxes the qqId slot and gives 0 when it is null.
     */
    public long getStamp() {
        Long stamp = getQqId();
        return stamp != null ? stamp : 0L;
    }

}
