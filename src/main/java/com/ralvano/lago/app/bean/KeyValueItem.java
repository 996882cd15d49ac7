/*
 * Holds one row of a section as a title, a key and a value, all strings that start empty rather
 * than null.
 */
package com.ralvano.lago.app.bean;

/* KEY VALUE 的二级列表*/
public final class KeyValueItem {

    private String title = "";
    private String value = "";
    private String key = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
