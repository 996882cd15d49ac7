/*
 * Exposes each entry point's int through the public value field.
 */
package com.ralvano.lago.app.enums;

/**
 * 类说明：入口
 */
public enum EntryPoint {
    HOME_ENTRY(1), OTHER_ENTRY(2);  //1 首页 2 除首页以外其他入口

    public final int value;

    private EntryPoint(int value) { this.value = value; }

}
