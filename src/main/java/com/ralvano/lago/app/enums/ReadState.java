/*
 * Marks read or unread with int values 1 and 2.
 */
package com.ralvano.lago.app.enums;

public enum ReadState {
    HAS_READED(1),NOT_READED(2);

    public final int value;

    private ReadState(int value) { this.value = value; }

}
