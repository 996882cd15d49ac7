/*
 * Labels content as template, custom or system with codes "01" to "03".
 */
package com.ralvano.lago.app.enums;

public enum ContentSource {
    TEMPLATE("01"),CUSTOM("02"),SYSTEM("03");
    
    public final String code;
    
    private ContentSource(String code) { this.code = code; }
    
}
