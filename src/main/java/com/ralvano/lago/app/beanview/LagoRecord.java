/*
 * Holds one Lago record: title, description, timestamp, sort order, parent id, id and an optional
 * expire time. Three setters are aliases that write another field: setSummary writes description,
 * setCreateTime writes expireTime and setFeedType writes sortOrder.
 */
package com.ralvano.lago.app.beanview;

/**
 * A Lago record entry. An entry consists
 * of a topic and a body
 *
 */
public final class LagoRecord {

    /**
     * The record's topic
     */
    private String title;

    /**
     * The record's description
     */
    private String description;

    private long timestamp;

    private int sortOrder;

    private long parentId;

    private long id;

    /**
     * Nullable and null until set; setCreateTime stores into this same field, so whichever of the
     * two runs last wins.
     */
    private Long expireTime;
    /**
     * Construct a new Lago entry.
     */
    public LagoRecord() {
        // timestamp, sortOrder, parentId and id are left at Java's default of 0.
        title = "";
        description = "";
        expireTime = null;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDescription(String description) {

        this.description = description;
    }

    public void setSummary(String summary) {
        this.description = summary;
    }

    public void setExpireTime(Long expireTime){
        this.expireTime = expireTime;
    }

    public void setCreateTime(Long createTime) {
        this.expireTime = createTime;
    }

    public void setTimestamp(long timestamp){
        this.timestamp = timestamp;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Shares sortOrder, so a feed type set here is what getSortOrder returns.
     */
    public void setFeedType(int feedType) {
        this.sortOrder = feedType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getExpireTime(){
        return this.expireTime;
    }
}
