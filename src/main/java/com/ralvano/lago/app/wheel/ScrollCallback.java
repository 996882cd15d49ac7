package com.ralvano.lago.app.wheel;

/**
 * 滚动处理 <br>
 */
public interface ScrollCallback {

    /**
     * 滚动开始时的响应事件
     */
    void onScrollStarted();

    /**
     * 滚动响应事件
     * @param delta 滚动的距离，值为负或正
     */
    void onScroll(int delta);

    /**
     * 滚动结束时的响应事件
     */
    void onScrollFinished();

    /**
     * 快速滚动后的校准响应事件
     */
    void onJustify();

}
