/*
 * Chooses IS_BY_LAGOU_NO (1) or IS_BY_PHONE_NO (2) as the search key.
 */
package com.ralvano.lago.app.enums;

public enum SearchByType {
    IS_BY_LAGOU_NO(1),IS_BY_PHONE_NO(2);
    
    public final int value;
    
    private SearchByType(int value) { this.value = value; }
    
}
