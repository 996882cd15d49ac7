/*
 * Callback PhotoView invokes on a confirmed single tap, after OnExitListener.
 */
package com.ralvano.lago.app.pageindicator;

/**
 * PhotoView的单击监听
 */
public interface OnTapListener {

	void onTap();
}
