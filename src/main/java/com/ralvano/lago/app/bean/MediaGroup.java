/*
 * Holds a titled group of MediaItem entries with a length-limit flag. findMediaByType filters the
 * items by comparing each item's type string with a MediaType code. Several methods are second
 * names for the same field: getText and setText use title, getItems returns the media list, and
 * setLengthFlag writes lengthLimit.
 */
package com.ralvano.lago.app.bean;

import com.ralvano.lago.app.bean.base.BaseBean;
import com.ralvano.lago.app.enums.LengthFlag;
import com.ralvano.lago.app.enums.MediaType;

import java.util.ArrayList;
import java.util.List;

/* 多媒体组*/
public final class MediaGroup extends BaseBean {
    private String title = "";
    private LengthFlag lengthLimit = LengthFlag.NOT_TOO_LONG;
    private List<MediaItem> mediaItems = new ArrayList<MediaItem>();

    public String getTitle() {
        return title;
    }

    public String getText() {
        return title;
    }

    public List<MediaItem> getMediaItems() {
        return mediaItems;
    }

    public List<MediaItem> getItems() {
        return mediaItems;
    }

    /**
     * Builds a new list on each call and keeps item order. Asking for PICTURE returns the items
     * whose type equals PICTURE's code, which is also the type every new MediaItem starts with. An
     * empty group returns an empty list.
     */
    public List<MediaItem> findMediaByType(MediaType type) {
        List<MediaItem> result = new ArrayList<MediaItem>();
        for (MediaItem mediaItem : mediaItems) {
            if (mediaItem.getType().equals(type.code))
                result.add(mediaItem);
        }
        return result;
    }

    public void setLengthLimit(LengthFlag lengthLimit) {
        this.lengthLimit = lengthLimit;
    }

    public void setLengthFlag(LengthFlag lengthFlag) {
        this.lengthLimit = lengthFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.title = text;
    }

    public void setMediaItems(List<MediaItem> mediaItems) {
        this.mediaItems = mediaItems;
    }



}
