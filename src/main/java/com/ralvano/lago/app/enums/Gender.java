/*
 * Maps each gender to its lowercase string code, such as "male".
 */
package com.ralvano.lago.app.enums;

public enum Gender {
    MALE("male"),FEMALE("female"), 
    OTHER("other");
    
    public final String code;
    
    private Gender(String code) { this.code = code; }
    
}
