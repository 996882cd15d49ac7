/*
 * Uses 1 for editing a family and 0 for adding one.
 */
package com.ralvano.lago.app.enums;

public enum FamilyEditType {
    EDIT_FAMILY(1),
    ADD_FAMILY(0);
    
    public final int value;
    
    private FamilyEditType(int value) { this.value = value; }
    
}
