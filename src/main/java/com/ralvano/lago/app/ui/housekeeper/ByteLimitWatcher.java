/*
 * Keeps the input's content field within a weighted length of 140, as measured by
 * CommonUtils.countWeightedLength. After each edit it trims text before the cursor, then refreshes
 * the input's counter.
 */
package com.ralvano.lago.app.ui.housekeeper;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralvano.lago.app.util.CommonUtils;

final class ByteLimitWatcher implements TextWatcher {

	final ButobukuaiInput input;
	
	private int selectionStart;

	private int selectionEnd;

	ByteLimitWatcher(final ButobukuaiInput aInput) {
		super();
		input = aInput;
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = input.contentEdit.getSelectionStart();
		selectionEnd = input.contentEdit.getSelectionEnd();
		// Detached while trimming so its own deletions do not call afterTextChanged again; it is
		// reattached afterwards.
		input.contentEdit.removeTextChangedListener(this);
		// 超出140的长度限制时，逐个删除光标前的字符
		while (CommonUtils.countWeightedLength(s.toString()) > 140L) {
			// With no selection and the cursor at 5, delete(4, 5) drops one character and the
			// cursor moves to 4.
			s.delete(selectionStart - 1, selectionEnd);
			--selectionStart;
			--selectionEnd;
		}
		input.contentEdit.setSelection(selectionStart);
		input.contentEdit.addTextChangedListener(this);
		input.updateCount();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
