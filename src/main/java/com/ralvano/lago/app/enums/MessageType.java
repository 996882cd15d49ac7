/*
 * Codes SYSTEM_MSG, COMMENT and REPLAY messages as "01" to "03".
 */
package com.ralvano.lago.app.enums;

public enum MessageType {
    SYSTEM_MSG("01"),COMMENT("02"), 
    REPLAY("03");
    
    public final String code;
    
    private MessageType(String code) { this.code = code; }
    
}
