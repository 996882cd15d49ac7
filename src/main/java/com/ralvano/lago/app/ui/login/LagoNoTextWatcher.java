/*
 * Keeps the lagoNo field within a count of 20, as measured by SetLagoNo.countChars, by trimming
 * characters at the cursor, then refreshes the counter through updateCount.
 */
package com.ralvano.lago.app.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

final class LagoNoTextWatcher implements TextWatcher {
    LagoNoTextWatcher(SetLagoNo setLagoNo) {
    	this.setLagoNo = setLagoNo;
    }

	@Override
	public final void afterTextChanged(Editable edit)
    {
        selectionStart = setLagoNo.lagoNoEdit.getSelectionStart();
        selectionEnd = setLagoNo.lagoNoEdit.getSelectionEnd();
        // The watcher is removed while it edits the text so that its own deletions don't re-enter
        // afterTextChanged; it is added back once the text fits.
        setLagoNo.lagoNoEdit.removeTextChangedListener(setLagoNo.textWatcher);
        // trim characters before the cursor until the text fits the length limit
        do{
            if(SetLagoNo.countChars(edit.toString()) <= 20L)
                break;
            // Deletes the character just before the cursor. For example, with start and end both
            // at 8 it removes index 7 and moves the cursor to 7, repeating until the count is at
            // most 20.
            edit.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
        } while(true);
        setLagoNo.lagoNoEdit.setSelection(selectionStart);
        setLagoNo.lagoNoEdit.addTextChangedListener(setLagoNo.textWatcher);
        setLagoNo.updateCount();
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after){}

    @Override
    public final void onTextChanged(CharSequence charsequence, int start, int before, int count){}

    private final SetLagoNo setLagoNo;
    private int selectionStart;
    private int selectionEnd;
}
