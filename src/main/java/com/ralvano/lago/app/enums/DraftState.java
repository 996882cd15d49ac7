/*
 * Marks draft versus not draft with int values 1 and 2.
 */
package com.ralvano.lago.app.enums;

public enum DraftState {
    IS_DRAFT(1),NOT_DRAFT(2);

    public final int value;

    private DraftState(int value) { this.value = value; }

}
