/*
 * Callback that receives the position of the chosen item; SharePopup passes each button's tag.
 */
package com.ralvano.lago.app.widget;

public interface PopupItemListener {

	/**
	 * Click(选择项).
	 */
	void onItemSelected(int pos);
}
