package com.ralvano.lago.app.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvano.lago.app.util.CommonUtils;

/**
 * Caps the name at 12 weighted length units by trimming characters before the cursor.
 */
final class NameLengthWatcher implements TextWatcher {
	final GuideFillinName activity;
	private int selectionStart;
	private int selectionEnd;

	NameLengthWatcher(GuideFillinName guidefillinname) {
		activity = guidefillinname;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		selectionStart = activity.nameInput.getSelectionStart();
		selectionEnd = activity.nameInput.getSelectionEnd();
		// Detached while editing so that s.delete does not re-enter this method. It is re-attached
		// afterwards.
		activity.nameInput.removeTextChangedListener(this);
		while (CommonUtils.countWeightedLength(s.toString()) > 12L) {
			// Removes the selected range plus one character before it. With a collapsed cursor,
			// this is one character per pass. With the cursor at the start, the last character is
			// removed instead.
			if (selectionStart <= 0) {
				s.delete(s.length() - 1, s.length());
				continue;
			}
			s.delete(selectionStart - 1, selectionEnd);
			selectionStart--;
			selectionEnd--;
		}
		activity.nameInput.setSelection(selectionStart);
		activity.nameInput.addTextChangedListener(this);
		activity.refreshWordCount();
	}
}
