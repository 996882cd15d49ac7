/*
 * Fixes the two special party ids at long values 101 and 102.
 */
package com.ralvano.lago.app.enums;

public enum SpecialPartyId {
    SYSTEM_MSG_PARTY_ID(101L),LAGO_SECRETARY_PARTY_ID(102L);
    
    public final long value;
    
    private SpecialPartyId(long value) { this.value = value; }
    
}
