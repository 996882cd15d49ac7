package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.ActiveState;

/**
 * 活动记录
 * 
 */
public final class LagoRecord extends BaseBean {

	/**
	 * 记录ID
	 */
	private long recordId;

	/**
	 * 群组ID
	 */
	private long partyGroupId;

	/**
	 * 主题
	 */
	private String title = "";

	/**
	 * 开始时间戳
	 */
	private Long startStamp = null;


	/**
	 * 结束时间戳
	 */
	private Long endStamp = null;

	/**
	 * 内容描述
	 */
	private String content = "";

	/**
	 * 图片URL
	 */
	private String pictureUrl = "";

	/**
	 * 位置
	 */
	private String location = "";
	
	/**
	 * 点赞数
	 */
	private int likeCount;
	
	/**
	 * 评论数
	 */
	private int commentCount;
	

	/**
	 * 创建时间戳
	 */
	private long createdStamp;

	/**
	 * 最后更新时间戳
	 */
	private long updatedStamp;

	/**
	 * 位
	 */
	private int status;

	/**
	 * 是否有效
	 */
	private short isActive = ActiveState.ACTIVE.value;

	/**
	 * 记录ID
	 */
	public long getRecordId() {
		return recordId;
	}

	/**
	 * 记录ID
	 */
	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}


	/**
	 * 参与者记录ID, kept in recordId
	 */
	public long getId() {
		return recordId;
	}

	public void setId(long id) {
		this.recordId = id;
	}

	/**
	 * 群组ID
	 */
	public long getPartyGroupId() {
		return partyGroupId;
	}

	/**
	 * 群组ID
	 */
	public void setPartyGroupId(long partyGroupId) {
		this.partyGroupId = partyGroupId;
	}


	/**
	 * 活动主题ID: the parsers keep lagoId in partyGroupId
	 */
	public long getLagoId() {
		return partyGroupId;
	}

	public void setLagoId(long lagoId) {
		this.partyGroupId = lagoId;
	}

	/**
	 * 主题
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 主题
	 */
	public void setTitle(String title) {
		this.title = title;
	}


	/**
	 * 参与者类型, kept in title
	 */
	public String getParticipantType() {
		return title;
	}

	public void setParticipantType(String participantType) {
		this.title = participantType;
	}

	/**
	 * 开始时间戳
	 */
	public Long getStartStamp() {
		// Null until set, which keeps an unset start apart from a stamp of 0. endStamp works the
		// same way.
		return startStamp;
	}

	/**
	 * 开始时间戳
	 */
	public void setStartStamp(Long startStamp) {
		this.startStamp = startStamp;
	}


	/**
	 * 创建时间: the parsers keep createdStamp in startStamp
	 */
	public void setCreateTime(Long createTime) {
		this.startStamp = createTime;
	}

	/**
	 * 结束时间戳
	 */
	public Long getEndStamp() {
		return endStamp;
	}

	/**
	 * 结束时间戳
	 */
	public void setEndStamp(Long endStamp) {
		this.endStamp = endStamp;
	}


	/**
	 * 最后更新时间: the parsers keep lastUpdatedStamp in endStamp
	 */
	public Long getLastUpdatedStamp() {
		return endStamp;
	}

	public void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.endStamp = lastUpdatedStamp;
	}

	public void setUpdateTime(Long updateTime) {
		this.endStamp = updateTime;
	}

	/**
	 * 内容
	 */
	public void setContent(String content) {
		// Stores the text as given, including null. content starts as "".
		this.content = content;
	}


	/**
	 * 头像, kept in content
	 */
	public void setFacePictureUrl(String facePictureUrl) {
		this.content = facePictureUrl;
	}

	/**
	 * 图片URL
	 */
	public String getPictureUrl() {
		return pictureUrl;
	}

	/**
	 * 图片URL
	 */
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}


	/**
	 * 参与者名称, kept in pictureUrl
	 */
	public String getPartyName() {
		return pictureUrl;
	}

	public void setPartyName(String partyName) {
		this.pictureUrl = partyName;
	}

	/**
	 * 位置
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * 位置
	 */
	public void setLocation(String location) {
		this.location = location;
	}


	/**
	 * 称呼, kept in location and shown instead of the name when set
	 */
	public void setAppellation(String appellation) {
		this.location = appellation;
	}

	/**
	 * 创建时间戳
	 */
	public long getCreatedStamp() {
		// Primitive, so an unset creation stamp reads 0, as does updatedStamp.
		return createdStamp;
	}

	/**
	 * 创建时间戳
	 */
	public void setCreatedStamp(long createdStamp) {
		this.createdStamp = createdStamp;
	}


	/**
	 * 参与者ID: the parsers keep partyId in createdStamp
	 */
	public long getPartyId() {
		return createdStamp;
	}

	public void setPartyId(long partyId) {
		this.createdStamp = partyId;
	}

	/**
	 * 最后更新时间戳
	 */
	public long getUpdatedStamp() {
		return updatedStamp;
	}

	/**
	 * 最后更新时间戳
	 */
	public void setUpdatedStamp(long updatedStamp) {
		this.updatedStamp = updatedStamp;
	}
	
	/**
	 * 位
	 */
	public int getStatus() {
		// Held as int here, while the other beans keep status as short.
		return status;
	}
	
	/**
	 * 位
	 */
	public void setStatus(int status) {
		this.status = status;
	}


	/**
	 * 角色 (RoleFlag): the parsers keep partType in status
	 */
	public int getPartType() {
		return status;
	}

	public void setPartType(int partType) {
		this.status = partType;
	}

	public int getRole() {
		return status;
	}

	public short getIsActive() {
		return isActive;
	}

	public void setIsActive(short isActive) {
		this.isActive = isActive;
	}

	/**点赞数
	 * @return the likeCount
	 */
	public int getLikeCount() {
		// Counts start at 0, and the setters check no bound.
		return likeCount;
	}

	/**点赞数
	 * @param likeCount the likeCount to set
	 */
	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}


	/**
	 * 第二参与类型, kept in status
	 */
	public int getPartType2() {
		return status;
	}

	public void setPartType2(int partType2) {
		this.status = partType2;
	}

	/**评论数
	 * @return the commentCount
	 */
	public int getCommentCount() {
		return commentCount;
	}

	/**评论数
	 * @param commentCount the commentCount to set
	 */
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}


	/**
	 * 草稿状态 (DraftState), kept in commentCount
	 */
	public int getIsDraft() {
		return commentCount;
	}

	public void setIsDraft(short isDraft) {
		this.commentCount = isDraft;
	}

	public void setDraftState(int draftState) {
		this.commentCount = draftState;
	}

}
