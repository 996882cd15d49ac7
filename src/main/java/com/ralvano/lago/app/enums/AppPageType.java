/*
 * Pairs two app page kinds with int values 1 and 2.
 */
package com.ralvano.lago.app.enums;

public enum AppPageType {
    APP_FIRST(1),ABOUT_US(2);
    
    public final int value;
    
    private AppPageType(int value) { this.value = value; }
    
}
