/*
 * Length limiter for the lago number field: after each edit it trims the text back to a
 * countLength of 20, restores the cursor and refreshes the counter text.
 */
package com.ralvano.lago.app.ui.person;

import android.text.Editable;
import android.text.TextWatcher;

final class ChangeLagoNoTextWatcher implements TextWatcher {

	final ChangeLagoNo changeLagoNo;
	ChangeLagoNoTextWatcher(ChangeLagoNo changeLagoNo){
		this.changeLagoNo = changeLagoNo;
	}
	
	private int selectionStart;
	private int selectionEnd;

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
	}

	// Deletes characters before the cursor until the text is at most 20 long
	@Override
	public final void afterTextChanged(Editable s) {
		selectionStart = changeLagoNo.lagoNoInput.getSelectionStart();
	    selectionEnd = changeLagoNo.lagoNoInput.getSelectionEnd();
	    // The watcher is detached while it edits the Editable so its own deletions do not trigger
	    // afterTextChanged again, and it is reattached afterwards.
	    changeLagoNo.lagoNoInput.removeTextChangedListener(changeLagoNo.textWatcher);
	    // Each pass deletes from just before the cursor to the selection end, then moves both ends
	    // back by one. For example, with the cursor at 22 and no selection, one pass deletes the
	    // range 21..22 and leaves the cursor at 21.
	    while (ChangeLagoNo.countLength(s.toString()) > 20) {
	        s.delete(selectionStart - 1, selectionEnd);
	        selectionStart--;
	        selectionEnd--;
	    }
	    // The cursor is put where trimming stopped.
	    changeLagoNo.lagoNoInput.setSelection(selectionStart);
	    changeLagoNo.lagoNoInput.addTextChangedListener(changeLagoNo.textWatcher);
	    changeLagoNo.updateCountText();
	}
}
