/*
 * Scopes a lago to family with "001" or to self with "002".
 */
package com.ralvano.lago.app.enums;

public enum LagoScope {
    LAGO_WITH_FAMILY("001"),
    LAGO_WITH_MYSELF("002");

    public final String code;

    private LagoScope(String code) { this.code = code; }
}
