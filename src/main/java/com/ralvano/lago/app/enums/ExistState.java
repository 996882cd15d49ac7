/*
 * Marks existence with int 1 and non-existence with int 2.
 */
package com.ralvano.lago.app.enums;

public enum ExistState {
    IsExist(1),Is_No_Exist(2);

    public final int value;
    private ExistState(int value) { this.value = value; }
}
