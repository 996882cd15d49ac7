package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.DraftState;
import com.ralvano.lago.app.enums.PostType;

/**
 * 活动发布帖子
 * 
 */
public final class LagoPost extends MediaItem {
	
	/**
	 *  帖子ID
	 */
	private long postId = 0;
	
	/**
	 *  所属用户ID
	 */
	private long partyId = 0;
	
	/**
	 *  所属活动ID
	 */
	private Long lagoEventId = null;
	
	/**
	 *  内容类型
	 */
	private String contentType = PostType.LAGO_CENTENT_PICTURE.code;
	
	/**
	 *  草稿状态
	 */
	private int draftState = DraftState.NOT_DRAFT.value;

	/**
	 *  纵轴排序序号
	 */
	private int sortIndex;
	
	/**
	 *  更新时间戳
	 */
	private Long updatedStamp = null;
	
	/**
	 *  创建时间戳
	 */
	private long createdStamp = 0;
	
	/**
	 * 发布状态位
	 */
	private short status = ActiveState.ACTIVE.value;
	
	/**帖子ID
	 * @return the postId
	 */
	public long getPostId() {
		return postId;
	}

	/**
	 * @param postId the postId to set
	 */
	public void setPostId(long postId) {
		this.postId = postId;
	}


	/**
	 * 活动主题ID: the parsers keep lagoId in postId
	 */
	public long getLagoId() {
		return postId;
	}

	public void setLagoId(long lagoId) {
		this.postId = lagoId;
	}


	/**
	 * The post key is the post's own id.
	 */
	public long getPostKey() {
		return getId();
	}

	/**用户ID
	 * @return the partyId
	 */
	public long getPartyId() {
		return partyId;
	}

	/**
	 * @param partyId the partyId to set
	 */
	public void setPartyId(long partyId) {
		this.partyId = partyId;
	}


	/**
	 * The parsers store partyGroupId in partyId.
	 */
	public long getPartyGroupId() {
		return partyId;
	}


	public void setPartyGroupId(long partyGroupId) {
		this.partyId = partyGroupId;
	}

	/**创建时间戳
	 * @return the createdStamp
	 */
	public long getCreatedStamp() {
		return createdStamp;
	}

	/**
	 * @param createdStamp the createdStamp to set
	 */
	public void setCreatedStamp(long createdStamp) {
		this.createdStamp = createdStamp;
	}


	/**
	 * The parsers store lagoInteractId in createdStamp; a draft post keeps its comment's id there.
	 */
	public void setTextPostId(long textPostId) {
		this.createdStamp = textPostId;
	}


	public long getLagoInteractId() {
		return createdStamp;
	}

	public void setLagoInteractId(long lagoInteractId) {
		this.createdStamp = lagoInteractId;
	}

	public void setInteractId(long interactId) {
		this.createdStamp = interactId;
	}

	
	/** 发布值
	 * @see com.ralvano.lago.app.bean.MediaItem#setUrl(java.lang.String)
	 */
	@Override
	public void setUrl(String url) {
		// The MediaItem url is stored in contentType, so setting a URL replaces the content type
		// code.
		this.contentType = url;
	}

	/** 发布值
	 * @see com.ralvano.lago.app.bean.MediaItem#getUrl()
	 */
	@Override
	public String getUrl() {
		// Returns contentType, which holds PostType.LAGO_CENTENT_PICTURE.code until setUrl is
		// called.
		return contentType;
	}


	/** 附件类型, kept in contentType like the parsers' attachFileType
	 */
	public String getAttachFileType() {
		return contentType;
	}


	public void setAttachFileType(String attachFileType) {
		this.contentType = attachFileType;
	}

	/** 文件类型 (MediaType code)
	 */
	public void setFileType(String fileType) {
		setType(fileType);
	}


	public String getFileType() {
		return getType();
	}

	/** 文件地址: the MediaItem url
	 */
	public String getFileUrl() {
		return super.getUrl();
	}

	public void setFileUrl(String fileUrl) {
		super.setUrl(fileUrl);
	}

	public String getMediaUrl() {
		return super.getUrl();
	}

	public String getContent() {
		return super.getUrl();
	}

	public void setContent(String content) {
		super.setUrl(content);
	}

	/** 本地路径: the MediaItem summary
	 */
	public String getLocalPath() {
		return getSummary();
	}


	public String getLocalFilename() {
		return getSummary();
	}

	public void setLocalFilename(String localFilename) {
		setSummary(localFilename);
	}

	/** 播放秒数: the MediaItem count
	 */
	public int getPlaySecond() {
		return getCount();
	}

	public void setPlaySecond(int playSecond) {
		setCount(playSecond);
	}

	
	/** 草稿状态
	 */
	
	public int getDraftState() {
		// Defaults to DraftState.NOT_DRAFT.value.
		return draftState;
	}

	/** 草稿状态
	 */
	
	public void setDraftState(int draftState) {
		this.draftState = draftState;
	}


	/** 草稿状态
	 */
	public int getIsDraft() {
		return draftState;
	}

	public void setIsDraft(short isDraft) {
		this.draftState = isDraft;
	}

	/** 所属活动ID
	 * @return the lagoEventId
	 */
	public Long getLagoEventId() {
		// Null until set, since the id is held as a Long.
		return lagoEventId;
	}

	/**
	 * @param lagoEventId the lagoEventId to set
	 */
	public void setLagoEventId(Long lagoEventId) {
		this.lagoEventId = lagoEventId;
	}


	/**
	 * The parsers store createdStamp in lagoEventId.
	 */
	public void setCreatedTime(Long createdTime) {
		this.lagoEventId = createdTime;
	}


	public void setCreateTime(Long createTime) {
		this.lagoEventId = createTime;
	}

	/** 更新时间戳
	 * @return the updatedStamp
	 */
	public Long getUpdatedStamp() {
		return updatedStamp;
	}

	/**更新时间戳
	 * @param updatedStamp the updatedStamp to set
	 */
	public void setUpdatedStamp(Long updatedStamp) {
		this.updatedStamp = updatedStamp;
	}


	public void setUpdatedTime(Long updatedTime) {
		this.updatedStamp = updatedTime;
	}


	public Long getLastUpdatedStamp() {
		return updatedStamp;
	}

	public void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.updatedStamp = lastUpdatedStamp;
	}

	public void setUpdateTime(Long updateTime) {
		this.updatedStamp = updateTime;
	}

	
	/** 帖子的位
	 * @return the status
	 */
	public short getStatus() {
		// Defaults to ActiveState.ACTIVE.value.
		return status;
	}

	/** 帖子的位
	 * @param status the status to set
	 */
	public void setStatus(short status) {
		this.status = status;
	}


	/** 是否有效: the parsers keep isActive in status
	 */
	public short getIsActive() {
		return status;
	}

	public void setIsActive(short isActive) {
		this.status = isActive;
	}

	
	/** 纵轴排序序号
	 * @return the sortIndex
	 */
	public int getSortIndex() {
		return sortIndex;
	}

	/** 纵轴排序序号
	 * @param sortIndex the sortIndex to set
	 */
	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}


	/**
	 * A sortIndex of 1 marks the audio as played.
	 */
	public void setPlayState(int playState) {
		this.sortIndex = playState;
	}


	public void setIsReaded(short isReaded) {
		this.sortIndex = isReaded;
	}

}
