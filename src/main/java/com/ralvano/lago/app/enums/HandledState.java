/*
 * Marks handled or not handled with int values 1 and 2.
 */
package com.ralvano.lago.app.enums;

public enum HandledState {
    HAS_HANDLED(1),NOT_HANDLED(2);

    public final int value;

    private HandledState(int value) { this.value = value; }

}
