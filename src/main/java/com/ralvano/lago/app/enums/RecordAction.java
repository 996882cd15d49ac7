/*
 * Codes the record actions play as 1 and delete as 2.
 */
package com.ralvano.lago.app.enums;

public enum RecordAction {
    PLAY(1),DELETE(2);
    
    public final int value;
    
    private RecordAction(int value) { this.value = value; }
    
}
