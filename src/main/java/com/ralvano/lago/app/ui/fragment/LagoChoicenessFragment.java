/*
 * Lists the family lago templates with pull-to-refresh and a load-more footer, and opens the
 * user's collection screen. setupList wires the list and adapter over templates, reads the box
 * list and calls loadTemplates(1). loadTemplates asks TemplateSyncManager for templates of the
 * family box and packs the outcome into a Message. In it, what holds a count or -1, arg1 holds the
 * load type and obj holds the list or the exception. handleLoadResult copies the list into
 * templates and sets the list tag and footer text. openMyCollect uses the cached box list or goes
 * through fetchBoxes and onBoxesFetched before starting MyBoxCollect.
 */
package com.ralvano.lago.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.adapter.LagoBoxDetailsAdapter;
import com.ralvano.lago.app.bean.MyLagoTemplate;
import com.ralvano.lago.app.beanview.BoxListResponse;
import com.ralvano.lago.app.beanview.SelectItem;
import com.ralvano.lago.app.enums.LagoListType;
import com.ralvano.lago.app.sync.TemplateSyncManager;
import com.ralvano.lago.app.ui.lago.MyBoxCollect;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.widget.PullToRefreshListView;
import com.ralvano.lago.app.widget.detail.FooterViewFactory;
import com.ralvano.lago.app.widget.detail.ListFooterView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LagoChoicenessFragment extends Fragment {

    AppContext appContext; // 全局对象

	PullToRefreshListView listView;
	LagoBoxDetailsAdapter adapter;
	/**
	 * Locked on itself while copied in loadTemplates and refilled in handleLoadResult.
	 */
	List<MyLagoTemplate> templates = new ArrayList<MyLagoTemplate>();
	/**
	 * Starts empty, so loadTemplates fetches boxes itself if setupList could not.
	 */
	private BoxListResponse boxList = new BoxListResponse();
	String boxType;

	RelativeLayout emptyView;

	ListFooterView loadMoreFooter;

	final void setupList() {

		loadMoreFooter = FooterViewFactory.create(getActivity());
		listView.addFooterView(loadMoreFooter);
		adapter = new LagoBoxDetailsAdapter(getActivity(), templates);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new LagoChoicenessItemClickListener(this));
		listView.setOnScrollListener(new LagoChoicenessScrollListener(this));
		listView.setOnRefreshListener(new LagoChoicenessRefreshListener(this));
		boxType = LagoListType.LAGO_WITH_FAMILY.code;

		if (boxType.equals(LagoListType.MY_COLLECT.code)) {
			if (templates != null && templates.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
		try {
			// A failure here is only logged and boxList keeps its previous value, which
			// loadTemplates refetches if it holds no boxes.
			boxList = TemplateSyncManager.getInstance(appContext).loadTemplateView(appContext.getPartyId(), false);
		} catch (AppException e) {
			AppLogger.error("LagoChoicenessFragment", e.toString());
		}
		loadTemplates(1);
	}

	/**
	 * 加载模板列表，loadType：1 首次加载，2 下拉刷新，3 翻页
	 */
	void loadTemplates(final int loadType) {
		Message msg = Message.obtain();
		boolean del = true;
		boolean append;
		// The load type picks the flags for the sync manager: 1 gives append false, del true; 2
		// gives append true, del true; 3 gives append true, del false; any other value gives both
		// false.
		if (loadType == 1) {
			append = false;
		} else if (loadType == 3) {
			append = true;
			del = false;
		} else if (loadType == 2) {
			append = true;
		} else {
			append = false;
			del = false;
		}
		try {
			if (boxList.getBoxes().size() <= 0) {
				boxList = TemplateSyncManager.getInstance(appContext).loadTemplateView(appContext.getPartyId(), true);
			}
			// Both ids stay 0 when no box has the family subtitle.
			long lagoBoxId = 0;
			long myLagoBoxId = 0;
			for (SelectItem item : boxList.getBoxes()) {
				if (item.getSubtitle().equals(LagoListType.LAGO_WITH_FAMILY.code)) {
					lagoBoxId = item.getLagoBoxId();
					myLagoBoxId = item.getMyLagoBoxId();
					break;
				}
			}
			List<MyLagoTemplate> current;
			synchronized (templates) {
				// The sync manager gets a copy taken under the lock rather than the live list that
				// handleLoadResult clears and refills.
				current = new ArrayList<MyLagoTemplate>(templates);
			}
			List<MyLagoTemplate> result = TemplateSyncManager.getInstance(appContext).loadTemplates(lagoBoxId,
					appContext.getPartyId(), myLagoBoxId, boxType, current, append, del);
			// With del set the count is the whole result; otherwise it is only the added rows, so
			// 20 held templates and a 35-item result give 15.
			if (del) {
				msg.what = result.size();
			} else {
				msg.what = result.size() - current.size();
			}
			msg.obj = result;
		} catch (Exception e) {
			AppLogger.error("LagoChoicenessFragment", e.toString());
			// -1 marks failure for handleLoadResult, which then shows the exception carried in
			// obj.
			msg.what = -1;
			msg.obj = e;
		}
		msg.arg1 = loadType;
		handleLoadResult(msg);
	}

	void handleLoadResult(Message msg) {
		if (msg.what >= 0) {
			int size = msg.what;
			List<MyLagoTemplate> lst = (List<MyLagoTemplate>) msg.obj;
			int act = msg.arg2;
			synchronized (templates) {
			// Every load type replaces templates with the returned list; only the first load goes
			// on to request a refresh.
			switch (msg.arg1) {
			case 1:
				List<MyLagoTemplate> _savedata = lst;
				templates.clear();// 先清除原有数据
				templates.addAll(_savedata);// 添加新数据
				loadTemplates(2);
				break;
			case 2:
				List<MyLagoTemplate> _savedata1 = lst;
				templates.clear();// 先清除原有数据
				templates.addAll(_savedata1);// 添加新数据
				break;
			case 3:
				List<MyLagoTemplate> _savedata2 = lst;
				templates.clear();// 先清除原有数据
				templates.addAll(_savedata2);// 添加新数据
				break;
			}
			}
			// Fewer rows than pageSize means everything is loaded (tag 3); exactly pageSize means
			// more may follow (tag 1).
			if (msg.what < AppContext.pageSize) {
				listView.setTag(Integer.valueOf(3));

				adapter.notifyDataSetChanged();
				loadMoreFooter.setMessage(R.string.message_loaded_all);
			} else if (msg.what == AppContext.pageSize) {
				listView.setTag(Integer.valueOf(1));

				adapter.notifyDataSetChanged();
				loadMoreFooter.setMessage(R.string.message_load_more);

			}
		} else if (msg.what == -1) {

			listView.setTag(Integer.valueOf(1));
			loadMoreFooter.setMessage(R.string.message_loading_error);
			// If obj is not an AppException the failed cast is caught and only logged, so no toast
			// appears.
			try {
				AppException e = (AppException)msg.obj;
				e.showToast(getActivity());
			} catch (Exception e) {
				AppLogger.error("LagoChoicenessFragment", e.toString());
			}
		}
		// Checked last so an empty adapter overrides any tag set above with 4 and the no-data
		// text.
		if (adapter.getCount() == 0) {
			listView.setTag(Integer.valueOf(4));
			loadMoreFooter.setMessage(R.string.message_no_data);
		}

		loadMoreFooter.setProgressVisibility(View.GONE);
		// Only a refresh (type 2) ends the pull-to-refresh header, stamped with the current local
		// time.
		if (msg.arg1 == 2) {
			listView.onRefreshComplete(getString(R.string.message_recent_updates) + new Date().toLocaleString());
		}
		// After a successful first load the refresh started in case 1 is still running, so the
		// footer shows loading with tag 2.
		if (msg.arg1 == 1 && msg.what >= 0) {

			listView.setTag(Integer.valueOf(2));
			loadMoreFooter.showLoading();
		}
	}

	void fetchBoxes() {
		Message msg = Message.obtain();
		try {
			boxList = TemplateSyncManager.getInstance(appContext).loadTemplateView(appContext.getPartyId(), true);
			msg.what = 1;
			msg.obj = boxList;
		} catch (AppException e) {
			AppLogger.error("LagoChoicenessFragment", e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		onBoxesFetched(msg);
	}

	void onBoxesFetched(Message msg) {
		// On success the ids of the box with the collect subtitle go to MyBoxCollect, staying 0 if
		// no box matches.
		if (msg.what == 1) {
			long lagoBoxId = 0;
			long myLagoBoxId = 0;
			for (SelectItem si : boxList.getBoxes()) {
				if (si.getSubtitle().equals(LagoListType.MY_COLLECT.code)) {
					lagoBoxId = si.getLagoBoxId();
					myLagoBoxId = si.getMyLagoBoxId();
					break;
				}
			}
			Intent intent = new Intent(getActivity(), MyBoxCollect.class);
			intent.putExtra("lagoBoxId", lagoBoxId);
			intent.putExtra("myLagoBoxId", myLagoBoxId);
			startActivity(intent);
			this.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else if (msg.what == -1) {
			try {
				AppException e = (AppException)msg.obj;
				e.showToast(getActivity());
			} catch (Exception e) {
				AppLogger.error("LagoChoicenessFragment", e.toString());
			}
		}
	}

	public final void openMyCollect() {
		// With boxes already cached the screen opens at once; otherwise fetchBoxes loads them and
		// onBoxesFetched opens it.
		if (boxList.getBoxes().size() > 0) {
			long lagoBoxId = 0;
			long myLagoBoxId = 0;
			for (SelectItem si : boxList.getBoxes()) {
				if (si.getSubtitle().equals(LagoListType.MY_COLLECT.code)) {
					lagoBoxId = si.getLagoBoxId();
					myLagoBoxId = si.getMyLagoBoxId();
					break;
				}
			}
			Intent intent = new Intent(getActivity(), MyBoxCollect.class);
			intent.putExtra("lagoBoxId", lagoBoxId);
			intent.putExtra("myLagoBoxId", myLagoBoxId);
			startActivity(intent);
			this.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			fetchBoxes();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// Only an OK result for request 1 triggers a refresh through load type 2.
		if (requestCode == 1) {
			loadTemplates(2);
		}
	}
}
