/*
 * Has one constant whose value field is always 1, like GeneralType.
 */
package com.ralvano.lago.app.enums;

public enum PhoneSourceType {
    IS_FROM_PHONE_NO;
    
    public final int value = 1;
    
    private PhoneSourceType() {   }
    
}
