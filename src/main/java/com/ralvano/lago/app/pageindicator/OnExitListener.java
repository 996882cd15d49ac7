/*
 * Callback PhotoView invokes on a confirmed single tap, before OnTapListener.
 */
package com.ralvano.lago.app.pageindicator;

/**
 * PhotoView的退出监听：单击图片时调用
 */
public interface OnExitListener {

	void onExit();
}
