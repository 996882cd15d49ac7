/*
 * Opens the reminder-creation screen from a collected template when a row's add icon is tapped.
 * The source code for the collection list and the template Notice travel to that screen in a
 * Bundle.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Bundle;
import android.view.View;

import com.ralvano.lago.app.bean.Notice;
import com.ralvano.lago.app.enums.ReminderSource;

final class AddReminderClickListener implements View.OnClickListener {

	/**
	 * The Notice bound to this row; the adapter builds a new listener for each row it binds.
	 */
	private final Notice template;

	final MyCollectRemindAdapter adapter;

	AddReminderClickListener(MyCollectRemindAdapter adapter, Notice template) {
		this.adapter = adapter;
		this.template = template;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("entryType", ReminderSource.FROM_MY_COLLECT.code);
		bundle.putSerializable("MyRemindTemplate", this.template);
		adapter.collectRemind.openActivity(CreateRemind_.class, bundle);
	}
}
