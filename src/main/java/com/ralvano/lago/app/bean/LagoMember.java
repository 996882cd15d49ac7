package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

/**
 * 活动成员
 * 
 */

public final class LagoMember extends BaseBean {

	/**
	 * 成员ID
	 */
	private long partyId = 0;

	/**
	 * 活动群组ID
	 */
	private long partyGroupId = 0;

	/**
	 * 主题活动ID
	 */
	private long lagoEventId = 0;

	/**
	 * 活动状态
	 */
	private String lagoState = "";

	/**
	 * 活动次序，一次活动的序号
	 */
	private int orderNumber = 0;

	/**
	 * 参与者确认ID
	 */
	private Long confirmId = null;

	/**
	 * 参与者确认状态
	 */
	private String confirmState = "";

	/**
	 * 活动开始时间
	 */
	private Long fromTime = null;

	/**
	 * 活动结束时间
	 */
	private Long toTime = null;

	/**
	 * 加入主题活动时间
	 */
	private Long joinTime = null;

	/**
	 * 离开主题活动时间
	 */
	private Long leaveTime = null;

	/**
	 * 创建时间
	 */
	private long createdStamp = 0;

	/**
	 * 最后更新时间
	 */
	private long lastUpdatedStamp = 0;

	/**
	 * 备注
	 */
	private String remark = "";

	/**
	 * 活动的主题
	 */
	private String title = "";

	/**
	 * 昵称
	 */
	private String nickname = "";

	/**
	 * 头像链接
	 */
	private String avatarUrl = "";

	/**
	 * 图片地址
	 */
	private String pictureUrl = "";

	/**
	 * 互动数量
	 */
	private int interactCount = 0;

	/**
	 * 活动位
	 */
	private short status = 1;
	


	/**
	 * 成员ID
	 */
	public long getPartyId() {
		// Ids and counts are primitives and read 0 when never set.
		return partyId;
	}

	/**
	 * 成员ID
	 */
	public void setPartyId(long partyId) {
		this.partyId = partyId;
	}

	/**
	 * 活动群组ID
	 */
	public long getPartyGroupId() {
		return partyGroupId;
	}

	/**
	 * 活动群组ID
	 */
	public void setPartyGroupId(long partyGroupId) {
		this.partyGroupId = partyGroupId;
	}

	/**
	 * 活动ID
	 */
	public long getLagoEventId() {
		return lagoEventId;
	}

	/**
	 * 活动ID
	 */
	public void setLagoEventId(long lagoEventId) {
		this.lagoEventId = lagoEventId;
	}

	/**
	 * 活动的状态
	 */
	public String getLagoState() {
		return lagoState;
	}

	/**
	 * 活动的状态
	 */
	public void setLagoState(String lagoState) {
		this.lagoState = lagoState;
	}

	/**
	 * 活动序号
	 */
	public int getOrderNumber() {
		return orderNumber;
	}

	/**
	 * 活动序号
	 */
	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}

	/**
	 * 参与者确认ID
	 */
	public Long getConfirmId() {
		// Null until set. LagoPart holds the same id as a primitive that defaults to 0.
		return confirmId;
	}

	/**
	 * 参与者确认ID
	 */
	public void setConfirmId(Long confirmId) {
		this.confirmId = confirmId;
	}

	/**
	 * 参与者确认状态
	 */
	public String getConfirmState() {
		return confirmState;
	}

	/**
	 * 参与者确认状态
	 */
	public void setConfirmState(String confirmState) {
		this.confirmState = confirmState;
	}

	/**
	 * 关于主题活动备注
	 */
	public String getRemark() {

		// String fields start as "" but return null if a setter was given null.
		return remark;
	}

	/**
	 * 关于主题活动备注
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 头像的地址链接
	 */
	public String getAvatarUrl() {

		return avatarUrl;
	}

	/**
	 * 头像的地址链接
	 */
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	/**
	 * 开始时间
	 */
	public Long getFromTime() {
		// Null means no start time was set. The same holds for toTime, joinTime and leaveTime.
		return fromTime;
	}

	/**
	 * 开始时间
	 */
	public void setFromTime(Long fromTime) {
		this.fromTime = fromTime;
	}

	/**
	 * 结束时间
	 */
	public Long getToTime() {
		return toTime;
	}

	/**
	 * 结束时间
	 */
	public void setToTime(Long toTime) {
		this.toTime = toTime;
	}

	/**
	 * 加入主题活动时间
	 */
	public Long getJoinTime() {
		return joinTime;
	}

	/**
	 * 加入主题活动时间
	 */
	public void setJoinTime(Long joinTime) {
		this.joinTime = joinTime;
	}

	/**
	 * 离开主题活动时间
	 */
	public Long getLeaveTime() {
		return leaveTime;
	}

	/**
	 * 离开主题活动时间
	 */
	public void setLeaveTime(Long leaveTime) {
		this.leaveTime = leaveTime;
	}

	/**
	 * 创建时间戳
	 */
	public long getCreatedStamp() {
		// Unlike the nullable times, the stamps are primitives and read 0 when unset.
		return createdStamp;
	}

	/**
	 * 创建时间戳
	 */
	public void setCreatedStamp(long createdStamp) {
		this.createdStamp = createdStamp;
	}

	/**
	 * 最后更新时间戳
	 */
	public long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}

	/**
	 * 最后更新时间戳
	 */
	public void setLastUpdatedStamp(long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}

	/**
	 * 主题名称
	 */
	public String getTitle() {
		return this.title;
	}

	/**
	 * 主题名称
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 昵称
	 */
	public String getNickname() {

		return nickname;
	}

	/**
	 * 昵称
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * 图片地址
	 */
	public String getPictureUrl() {
		return pictureUrl;
	}

	/**
	 * 图片地址
	 */
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	/**
	 * 互动数量
	 */
	public int getInteractCount() {
		return this.interactCount;
	}

	/**
	 * 互动数量
	 */
	public void setInteractCount(int interactCount) {
		this.interactCount = interactCount;
	}

	/**
	 * 活动位
	 */
	public short getStatus() {
		// A new member starts with status 1, while a new LagoPart starts at 0.
		return this.status;
	}

	/**
	 * 活动位
	 */
	public void setStatus(short status) {
		this.status = status;
	}

}
