/*
 * Describes one media resource with an id, a name, a summary, a type code, a url and a count.
 * Several accessors are second names for the same fields: getPath and setPath use summary,
 * getContentType and setContentType use type, and getDuration and setDuration use count. The last
 * write through either name decides what both getters return.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.MediaType;

/* 媒体信息*/
public class MediaItem extends BaseBean {
    private long id = 0L;
    private String name = "";  //标签或摘要，如：XX站台
    private String summary = ""; //标签或摘要，如：XX站台
    /**
     * Starts as MediaType.PICTURE's code, the value MediaGroup.findMediaByType compares against.
     */
    private String type = MediaType.PICTURE.code; //MediaType
    /**
     * Stays null until setUrl is called, unlike the other strings, which start empty.
     */
    private String url; // 资源路径
    private int count = 0;

    public long getId() {
        return id;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public void setId(long id) {
        this.id = id;
    }
    public final void setName(String name) {
        this.name = name;
    }
    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getSummary() {
        return summary;
    }

    public final String getPath() {
        return summary;
    }

    public final void setPath(String path) {
        this.summary = path;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }

    public final String getContentType() {
        return type;
    }

    public final void setContentType(String contentType) {
        this.type = contentType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public final int getCount() {
        return count;
    }

    public final int getDuration() {
        return count;
    }

    public final void setDuration(int duration) {
        this.count = duration;
    }

    public String getUrl() {
        return url;
    }

    public final String getName() {
        return name;
    }

}
