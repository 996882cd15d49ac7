/*
 * Updates unread badges on the UI thread from counts that UnreadCountThread posts. The main badge
 * shows the sum of both counts and sets Main.hasUnread, while the two HouseKeeperFragment views
 * each show one count. Any view that is null, such as one not yet created, is skipped. Message
 * what 1 also opens FamilyTaskDialog with the carried ResultDetail, what 0 only refreshes the
 * badges, and any other what, such as -1 after a failed load, is ignored.
 */
package com.ralvano.lago.app.enums;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.fragment.HouseKeeperFragment;
import com.ralvano.lago.app.ui.housekeeper.FamilyTaskDialog;
import com.ralvano.lago.app.ui.login.GuideFillinName;
import com.ralvano.lago.app.util.ActivityUtils;
import com.ralvano.lago.app.util.ClassLookup;

/**
 * Reads the shape UnreadCountThread sends: arg1 is the record count, arg2 the second count, and
 * what 1 also carries a ResultDetail.
 */
final class BadgeCountHandler extends Handler {
	
	private final Context context;
	
	/**
	 * The context is used both for the running-activity check and to start FamilyTaskDialog, so it
	 * must stay valid while messages can still arrive.
	 */
	BadgeCountHandler(Context context) {
		this.context = context;
	}
	
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			int recordCount = msg.arg1;
			int bukuaiCount = msg.arg2;
			// Example: 60 records plus 45 of the second count gives 105, so the main badge reads
			// 99+ while the fragment views read 60 and 45.
			int count = recordCount + bukuaiCount;
			
			if (Main.unreadBadge != null) {
				// Counts from 1 to 99 show as digits, and 100 or more collapse to 99+ to keep the
				// badge short. Zero or less hides the badge and clears hasUnread.
				if (count > 0) {
					Main.unreadBadge.setVisibility(View.VISIBLE);
					Main.hasUnread = true;
					if (count >= 100) {
						Main.unreadBadge.setText("99+");
					} else {
						Main.unreadBadge.setText(String.valueOf(count));
					}
				} else {
					Main.unreadBadge.setVisibility(View.GONE);
					Main.hasUnread = false;
				}
			}
			
			if (HouseKeeperFragment.unreadCountView != null) {
				if (recordCount > 0) {
					HouseKeeperFragment.unreadCountView.setVisibility(View.VISIBLE);
					if (recordCount >= 100) {
						HouseKeeperFragment.unreadCountView.setText("99+");
					} else {
						HouseKeeperFragment.unreadCountView.setText(String.valueOf(recordCount));
					}
				} else {
					HouseKeeperFragment.unreadCountView.setVisibility(View.GONE);
				}
			}
			
			if (HouseKeeperFragment.bukuaiCountView != null) {
				if (bukuaiCount > 0) {
					HouseKeeperFragment.bukuaiCountView.setVisibility(View.VISIBLE);
					if (bukuaiCount >= 100) {
						HouseKeeperFragment.bukuaiCountView.setText("99+");
					} else {
						HouseKeeperFragment.bukuaiCountView.setText(String.valueOf(bukuaiCount));
					}
				} else {
					HouseKeeperFragment.bukuaiCountView.setVisibility(View.GONE);
				}
			}
			
			// Show the family task dialog unless the fill-in-name guide is running.
			if (!ActivityUtils.isActivityRunning(context, ClassLookup.getSuffixedClass(GuideFillinName.class))) {
				Intent intent = new Intent(context, FamilyTaskDialog.class);
				intent.putExtra("message", (ResultDetail) msg.obj);
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context, and
				// CLEAR_TOP clears any activities above an existing FamilyTaskDialog in the task.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} else if (msg.what == 0) {
			// Same badge updates as the what 1 branch, but no dialog is opened because no
			// unhandled message came with the counts.
			int recordCount = msg.arg1;
			int bukuaiCount = msg.arg2;
			int count = recordCount + bukuaiCount;
			
			if (Main.unreadBadge != null) {
				if (count > 0) {
					Main.unreadBadge.setVisibility(View.VISIBLE);
					Main.hasUnread = true;
					if (count >= 100) {
						Main.unreadBadge.setText("99+");
					} else {
						Main.unreadBadge.setText(String.valueOf(count));
					}
				} else {
					Main.unreadBadge.setVisibility(View.GONE);
					Main.hasUnread = false;
				}
			}
			
			if (HouseKeeperFragment.unreadCountView != null) {
				if (recordCount > 0) {
					HouseKeeperFragment.unreadCountView.setVisibility(View.VISIBLE);
					if (recordCount >= 100) {
						HouseKeeperFragment.unreadCountView.setText("99+");
					} else {
						HouseKeeperFragment.unreadCountView.setText(String.valueOf(recordCount));
					}
				} else {
					HouseKeeperFragment.unreadCountView.setVisibility(View.GONE);
				}
			}
			
			if (HouseKeeperFragment.bukuaiCountView != null) {
				if (bukuaiCount > 0) {
					HouseKeeperFragment.bukuaiCountView.setVisibility(View.VISIBLE);
					if (bukuaiCount >= 100) {
						HouseKeeperFragment.bukuaiCountView.setText("99+");
					} else {
						HouseKeeperFragment.bukuaiCountView.setText(String.valueOf(bukuaiCount));
					}
				} else {
					HouseKeeperFragment.bukuaiCountView.setVisibility(View.GONE);
				}
			}
		}
		
	}
	
}
