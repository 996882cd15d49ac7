/*
 * Holds one named section with an id, a description and a list of KeyValueItem entries;
 * CategoryGroup keeps a list of these sections.
 */
package com.ralvano.lago.app.bean;

import java.util.ArrayList;
import java.util.List;

/* 选项组*/
public final class ItemGroup {
    private String name = ""; //节名称
    private String id="";
    private String description = "";
    /**
     * getItems returns this live list and setItems stores the caller's list as it is, so edits
     * made on either side are shared.
     */
    private List<KeyValueItem> items = new ArrayList<KeyValueItem>();

    public List<KeyValueItem> getItems() {
        return items;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<KeyValueItem> items) {
        this.items = items;
    }

    public String getId() {

        return id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {

        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {

        return name;
    }

}
