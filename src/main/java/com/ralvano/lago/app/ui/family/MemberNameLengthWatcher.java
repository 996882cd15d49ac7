/*
 * Caps the family member's call-name field at a weighted length of 12 by deleting characters just
 * before the cursor after each edit. The cursor is then restored. The owner's textWatcher is
 * detached during the trim and reattached afterwards, so the deletions do not re-trigger that
 * watcher.
 */
package com.ralvano.lago.app.ui.family;

import android.text.Editable;
import android.text.TextWatcher;

final class MemberNameLengthWatcher implements TextWatcher {
    private int selectionStart;
    private int selectionEnd;
	final SettingFamilyExistMember owner;
	MemberNameLengthWatcher(final SettingFamilyExistMember owner) {
		this.owner = owner;
	}


	public final void afterTextChanged(final Editable s) {
		selectionStart = owner.callInput.getSelectionStart();
		selectionEnd = owner.callInput.getSelectionEnd();
		// Detached while s is edited; it must be added back before returning, or later typing goes
		// unchecked.
		owner.callInput.removeTextChangedListener(owner.textWatcher);
		// trim characters before the cursor until the weighted length fits
		while (SettingFamilyExistMember.weightedLength(s.toString()) > 12L) {
			// Each pass removes from one character before selectionStart up to selectionEnd. With
			// the cursor at 13 and nothing selected, index 12 is deleted and the cursor moves to
			// 12.
			s.delete(selectionStart - 1, selectionEnd);
			selectionStart--;
			selectionEnd--;
		}
		// Puts the cursor back where the last deletion left it.
		owner.callInput.setSelection(selectionStart);
		owner.callInput.addTextChangedListener(owner.textWatcher);

	}

	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {

	}

}
