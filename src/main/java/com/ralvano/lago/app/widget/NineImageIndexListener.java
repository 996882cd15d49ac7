/*
 * Callback that receives the index of a tapped picture from the grid click handlers.
 */
package com.ralvano.lago.app.widget;

/**
 * 用于回调，传递“点击的是第几张图片”
 * 
 **/
public interface NineImageIndexListener {

	void onIndexClick(int index);
}
