/*
 * Pairs the active and not-active states with short values 1 and 2.
 */
package com.ralvano.lago.app.enums;

public enum ActiveState {
    ACTIVE((short) 1),
    NOT_ACTIVE((short) 2);
    
    public final short value;
    
    private ActiveState(short value) { this.value = value; }
    
}
