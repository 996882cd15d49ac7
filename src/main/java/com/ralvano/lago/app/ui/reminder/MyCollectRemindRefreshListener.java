/*
 * Click listener whose only action is to call goBack on the collected-reminder screen it was built
 * with.
 */
package com.ralvano.lago.app.ui.reminder;

import android.view.View;

final class MyCollectRemindRefreshListener implements View.OnClickListener {

	final MyCollectRemind_ collectRemind;

	MyCollectRemindRefreshListener(MyCollectRemind_ remind) {
		collectRemind = remind;
	}

	@Override
	public final void onClick(View v) {
		collectRemind.goBack();
	}
}
