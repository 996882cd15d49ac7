/*
 * Holds one category with an id, a name, a summary and a list of ItemGroup sections, each section
 * carrying its own key-value items.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/* 类目 类目下有二级类目集合*/
public final class CategoryGroup extends BaseBean {
    private String id = "";
    private String name = "";
    private String summary = "";
    /**
     * getSections and getItems return this same list. setSections stores the caller's list as it
     * is, so changes made through any of them are shared.
     */
    private List<ItemGroup> sections = new ArrayList<ItemGroup>();

    public List<ItemGroup> getSections() {
        return sections;
    }


    public List<ItemGroup> getItems() {
        return sections;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSections(List<ItemGroup> sections) {
        this.sections = sections;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }


    /**
     * The country name, as getSummary.
     */
    public String getDescription() {
        return summary;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
