/*
 * Closes the contact-picking screen when the attached view is tapped, with no further checks.
 */
package com.ralvano.lago.app.ui.family;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final AddMemberByContact owner;

    BackClickListener(AddMemberByContact param) {
        this.owner = param;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
