/*
 * Caps the hosting-member name field at a weighted length of 12 by deleting characters just before
 * the cursor after each edit. The cursor is then restored and the owner's character count is
 * refreshed. The owner's textWatcher is detached during the trim and reattached afterwards, so
 * every deletion happens without re-entering that watcher.
 */
package com.ralvano.lago.app.ui.family;

import android.text.Editable;
import android.text.TextWatcher;

final class AddHostingNameLengthWatcher implements TextWatcher {
    private int selectionStart;
    private int selectionEnd;
	final AddHostingMember owner;
	AddHostingNameLengthWatcher(final AddHostingMember owner) {
		this.owner = owner;
	}


	public final void afterTextChanged(final Editable s) {
		selectionStart = owner.nameInput.getSelectionStart();
		selectionEnd = owner.nameInput.getSelectionEnd();
		// Detached while s is edited so the deletions below do not fire the owner's watcher again;
		// it must be reattached before returning.
		owner.nameInput.removeTextChangedListener(owner.textWatcher);
		// trim characters before the cursor until the weighted length fits
		while (AddHostingMember.weightedLength(s.toString()) > 12L) {
			// Each pass removes from one character before selectionStart up to selectionEnd. For
			// example, with the cursor at 14 and nothing selected, index 13 is deleted and the
			// cursor moves to 13.
			s.delete(selectionStart - 1, selectionEnd);
			selectionStart--;
			selectionEnd--;
		}
		owner.nameInput.setSelection(selectionStart);
		owner.nameInput.addTextChangedListener(owner.textWatcher);
		// Runs after the trim, so the count shows the final text.
		owner.updateCount();

	}

	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {

	}

}
