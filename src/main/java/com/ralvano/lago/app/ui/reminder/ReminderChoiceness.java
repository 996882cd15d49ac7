/*
 * Shows a pull-to-refresh list of RemindTemplate entries whose footer text and list tag report
 * load state. initViews calls loadData(1), which fetches the list from RemindService into a
 * Message and passes it to onDataLoaded. onDataLoaded rewrites items, updates the footer, and
 * after action 1 requests action 2 at once. Both methods lock items, so the fetch and the update
 * can run on different threads.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.RemindTemplate;
import com.ralvano.lago.app.sync.RemindService;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReminderChoiceness extends BaseActivity {
	Button backButton;

	ProgressBar headProgress;
	
	TextView rightButton;

	TextView titleText;
	
	PullToRefreshListView listView;
	
	View footerView;
	TextView footerMoreText;
	ProgressBar footerProgress;
	ReminderChoicenessAdapter adapter = null;
	/**
	 * loadData reads this list and onDataLoaded rewrites it, both while synchronized on the list
	 * itself.
	 */
	List<RemindTemplate> items = new ArrayList<RemindTemplate>();
	
	
	final void initListView() {
		footerView = View.inflate(this, R.layout.listview_footer, null);
		footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		listView.addFooterView(footerView);// 添加底部视图 必须在setAdapter前
		adapter = new ReminderChoicenessAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ReminderChoicenessItemClickListener(this));
		listView.setOnScrollListener(new ReminderChoicenessScrollListener(this));
		listView.setOnRefreshListener(new ReminderChoicenessLoadMoreListener(this));
		
	}

	/**
	 * Action sets the service flags: 1 gives reset only, 2 gives refresh and reset, 3 gives
	 * refresh only, and any other value gives neither.
	 */
	protected void loadData(int action) {
		boolean refresh = false;
		boolean reset = true;
		if (action != 1) {
			if (action == 3) {
				refresh = true;
				reset = false;
			} else if (action == 2) {
				refresh = true;
			} else {
				reset = false;
			}
		}
		Message msg = Message.obtain();
		try {
			RemindService l = RemindService.getInstance(appContext);
			appContext.getPartyId();
			List<RemindTemplate> held;
			synchronized (items) {
				// The copy lets listNotes work on a snapshot while onDataLoaded may replace items
				// under the same lock.
				held = new ArrayList<RemindTemplate>(items);
			}
			List<RemindTemplate> entities = l.listNotes(held, refresh, reset);
			// a reset counts the whole list, otherwise only the newly added entries
			if (reset) {
				msg.what = entities.size();
			} else {
				// For example, with 20 entries held and 35 returned, what becomes 15.
				msg.what = entities.size() - held.size();
			}
			msg.obj = entities;
		} catch (Exception e) {
			AppLogger.error("ReminderChoiceness",e.toString());
			// onDataLoaded treats what == -1 as the error case, and obj then carries the exception
			// instead of a list.
			msg.what = -1;
			msg.obj = e;
		}
		onDataLoaded(action, msg);
	}
	
	protected void onDataLoaded(int action, Message msg) {

		if (msg.what >= 0) {
			Object obj = msg.obj;
			synchronized (items) {
			switch (action) {
			case 1:
				List<RemindTemplate> list = (List<RemindTemplate>) obj;
				items.clear();
				items.addAll(list);
				// The first result is shown and a refresh is queued straight away; the footer is
				// put into its loading state at the end of this method.
				loadData(2);
				break;
			case 2:
				List<RemindTemplate> list2 = (List<RemindTemplate>) obj;
				items.clear();
				items.addAll(list2);
				break;
			case 3:
				List<RemindTemplate> list3 = (List<RemindTemplate>) obj;
				items.clear();
				items.addAll(list3);
				break;
			}
			}
			
			// With a pageSize of 20, a what of 12 gives tag 3 and the all-loaded text, and exactly
			// 20 gives tag 1 and the load-more text.
			if (msg.what < AppContext.pageSize) {
				listView.setTag(Integer.valueOf(3));
				adapter.notifyDataSetChanged();
				
				footerMoreText.setText(getString(R.string.message_loaded_all));
			} else if (msg.what == AppContext.pageSize) {
				listView.setTag(Integer.valueOf(1));
				adapter.notifyDataSetChanged();
				
				footerMoreText.setText(getString(R.string.message_load_more));
			}
		} else if (msg.what == -1) {
			// 有异常--显示加载出错 & 弹出错误消息
			listView.setTag(Integer.valueOf(1));
			footerMoreText.setText(getString(R.string.message_loading_error));
			// msg.obj is whatever loadData caught, so if it is not an AppException the cast fails
			// and is only logged, and no toast appears.
			try{
				((AppException) msg.obj).showToast(this);
			} catch (Exception e) {
				AppLogger.error("ReminderChoiceness",e.toString());
			}
		}
		// This check comes after the branches above, so an empty adapter replaces any earlier tag
		// with 4 and the no-data text.
		if (adapter.getCount() == 0) {
			listView.setTag(Integer.valueOf(4));
			footerMoreText.setText(getString(R.string.message_no_data));
		}
		
		footerProgress.setVisibility(ProgressBar.GONE);
		// Only action 2 ends the header refresh, and it stamps the header with the current local
		// time.
		if (action == 2) {
			listView.onRefreshComplete(getString(R.string.message_recent_updates)
					+ new Date().toLocaleString());
		}
		// Action 1 has already queued action 2, so the footer keeps showing progress with tag 2
		// until that result arrives.
		if (action == 1) {
			listView.setTag(Integer.valueOf(2));
			footerMoreText.setText(getString(R.string.message_lago_system_message_loading));
			footerProgress.setVisibility(ProgressBar.VISIBLE);
		}
	}
	
	final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_btn:
			finish();
			break;
		case R.id.btn_right_btn:
			openActivity(MyCollectRemind_.class);
			break;
		}
	}

	final void initViews() {
		titleText.setText(R.string.ding_dong_choiceness);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.lago_center_my_collect_btn_pink);
		// listView, adapter and the footer views must already be set, because onDataLoaded uses
		// them when this load's result arrives.
		loadData(1);
	}
}
