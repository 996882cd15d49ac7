package com.ralvano.lago.app.bean;

/**
 * 活动参与者,统一使用当前活动状态对用户做个标注
 * 
 */
public final class LagoPart {
	
	/**
	 * 参与者所属组ID
	 */
	private long partyGroupId;
	
	/**
	 *  参与者ID
	 */
	private long partyId;
	
	/**
	 *  主题状态
	 */
	private String lagoState = "";
	
	/**
	 *  参与者所属活动ID
	 */
	private long lagoEventId;
	
	/**
	 * 活动描述信息
	 */
	private String title ;
	
	/**
	 * 备注
	 */
	private String remark;
	
	/**
	 *  参与者确认ID
	 */
	private long confirmId;
	
	/**
	 *  参与者确认状态
	 */
	private String confirmState = "";
	
	/**
	 *  创建时间戳
	 */
	private Long createdStamp = null;
	
	/**
	 *  最后更新时间戳
	 */
	private Long lastUpdatedStamp = null;
	
	/**
	 *  活动状态
	 */
	private short status;
	
	/**
	 *  参与者所属组ID
	 */
	public long getPartyGroupId() {
		// This bean does not extend BaseBean, so it carries no response code. LagoEvent.parse
		// fills it from each entry of lagoPartPoList.
		return partyGroupId;
	}
	
	/**
	 *  参与者所属组ID 
	 */
	public void setPartyGroupId(long partyGroupId) {
		this.partyGroupId = partyGroupId;
	}	
	
	/**
	 *  参与者ID
	 */
	public long getPartyId() {
		return partyId;
	}
	
	/**
	 *  参与者ID 
	 */
	public void setPartyId(long partyId) {
		this.partyId = partyId;
	}
	
	/**
	 *  主题状态
	 */
	public String getLagoState() {
		return lagoState;
	}
	
	/**
	 *  主题状态 
	 */
	public void setLagoState(String lagoState) {
		this.lagoState = lagoState;
	}
	
	/**
	 *  参与者所属活动ID
	 */
	public long getLagoEventId() {
		return lagoEventId;
	}
	
	/**
	 *  参与者所属活动ID 
	 */
	public void setLagoEventId(long lagoEventId) {
		this.lagoEventId = lagoEventId;
	}
	
	/**备注
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * 备注
	 * @param remark
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}


	/**
	 * 成员名称, kept in remark
	 */
	public void setPartyName(String partyName) {
		this.remark = partyName;
	}

	/**主题描述
	 */
	public String getTitle() {
		// title and remark have no initial value and read null until set. The other strings start
		// as "".
		return title;
	}

	/**
	 * 主题描述
	 * @param title
	 */
	public void setTitle(String title) {
		this.title = title;
	}


	/**
	 * 称呼, kept in title and shown instead of the name when set
	 */
	public void setAppellation(String appellation) {
		this.title = appellation;
	}
	
	/**
	 *  参与者确认ID
	 */
	public long getConfirmId() {
		// Primitive, so a part parsed without confirmId reads 0.
		return confirmId;
	}
	
	/**
	 *  参与者确认ID 
	 */
	public void setConfirmId(long confirmId) {
		this.confirmId = confirmId;
	}


	/**
	 *  确认记录ID: the parsers keep the id in confirmId
	 */
	public long getId() {
		return confirmId;
	}

	public void setId(long id) {
		this.confirmId = id;
	}
	
	/**
	 *  参与者确认状态
	 */
	public String getConfirmState() {
		return confirmState;
	}
	
	/**
	 *  参与者确认状态 
	 */
	public void setConfirmState(String confirmState) {
		this.confirmState = confirmState;
	}
	
	/**
	 *  创建时间戳
	 */
	public Long getCreatedStamp() {
		// Null when the response had no createdStamp. lastUpdatedStamp works the same way.
		return createdStamp;
	}
	
	/**
	 *  创建时间戳 
	 */
	public void setCreatedStamp(Long createdStamp) {
		this.createdStamp = createdStamp;
	}
	
	/**
	 *  最后更新时间戳
	 */
	public Long getLastUpdatedStamp() {
		return lastUpdatedStamp;
	}
	
	/**
	 *  最后更新时间戳 
	 */
	public void setLastUpdatedStamp(Long lastUpdatedStamp) {
		this.lastUpdatedStamp = lastUpdatedStamp;
	}

	/** 活动的位
	 * @return the status
	 */
	public short getStatus() {
		// Filled by LagoEvent.parse from isActive, truncated to short.
		return status;
	}

	/** 活动的位
	 * @param status the status to set
	 */
	public void setStatus(short status) {
		this.status = status;
	}


	/** 是否有效, kept in status
	 */
	public short getIsActive() {
		return status;
	}

	public void setIsActive(short isActive) {
		this.status = isActive;
	}

}
