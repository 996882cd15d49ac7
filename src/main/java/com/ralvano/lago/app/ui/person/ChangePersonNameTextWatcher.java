/*
 * Caps the name field at a weighted length of 12, as measured by
 * ChangePersonName.countWeightedLength, by deleting characters before the cursor after each edit.
 * It then restores the cursor, re-attaches itself and refreshes the owner's counter.
 */
package com.ralvano.lago.app.ui.person;

import android.text.Editable;
import android.text.TextWatcher;

final class ChangePersonNameTextWatcher implements TextWatcher {

	private int selectionStart;
	private int selectionEnd;
	final ChangePersonName owner;

	ChangePersonNameTextWatcher(ChangePersonName owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		selectionStart = owner.nameInput.getSelectionStart();
		selectionEnd = owner.nameInput.getSelectionEnd();
		// Removing owner.textWatcher first keeps the deletes below from calling back into this
		// method; it is added back after the loop.
		owner.nameInput.removeTextChangedListener(owner.textWatcher);

		// Trims one character per pass until the text fits. Text pasted far over the limit is cut
		// down from the cursor backwards.
		while (ChangePersonName.countWeightedLength(editable.toString()) > 12) {
			// 超出长度时删除光标前的字符
			editable.delete(selectionStart - 1, selectionEnd);

			// Both ends move back one so the next pass deletes the character that is now before
			// the cursor.
			selectionStart--;
			selectionEnd--;
		}

		// 恢复光标的位置并重新添加监听
		owner.nameInput.setSelection(selectionStart);
		owner.nameInput.addTextChangedListener(owner.textWatcher);

		owner.updateCountText();
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
	}

}
