/*
 * Marks hosting or not hosting with int values 1 and 2.
 */
package com.ralvano.lago.app.enums;

public enum HostingState {
    IS_HOSTING(1),IS_NOT_HOSTING(2);

    public final int value;

    private HostingState(int value) { this.value = value; }
}
