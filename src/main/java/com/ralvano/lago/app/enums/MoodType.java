/*
 * Has a single mood kind, PERSONAL_MOOD, with the string code "01".
 */
package com.ralvano.lago.app.enums;

public enum MoodType {
    PERSONAL_MOOD("01");
    
    public final String code;
    
    private MoodType(String code) { this.code = code; }
    
}
