/*
 * Holds the same default pair, 1 and 2, as its own type.
 */
package com.ralvano.lago.app.enums;

public enum DefaultState {
    DEFAULT(1),NOT_DEFAULT(2);

    public final int value;

    private DefaultState(int value) { this.value = value; }
    
}
