/*
 * Single-method hook that CancelDialogListener calls after it has dismissed its dialog.
 */
package com.ralvano.lago.app.enums;

public interface DismissCallback {

	void onDismiss();
	
}
