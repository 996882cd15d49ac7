/*
 * Shows the user's collected reminders in a pull-to-refresh list with a footer status row.
 * loadData fetches notices through RemindService for a mode and packs either the count and list or
 * the exception into a Message for onDataLoaded. onDataLoaded replaces remindList and updates the
 * footer text, list tag and progress; after mode 1 it also starts a mode 2 load. initData starts
 * the first load, and initList builds the footer and adapter and attaches the listeners.
 */
package com.ralvano.lago.app.ui.reminder;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.Notice;
import com.ralvano.lago.app.sync.RemindService;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCollectRemind extends BaseActivity {

	public static int requestCode = 1;

	MyCollectRemindAdapter adapter = null;

	Button backButton;

	TextView titleText;

	/**
	 * The loader and the result handler both lock on this list while copying or replacing its
	 * contents.
	 */
	List<Notice> remindList = new ArrayList<Notice>();

	PullToRefreshListView listView;

	View footerView;

	TextView footerText;

	ProgressBar footerProgress;

	final void goBack() {
		finish();
	}

	protected void loadData(int mode) {
		// Modes set the flags for listRemindGroups: 1 loads without footer, 2 loads with footer, 3
		// has the footer but no load, and any other mode has neither.
		boolean needLoad = true;
		boolean hasFooter = false;

		if (mode == 1) {
			hasFooter = false;
		} else if (mode == 3) {
			hasFooter = true;
			needLoad = false;
		} else {
			if (mode == 2) {
				hasFooter = true;
			} else {
				needLoad = false;
			}
		}
		Message msg = Message.obtain();
		try {
			List<Notice> held;
			// The service works on a snapshot, not on the live list.
			synchronized (remindList) {
				held = new ArrayList<Notice>(remindList);
			}
			List<Notice> notices = RemindService.getInstance(this.appContext)
					.listRemindGroups(this.appContext.getPartyId(),
							held, hasFooter, needLoad);
			// On a load, what counts all returned notices; otherwise it counts only the added
			// ones, so holding 20 notices and getting 27 back in mode 3 gives what 7.
			if (needLoad) {
				msg.what = notices.size();
			} else {
				msg.what = notices.size() - held.size();
			}
			msg.obj = notices;
		} catch (Exception e) {
			AppLogger.error("MyCollectRemind", e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		onDataLoaded(mode, msg);
	}

	protected void onDataLoaded(int mode, Message msg) {
		// Each successful mode replaces remindList with the returned notices under the lock; mode
		// 1 then starts a mode 2 load.
		if (msg.what >= 0) {
			List<Notice> notices = (List<Notice>) msg.obj;
			synchronized (remindList) {
			switch (mode) {
			case 1:
				this.remindList.clear();
				List<Notice> list3 = notices;
				this.remindList.addAll(list3);
				loadData(2);
				break;
			case 2:
				this.remindList.clear();
				List<Notice> newData = notices;
				this.remindList.addAll(newData);
				break;
			case 3:
				this.remindList.clear();
				List<Notice> moreData = notices;
				this.remindList.addAll(moreData);
			}
			}

			// A what below pageSize sets tag 3 and the loaded-all text, while exactly pageSize
			// sets tag 1 and the load-more text; a larger what leaves both unchanged.
			if (msg.what < AppContext.pageSize) {
				this.listView.setTag(Integer.valueOf(3));
				this.adapter.notifyDataSetChanged();
				this.footerText.setText(this
						.getString(R.string.message_loaded_all));
			} else if (msg.what == AppContext.pageSize) {
				this.listView.setTag(Integer.valueOf(1));
				this.adapter.notifyDataSetChanged();
				this.footerText.setText(this
						.getString(R.string.message_load_more));
			}

		} else if (msg.what == -1) {
			// A failure resets the tag to 1 and shows the error text; the toast needs an
			// AppException, and any other exception fails the cast and is only logged.
			this.listView.setTag(Integer.valueOf(1));
			this.footerText.setText(this
					.getString(R.string.message_loading_error));
			try {
				((AppException) msg.obj).showToast(this);
			} catch (Exception e) {
				AppLogger.error("MyCollectRemind", e.toString());
			}
		}
		// An empty adapter overrides the earlier outcome with tag 4 and the no-data text.
		if (this.adapter.getCount() == 0) {
			this.listView.setTag(Integer.valueOf(4));
			this.footerText.setText(this.getString(R.string.message_no_data));
		}
		this.footerProgress.setVisibility(View.GONE);
		// Only a mode 2 load ends the pull-to-refresh, labelled with the current local time.
		if (mode == 2) {
			this.listView.onRefreshComplete(this
					.getString(R.string.message_recent_updates)
					+ new Date().toLocaleString());
		}
		// After mode 1 a mode 2 load has already been started, so the footer is shown loading
		// again with its progress visible.
		if (mode == 1) {
			this.listView.setTag(Integer.valueOf(2));
			this.footerText.setText(this
					.getString(R.string.message_lago_system_message_loading));
			this.footerProgress.setVisibility(View.VISIBLE);
		}
	}

	final void initList() {
		this.footerView = View.inflate(this, R.layout.listview_footer, null);
		this.footerText = ((TextView) this.footerView
				.findViewById(R.id.listview_foot_more));
		this.footerProgress = ((ProgressBar) this.footerView
				.findViewById(R.id.listview_foot_progress));
		this.listView.addFooterView(this.footerView);
		this.adapter = new MyCollectRemindAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new CollectRemindItemClickListener(this));
		this.listView.setOnScrollListener(new MyCollectRemindScrollListener(this));
		this.listView.setOnRefreshListener(new MyCollectRemindRetryListener(this));
	}

	final void initData() {
		this.titleText.setText("我的收藏");
		this.loadData(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return for requestCode reloads, and it uses mode 2.
		if ((resultCode == RESULT_OK)
				&& (requestCode == MyCollectRemind.requestCode)) {
			this.loadData(2);
		}
	}
}
