/*
 * Marks bound or not bound with int values 1 and 2.
 */
package com.ralvano.lago.app.enums;

public enum BindFlag {
    BIND(1),NOT_BIND(2);
    
    public final int value;
    
    private BindFlag(int value) { this.value = value; }
    
}
