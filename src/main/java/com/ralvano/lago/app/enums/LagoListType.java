/*
 * Names three lago list kinds with codes "01" through "03".
 */
package com.ralvano.lago.app.enums;

public enum LagoListType {
    LAGO_WITH_FAMILY("01"), LAGO_WITH_MYSELF("02"), MY_COLLECT("03");

    public final String code;

    private LagoListType(String code) { this.code = code; }

}
