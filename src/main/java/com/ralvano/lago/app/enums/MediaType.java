/*
 * Codes media kinds "01" to "04" in order, with "99" for other kinds.
 */
package com.ralvano.lago.app.enums;

public enum MediaType {
    WORDS ("01"),PICTURE("02"), 
    AUDIO("03"),VIDEO("04"),OTHER("99");
    
    public final String code;
    
    private MediaType(String code) { this.code = code; }
    
}
