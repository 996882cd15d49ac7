/*
 * Callback interface with one method, onAction, which takes no arguments.
 */
package com.ralvano.lago.app.widget;

public interface PopupActionListener {

	/**
	 * action listener.
	 */
	void onAction();
}
