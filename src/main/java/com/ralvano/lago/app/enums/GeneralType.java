/*
 * Has one constant whose value field is always 1.
 */
package com.ralvano.lago.app.enums;

public enum GeneralType {
    GENERAL_TYPE;

    public final int value = 1;

    private GeneralType() {   }
}
