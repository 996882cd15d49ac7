/*
 * Holds box data in which several accessor names read and write the same field. A value set under
 * one name is returned under its aliases; for example, setAuthorAvatar followed by
 * getHeadPortraitUrl returns the avatar. Callers that treat the aliases as independent values
 * overwrite each other.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.bean.base.BaseBean;

public final class LagoBoxInfo extends BaseBean {
	/**
	 * String fields start as empty strings, so their getters return "" rather than null until a
	 * setter stores null.
	 */
	private String message ="";
	private String title ="";
	private String content ="";

	/**
	 * Read and written through the code7 and eventType accessors.
	 */
	private String code8 ="";
	private String name ="";
	
	private String value ="";
	

	private String boxType ="";
	private String pictureUrl ="";
	private String description ="";
	
	/**
	 * Also serves getId and setId, so an id and the creation stamp cannot be held at the same
	 * time.
	 */
	private long createdStamp;
    /**
     * Also serves getAuthorId and setAuthorId.
     */
    private long lastUpdatedStamp;
    /**
     * Set by both setActive and setReached.
     */
    private boolean active;
    /**
     * Shared with getMessageCount and setCommentCount.
     */
    private int orderNumber;
    /**
     * Shared with getReadCount and setLikeCount.
     */
    private int cycleIndex;
    /**
     * Boxed so that null means unset; it is shared with getTime, getUpdateTime and setUpdateTime.
     */
    private Long partyId = null;
    
	public long getCreatedStamp() {
		return createdStamp;
	}


	public void setCreatedStamp(long createdStamp) {
		this.createdStamp = createdStamp;
	}

	public long getId() {
		return createdStamp;
	}

	public void setId(long id) {
		this.createdStamp = id;
	}


	public long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}


	public void setLastUpdatedStamp(long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}

	public long getAuthorId() {
		return lastUpdatedStamp;
	}

	public void setAuthorId(long authorId) {
		this.lastUpdatedStamp = authorId;
	}


	public void setActive(boolean active) {
		this.active = active;
	}

	public void setReached(boolean reached) {
		this.active = reached;
	}


	public int getOrderNumber() {
		return orderNumber;
	}


	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}

	public int getMessageCount() {
		return orderNumber;
	}

	/**
	 * The long is narrowed to int by dropping its high 32 bits, so 4294967297 is stored as 1.
	 */
	public void setCommentCount(long commentCount) {
		this.orderNumber = (int) commentCount;
	}


	public int getCycleIndex() {
		return cycleIndex;
	}


	public void setCycleIndex(int cycleIndex) {
		this.cycleIndex = cycleIndex;
	}

	public int getReadCount() {
		return cycleIndex;
	}

	public void setLikeCount(long likeCount) {
		this.cycleIndex = (int) likeCount;
	}


	public String getBoxType() {
		return boxType;
	}


	public void setBoxType(String boxType) {
		this.boxType = boxType;
	}

	/**
	 * getType and getContentType both return boxType, the field that setType writes.
	 */
	public String getType() {
		return boxType;
	}

	public void setType(String type) {
		this.boxType = type;
	}

	public String getContentType() {
		return boxType;
	}


	public String getValue() {
		return value;
	}


	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Returns value, the same field that getValue returns.
	 */
	public String getNickName() {
		return value;
	}


	public String getPictureUrl() {
		return pictureUrl;
	}


	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getHeadPortraitUrl() {
		return pictureUrl;
	}

	public void setAuthorAvatar(String authorAvatar) {
		this.pictureUrl = authorAvatar;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}

	public void setStateName(String stateName) {
		this.description = stateName;
	}

	/**
	 * getLagoState and getMoodState both return description, which setStateName also writes.
	 */
	public String getLagoState() {
		return description;
	}

	public String getMoodState() {
		return description;
	}


	public Long getPartyId() {
		return partyId;
	}


	public void setPartyId(Long partyId) {
		this.partyId = partyId;
	}

	public Long getTime() {
		return partyId;
	}

	public Long getUpdateTime() {
		return partyId;
	}

	public void setUpdateTime(Long updateTime) {
		this.partyId = updateTime;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Shares name with getName and setAuthorName.
	 */
	public String getPartyName() {
		return name;
	}

	public void setAuthorName(String authorName) {
		this.name = authorName;
	}


	
	
	public String getCode7() {
		return code8;
	}


	public void setCode7(String code8) {
		this.code8 = code8;
	}

	public String getEventType() {
		return code8;
	}

	public void setEventType(String eventType) {
		this.code8 = eventType;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}

	
}
