/*
 * Click listener for a row's add icon that opens CreateRemind_ with the template captured at bind
 * time. The entry type is marked FROM_SYSTEM_TEMPLATE, so each listener acts on one fixed
 * template.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Bundle;
import android.view.View;

import com.ralvano.lago.app.bean.RemindTemplate;
import com.ralvano.lago.app.enums.ReminderSource;

final class ReminderChoicenessAddClickListener implements android.view.View.OnClickListener {

    ReminderChoicenessAddClickListener(ReminderChoicenessAdapter reminderchoicenessadapter, RemindTemplate remindtemplate) {
        adapter = reminderchoicenessadapter;
        template = remindtemplate;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // Here entryType is stored as an int code, while the item-click path stores a String code
        // under the same key.
        bundle.putInt("entryType", ReminderSource.FROM_SYSTEM_TEMPLATE.code);
        bundle.putSerializable("RemindTemplate", template);
        adapter.choiceness.openActivity(CreateRemind_.class, bundle);
    }

    final ReminderChoicenessAdapter adapter;
    private final RemindTemplate template;
}
