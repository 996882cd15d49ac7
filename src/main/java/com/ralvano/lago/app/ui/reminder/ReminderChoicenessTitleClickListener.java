package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class ReminderChoicenessTitleClickListener implements android.view.View.OnClickListener {
    /**
     * Forwards title clicks to the screen's onClick, which receives the clicked view.
     */
    ReminderChoicenessTitleClickListener(ReminderChoiceness_ reminderchoiceness_) {
        choiceness = reminderchoiceness_;
    }

    @Override
    public final void onClick(View view) {
        choiceness.onClick(view);
    }

    final ReminderChoiceness_ choiceness;
}
