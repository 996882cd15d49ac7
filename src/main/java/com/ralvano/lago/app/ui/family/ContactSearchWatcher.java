/*
 * Reloads contacts after every edit of the search box, passing its full current text to the
 * owner's loadContacts, even when that text is empty.
 */
package com.ralvano.lago.app.ui.family;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

final class ContactSearchWatcher implements TextWatcher {
    final AddMemberByContact owner;

    ContactSearchWatcher(AddMemberByContact param) {
        this.owner = param;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is taken from the owner's search field, and each change starts a fresh load.
        String name = owner.searchInput.getText().toString();
        owner.loadContacts(name);
        // Keep the cursor at the end of the input
        if (s instanceof Spannable) {
            Selection.setSelection(s, s.length());
        }

    }
}
