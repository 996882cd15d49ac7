/*
 * Encodes interaction present as "1" and absent as "2".
 */
package com.ralvano.lago.app.enums;

public enum InteractState {
    HasInteract ("1"),NoInteract("2");
    
    public final String code;
    
    private InteractState(String code) { this.code = code; }
    
}
