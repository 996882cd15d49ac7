/*
 * Single-method hook that the dialog listeners call after they dismiss their dialog on confirm.
 */
package com.ralvano.lago.app.enums;

public interface ConfirmCallback {

	void onConfirm();
	
}
