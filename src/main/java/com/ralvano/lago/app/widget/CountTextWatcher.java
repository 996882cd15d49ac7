/*
 * Calls the owner's updateCount after each edit, once the Editable already holds the new text; the
 * two earlier callbacks do nothing.
 */
package com.ralvano.lago.app.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入变动后刷新CustomEditText的剩余字数
 */
final class CountTextWatcher implements TextWatcher {

	final CustomEditText owner;

	CountTextWatcher(CustomEditText owner) {
		this.owner = owner;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		owner.updateCount();
	}
}
