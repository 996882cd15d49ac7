/*
 * Sets the main unread badge from the list of unhandled messages that NoticeListThread posts with
 * what 4. Other codes, including -1 on failure, leave the badge alone.
 */
package com.ralvano.lago.app.enums;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.ui.Main;

import java.util.List;

final class BadgeListHandler extends Handler {

	@SuppressWarnings("unchecked")
	public final void handleMessage(Message msg) {
		if (msg.what == 4) {
			List<ResultDetail> messages = (List<ResultDetail>) msg.obj;
			if (Main.unreadBadge != null) {
				// A null or empty list hides the badge, and 100 or more items show 99+.
				if (messages != null && messages.size() > 0) {
					Main.unreadBadge.setVisibility(View.VISIBLE);
					Main.hasUnread = true;
					if (messages.size() >= 100) {
						Main.unreadBadge.setText("99+");
					} else {
						Main.unreadBadge.setText(String.valueOf(messages.size()));
					}
				} else {
					Main.unreadBadge.setVisibility(View.GONE);
					Main.hasUnread = false;
				}
			}
		}
	}
	
}
