/*
 * Shows the events of one recurring lago, read from the local DraftDao, as a pull-to-refresh list
 * under a header card. initView reads the intent extras, loads the lago into the header and starts
 * the first load. loadItems snapshots the current items, queries the DAO and passes the result to
 * onLoadResult. That method replaces the list, drops comment events unless the lago has finished,
 * updates the footer and, after a first load, chains a pull refresh. A receiver for the cycle
 * refresh action lives from initView to onDestroy. The share button builds an encrypted link and
 * opens a platform menu.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoEvent;
import com.ralvano.lago.app.bean.Note;
import com.ralvano.lago.app.enums.LagoState;
import com.ralvano.lago.app.enums.PushEvent;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AesEncryptor;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.widget.PullToRefreshListView;
import com.ralvano.lago.app.widget.SharePopup;
import com.ralvano.lago.app.widget.detail.FooterViewFactory;
import com.ralvano.lago.app.widget.detail.LagoCardView;
import com.ralvano.lago.app.widget.detail.LagoHeadView;
import com.ralvano.lago.app.widget.detail.ListFooterView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LagoCycleEvent extends BaseActivity implements Handler.Callback, PlatformActionListener {

	TextView titleView;

	Button backButton;

	Button rightButton;

	PullToRefreshListView listView;

	long lagoId;
	long partyId;
	long familyId;
	String familyName;

	private LagoCardView headerView;
	ListFooterView footerView;
	/**
	 * Shared with the adapter. loadItems and onLoadResult lock on it while copying or replacing
	 * its contents.
	 */
	List<LagoEvent> items = new ArrayList<LagoEvent>();
	private LagoCycleEventAdapter adapter;
	Note lago;
	private boolean isJoined = false;
	private LagoCycleRefreshReceiver refreshReceiver;

	final void initView() {
		rightButton.setVisibility(View.VISIBLE);// 显示分享图标
		rightButton.setBackgroundResource(R.drawable.share_btn);
		headerView = LagoHeadView.create(this);
		footerView = FooterViewFactory.create(this);
		adapter = new LagoCycleEventAdapter(this, items);

		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new LagoCycleItemClickListener(this));
		listView.setOnScrollListener(new LagoCycleScrollListener(this));
		listView.setOnRefreshListener(new LagoCycleRefreshCallback(this));

		refreshReceiver = new LagoCycleRefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralvano.lago.app.action.LAGO_CYCLE_REFRESH_ACTION");
		// From API 33 a runtime-registered receiver must declare its export state, and
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(refreshReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(refreshReceiver, filter);
		}

		lagoId = getIntent().getLongExtra("lagoId", 0L);
		partyId = getIntent().getLongExtra("partyId", 0L);
		// Without a familyId extra the current family is used, while missing lagoId and partyId
		// default to 0.
		familyId = getIntent().getLongExtra("familyId", appContext.getCurrentFamilyId());
		familyName = getIntent().getStringExtra("familyName");
		titleView.setText("循环拉钩");

		// Runs before the first load and its nested refresh, so lago is set while they
		// filter comments.
		loadLago();
		if (items.isEmpty()) {
			loadItems(1);// 首次加载
		}
	}

	private void loadLago() {
		// The header and the share menu dereference lago directly, so the DAO must find a record
		// for these ids.
		lago = DraftDao.getInstance(appContext).getLago(lagoId, appContext.getPartyId(), familyId);
		headerView.bind(lago, familyId, familyName);
		headerView.bindStatistics(lago.getAttachments());
	}

	protected final void markRead(int selectedIndex) {
		// Converts the adapter position into a child index among the visible rows. Positions above
		// the first visible row have no child view and are skipped. Example: position 7 with first
		// visible 5 gives child 2.
		int visiblePosition = listView.getFirstVisiblePosition();
		if (selectedIndex - visiblePosition >= 0) {
			View mView = listView.getChildAt(selectedIndex - visiblePosition);
			LagoCycleEventViewHolder holder = (LagoCycleEventViewHolder) mView.getTag();

			holder.unreadView = (TextView) mView.findViewById(R.id.tv_lago_cycle_un_read_count);
			holder.unreadView.setVisibility(View.INVISIBLE);
			try {
				// The item index is the adapter position minus 3. An index outside the list throws
				// and is only logged.
				int unReadCount = items.get(selectedIndex - 3).getInteractCount();
				// Copies the interaction count into the participant count, the same pair of values
				// the row's unread badge has just hidden.
				items.get(selectedIndex - 3).setParticipantCount(unReadCount);
			} catch (Exception e) {
				AppLogger.error("LagoCycleEvent", e.toString());
			}
		}
	}

	void onLoadResult(Message msg) {

		// msg.what holds a non-negative result count, or -1 when loading failed.
		if (msg.what >= 0) {
			int resultSize = msg.what;
			Object obj = msg.obj;
			int lvDataState = msg.arg2;

			synchronized (items) {
			switch (msg.arg1) {
			case 1:// 首次加载
			case 2:// 下拉刷新
			case 3:// 滚动加载
				// The cast requires the DAO to return a CopyOnWriteArrayList. Removing from it
				// inside the for-each is allowed because its iterator walks a snapshot.
				CopyOnWriteArrayList<LagoEvent> list = (CopyOnWriteArrayList<LagoEvent>) obj;
				// Every action replaces the whole list, so the DAO result must already include the
				// held items.
				items.clear();

				boolean isAllowComment = false;

				if(lago != null){
					String editor = lago.getEditor();
					// Comment events are kept only when the editor field equals the success or
					// failure code. A null lago drops them all.
					if (LagoState.LAGO_SUCCESS.code.equals(editor) || LagoState.LAGO_FAILTURE.code.equals(editor)) {
						isAllowComment = true;
					}
				}
				// 未完成拉钩无评论
				if (!isAllowComment) {
					for (LagoEvent note : list) {
						if (PushEvent.COMMENT_EVENT.code.equals(note.getEventType())) {
							list.remove(note);
						}
					}
				}
				items.addAll(list);
				break;
			}
			}

			// 结果小于分页数说明已经加载完毕
			if (msg.what < AppContext.pageSize) {
				listView.setTag(3);// 已全部加载
				adapter.notifyDataSetChanged();
				footerView.setMessage(getString(R.string.message_loaded_all));
			} // 不小于分页数说明还没加载完毕
			else if (msg.what >= AppContext.pageSize) {
				listView.setTag(1);// 还可加载更多
				adapter.notifyDataSetChanged();
				footerView.setMessage(getString(R.string.message_load_more));
			}
		} // 有异常--显示加载出错 & 弹出错误消息
		else if (msg.what == -1) {
			// After an error the list goes back to the load-more state. If msg.obj is not an
			// AppException, the cast fails and only a log entry results.
			listView.setTag(1);
			footerView.setMessage(getString(R.string.message_loading_error));
			try {
				((AppException) msg.obj).showToast(this);
			} catch (Exception e) {
				AppLogger.error("LagoCycleEvent", e.toString());
			}
		}
		// This runs after either branch, so an empty adapter overrides the earlier tag with 4.
		if (adapter.getCount() == 0) {
			listView.setTag(4);// 无数据
			footerView.setMessage(getString(R.string.message_no_data));
		}
		footerView.setProgressVisibility(View.GONE);

		// A pull refresh also reloads the header lago and stamps the refresh time on the list.
		if (msg.arg1 == 2) {
			loadLago();
			listView.onRefreshComplete(new StringBuilder().append(getString(R.string.message_recent_updates))
					.append(new Date().toLocaleString()).toString());
		}
		// 首次加载后再刷新一次
		if (msg.arg1 == 1 && msg.what >= 0) {
			listView.setTag(2);// 加载中
			footerView.showLoading();
			loadItems(2);
		}
	}

	final void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_btn:
			finish();
			break;
		case R.id.btn_right_btn:
			showShareMenu(v);
			break;
		}
	}

	void loadItems(int action) {
		boolean isRefresh = false;
		boolean isOlder = false;

		Message msg = Message.obtain();
		// Action 1 asks for older items without refresh, 3 for a refresh without older items, and
		// 2 for both. Any other action leaves both flags false.
		if (action == 1) {// 首次加载
			isRefresh = false;
			isOlder = true;
		} else if (action == 3) {// 滚动加载
			isRefresh = true;
			isOlder = false;
		} else if (action == 2) {// 下拉刷新
			isRefresh = true;
			isOlder = true;
		}
		try {
			List<LagoEvent> held;
			synchronized (items) {
				// The DAO receives a copy taken under the lock, so it works on a stable list while
				// the shared one may still change.
				held = new ArrayList<LagoEvent>(items);
			}
			List<LagoEvent> evtList = DraftDao.getInstance(appContext).getCycleEvents(lagoId, appContext.getPartyId(), held, isRefresh, isOlder);
			// With isOlder set, the returned size is reported. Otherwise only the new items count,
			// so 30 returned with 20 held reports 10.
			if (isOlder)
				msg.what = evtList.size();
			else
				msg.what = evtList.size() - held.size();
			msg.obj = evtList;
		} catch (Exception e) {
			AppLogger.error("LagoCycleEvent", e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		msg.arg1 = action;
		// The result is handled synchronously on the calling thread and touches views, so
		// loadItems must run on the UI thread.
		onLoadResult(msg);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 用代码去触发点击事件
		showShareMenu(rightButton);
		return true;
	}

	private void showShareMenu(View anchor) {
		// The encryptor's "result" and "cbc" entries become the link's id and vector parameters.
		Map<String, String> encryptMap = AesEncryptor.encrypt(String.valueOf(lago.getRecordId()));
		StringBuffer downloadUrlBuffer = new StringBuffer();
		downloadUrlBuffer.append("http://app.example/lago/share/lago");
		downloadUrlBuffer.append("?id=").append(encryptMap.get("result")).append("&vector=").append(encryptMap.get("cbc"));
		final String content = downloadUrlBuffer.toString();
		// The share text comes from a string resource filled with the lago's location and the
		// link.
		final String title = getString(R.string.lago_share_doc, lago.getLocation(), content);
		List<String> shareToItems = new ArrayList<String>();
		shareToItems.add(getString(R.string.share_to_sina_weibo));
		shareToItems.add(getString(R.string.share_to_weixin_friend_cycle));
		shareToItems.add(getString(R.string.share_to_weixin_friend));
		shareToItems.add(getString(R.string.share_to_qq_zone));
		shareToItems.add(getString(R.string.share_to_tencent_weibo));
		shareToItems.add(getString(R.string.share_to_more));
		// A new popup is built on each call and is shown unless it already reports itself showing.
		SharePopup menu = new SharePopup(this, anchor, shareToItems, new LagoCycleShareListener(this, title, content), theme);
		if (menu.isShowing()) {
			menu.dismiss();
		} else {
			menu.show();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		int id = msg.what;
		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// UIHandler delivers this to handleMessage with this activity as callback. what is 1 here,
		// 2 for complete and 3 for error, with the action in arg1 and the platform in obj.
		Message msg = Message.obtain();
		msg.what = 1;
		msg.arg1 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		Message msg = Message.obtain();
		msg.what = 2;
		msg.arg1 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable error) {
		Message msg = Message.obtain();
		msg.what = 3;
		msg.arg1 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		// Releases the receiver registered in initView.
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ShareSDK is started here and stopped again in onDestroy.
		ShareSDK.initSDK(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume. headerView must already exist, so initView has to run before
		// the first onResume.
		isJoined = DraftDao.getInstance(appContext).isJoined(appContext.getPartyId(), lagoId);
		headerView.setAlarmClockState(isJoined);
	}

	@Override
	protected void onPause() {
		// Stops any voice playback when the screen leaves the foreground.
		appContext.stopVoice();
		super.onPause();
	}
}
