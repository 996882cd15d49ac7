/*
 * Presents a MessageInfo under the box JSON key names. Each getter reads the message field that
 * LagoBoxListResult filled from that key; for example, getBoxType returns the sender. partyId and
 * boxId have setters but no getters here.
 */
package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.bean.MessageInfo;

public final class LagoBoxRecord extends MessageInfo {
	
    private long partyId;
    private long boxId;
    
   
	public void setPartyId(long partyId) {
		this.partyId = partyId;
	}

	
	public void setBoxId(long boxId) {
		this.boxId = boxId;
	}

	public long getId() {
		return getMessageId();
	}

	public String getCode() {
		return getTitle();
	}

	public String getValue() {
		return getContent();
	}

	public String getBoxType() {
		return getSender();
	}

	public String getPictureUrl() {
		return getReceiver();
	}

	public short getIsActive() {
		return getStatus();
	}

	public Long getCreatedStamp() {
		return getCreateTime();
	}

	public Long getLastUpdatedStamp() {
		return getReadTime();
	}

}
