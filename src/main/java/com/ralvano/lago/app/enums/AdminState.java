/*
 * Marks admin and non-admin with int values 1 and 2.
 */
package com.ralvano.lago.app.enums;

public enum AdminState {
    IS_ADMIN(1),IS_NOT_ADMIN(2);
    
    public final int value;
    
    private AdminState(int value) { this.value = value; }
    
}
