/*
 * Marks a family as default or not with values 1 and 2.
 */
package com.ralvano.lago.app.enums;

public enum DefaultFamilyState {
    IS_DEFAULT_FAMILY(1),IS_NOT_DEFAULT_FAMILY(2);
    
    public final int value;
    
    private DefaultFamilyState(int value) { this.value = value; }
    
}
