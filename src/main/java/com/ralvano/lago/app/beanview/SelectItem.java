/*
 * Adapts Reply into a selectable list entry with a checked flag, label, value, subtitle and icon,
 * and reuses Reply's slots for box ids and stamps. getCode and setCode are redirected to the label
 * field, and getPayload returns the value string.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.bean.Reply;

/**
 * 展现列表表
 */
public final class SelectItem extends Reply {

    /**
     * 是否选中
     */
    private boolean checked;

    /**
     * 标签
     */
    private String label = "";

    /**
     * 值
     */
    private String value = "";

    /**
     * 副标题
     */
    private String subtitle = "";

    /**
     * 显示图标地址
     */
    private String iconUrl = "";

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void setCode(String code) {
        // Stores the label in this class rather than in Reply; the matching getCode reads it back.
        this.label = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setBoxType(String boxType) {
        // Shares the value field with setValue, so whichever is called last wins.
        this.value = boxType;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        // Alias of setIconUrl on the same field.
        this.iconUrl = pictureUrl;
    }

    @Override
    public Object getPayload() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public String getCode() {
        return label;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public long getMyLagoBoxId() {
        return getId();
    }

    public long getPartyId() {
        // partyId is kept in Reply's createdAt slot.
        return getCreatedAt();
    }

    public void setPartyId(long partyId) {
        setCreatedAt(partyId);
    }

    public long getLagoBoxId() {
        // getLagoBoxId and getBoxId both read updatedAt, so setBoxId and setLagoBoxId overwrite
        // each other.
        return getUpdatedAt();
    }

    public void setLagoBoxId(long lagoBoxId) {
        setUpdatedAt(lagoBoxId);
    }

    public long getBoxId() {
        return getUpdatedAt();
    }

    public void setBoxId(long boxId) {
        setUpdatedAt(boxId);
    }

    public int getIsActive() {
        // Reads Reply's kind slot, which setActive writes.
        return getKind();
    }

    public void setActive(int active) {
        setKind(active);
    }

    public Long getCreatedStamp() {
        // The created stamp lives in Reply's startTime slot and the last-updated stamp in endTime.
        return getStartTime();
    }

    public void setCreatedStamp(long createdStamp) {
        setStartTime(createdStamp);
    }

    public Long getLastUpdatedStamp() {
        return getEndTime();
    }

    public void setLastUpdatedStamp(long lastUpdatedStamp) {
        setEndTime(lastUpdatedStamp);
    }

}
