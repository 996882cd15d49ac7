/*
 * Starts the CreateRemind screen from a template row's add icon, sending the template with
 * FROM_SYSTEM_TEMPLATE as the entry type. Tapping the row itself opens RemindTemplateDetail
 * instead.
 */
package com.ralvano.lago.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.RemindTemplate;
import com.ralvano.lago.app.enums.ReminderSource;
import com.ralvano.lago.app.ui.reminder.CreateRemind;
import com.ralvano.lago.app.util.ClassLookup;

/**
 * 创建提醒点击事件
 */
final class CreateRemindClickListener implements View.OnClickListener {
    final ChoicenessAdapter adapter;
    /**
     * Captured at bind time, so each click uses the template the row was last bound to.
     */
    private final RemindTemplate template;

    CreateRemindClickListener(ChoicenessAdapter adapter, RemindTemplate template) {
        this.adapter = adapter;
        this.template = template;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(),
                ClassLookup.getSuffixedClass(CreateRemind.class));
        intent.putExtra("entryType",
                ReminderSource.FROM_SYSTEM_TEMPLATE.code);
        intent.putExtra("RemindTemplate",
                template);
        adapter.fragment.startActivity(intent);
        adapter.fragment.getActivity().overridePendingTransition(R.anim
                .push_left_in, R.anim.push_left_out);
    }
}
