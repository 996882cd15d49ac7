package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.bean.MessageInfo;

/**
 * Box entry built on MessageInfo. partyId and boxId stay 0 when absent.
 */
public final class LagoBoxRecord extends MessageInfo {
	
    private long partyId;
    private long boxId;
    
   
	public void setPartyId(long partyId) {
		this.partyId = partyId;
	}

	
	public void setBoxId(long boxId) {
		this.boxId = boxId;
	}

}
