/*
 * Repeats the bind pair, BIND 1 and NOT_BIND 2, as a separate type.
 */
package com.ralvano.lago.app.enums;

public enum BindStatus {
    BIND(1),NOT_BIND(2);
    
    public final int value;
    
    private BindStatus(int value) { this.value = value; }
    
}
