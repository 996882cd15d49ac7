/*
 * Click listener that hands the clicked view to ReminderChoiceness_.onClick, leaving the choice of
 * action to that screen.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class ReminderChoicenessActionClickListener implements android.view.View.OnClickListener {
    ReminderChoicenessActionClickListener(ReminderChoiceness_ reminderchoiceness_) {
        choiceness = reminderchoiceness_;
    }

    @Override
    public final void onClick(View view) {
        choiceness.onClick(view);
    }

    final ReminderChoiceness_ choiceness;
}
