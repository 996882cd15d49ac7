/*
 * Holds one Lago entry: subject, content, type, a byte array, a run count, a status, two
 * timestamps, an id and a list of attachments. The constructor gives every field a non-null
 * default except the two timestamps, and status starts at ActiveState.ACTIVE.value.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.enums.ActiveState;

import java.util.ArrayList;
import java.util.List;

/**
 * A Lago item entry. An entry consists
 * of a topic and a body
 *
 */
public final class LagoItem {

    /**
     * The item's topic
     */
    private String subject;

    /**
     * The item's description
     */
    private String content;

    /**
     * The lagoType
     */
    private String type;

    /**
     * The single byte array behind getImage, getBody and getContentBytes; all three hand back this
     * same reference, so changes made through one are seen by the others.
     */
    private byte[] image;

    private int execCount;

    private int status;

    /**
     * Null until set; getCreatedStamp reports null as 0L, while getLastUpdatedStamp passes null
     * through.
     */
    private Long createdStamp;

    private Long lastUpdatedStamp;

    private long id;

    /**
     * Construct a new Lago entry.
     */
    public LagoItem() {

        subject = "";

        content = "";

        type = "";

        image = new byte[0];

        execCount = 0;

        status = ActiveState.ACTIVE.value;

        createdStamp = null;

        lastUpdatedStamp = null;

        id = 0;

        // getItems returns this same list, and there is no setter to replace it.
        items = new ArrayList<AttachmentItem>();
    }

    private List<AttachmentItem> items;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStatus(int status){
        this.status = status;
    }

    public void setLastUpdatedStamp(Long lastUpdatedStamp){
        this.lastUpdatedStamp = lastUpdatedStamp;
    }

    public void setSubject(String subject) {

        this.subject = subject;
    }

    /**
     * Stores the caller's array itself, not a copy; passing null makes all three byte getters
     * return null.
     */
    public void setImage(byte[] image){
        this.image = image;
    }

    public String getSubject() {
        return subject;
    }

    public void setExecCount(int execCount){
        this.execCount = execCount;
    }

    public void setCreatedStamp(Long createdStamp){
        this.createdStamp = createdStamp;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public byte[] getImage(){
        return image;
    }


    /**
     * The message text bytes, kept in image.
     */
    public byte[] getBody(){
        return image;
    }

    public byte[] getContentBytes(){
        return image;
    }

    /**
     * execCount is an int, widened to long on return.
     */
    public long getExecCount(){
        return execCount;
    }

    public long getCreatedStamp(){
        return createdStamp == null ? 0L : createdStamp;
    }

    public int getStatus(){
        return status;
    }

    public Long getLastUpdatedStamp(){
        return lastUpdatedStamp;
    }


    public List<AttachmentItem> getItems() {
        return items;
    }
}
