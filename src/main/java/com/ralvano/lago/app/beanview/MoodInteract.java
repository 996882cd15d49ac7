package com.ralvano.lago.app.beanview;

import com.ralvano.lago.app.bean.MoodMedia;
import com.ralvano.lago.app.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 心情交互展现类
 */
public final class MoodInteract extends UserInfo {

    /**
     * 文字内容
     */
    private String description = "";
    /**
     * 内容类型
     */
    private String contentType = "";
    /**
     * 未使用
     */
    private String extra = "";

    /**
     * 简复
     */
    private String summary = "";

    /**
     * 交互简要列表
     */
    private List<MoodMedia> items = new ArrayList<MoodMedia>();

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Holds an empty string until set.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the live list; the interaction parser appends media to it directly, so it is never
     * null.
     */
    public List<MoodMedia> getItems() {
        return items;
    }

    public String getContentType() {
        return contentType;
    }

    public String getSummary() {
        return summary;
    }

}
