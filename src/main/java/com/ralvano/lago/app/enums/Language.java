/*
 * Names each language by its two-letter code, CN or EN.
 */
package com.ralvano.lago.app.enums;

public enum Language {
    CN("CN"),EN("EN");
    
    public final String code;
    
    private Language(String code) { this.code = code; }
    
}
