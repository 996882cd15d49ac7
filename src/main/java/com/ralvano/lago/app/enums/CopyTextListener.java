/*
 * Dialog item listener that copies the stored text to the clipboard when the first item is picked.
 */
package com.ralvano.lago.app.enums;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

final class CopyTextListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final String text;
	
	CopyTextListener(Context context, String text) {
		this.context = context;
		this.text = text;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(which) {
		// Only item index 0 copies, and any other index does nothing. The older android.text
		// ClipboardManager is used, hence the deprecation suppression.
		case 0: {
			ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
			cmb.setText(text);
			break;
		}
		default:
			break;
		}
	}
	
}
