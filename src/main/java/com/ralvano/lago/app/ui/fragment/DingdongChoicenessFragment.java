/*
 * Shows a pull-to-refresh list of RemindTemplate entries from RemindService, with a footer that
 * reports the loading state. initView wires the footer, adapter and listeners, then starts
 * loadData(1). loadData turns its flag into refresh and replace options, fetches the list and
 * sends a Message whose what field holds the new-row count, or -1 on error. handleResult replaces
 * items, sets the list tag and footer message, and on flag 1 starts the refresh load.
 */
package com.ralvano.lago.app.ui.fragment;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.RemindTemplate;
import com.ralvano.lago.app.sync.RemindService;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.widget.PullToRefreshListView;
import com.ralvano.lago.app.widget.detail.FooterViewFactory;
import com.ralvano.lago.app.widget.detail.ListFooterView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * Lago精选栏目
 *
 */
public class DingdongChoicenessFragment extends Fragment {

	PullToRefreshListView listView;
	
	ListFooterView footerView;

	ChoicenessAdapter adapter=null;
	
	/**
	 * Guarded by its own monitor, because fetching and applying results may run on different
	 * threads.
	 */
	List<RemindTemplate> items = new ArrayList<RemindTemplate>();

	AppContext appContext;
	
	final void initView() {
		footerView = FooterViewFactory.create(getActivity());
		listView.addFooterView(footerView);
		adapter = new ChoicenessAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChoicenessItemClickListener(this));
		listView.setOnScrollListener(new ChoicenessScrollListener(this));


		listView.setOnRefreshListener(new ChoicenessRefreshListener(this));
		
		loadData(1);
	}

	protected void loadData(int flag) {
		// Flag 1 gives replace without refresh, 2 gives refresh with replace, 3 gives refresh
		// without replace, and any other value gives neither.
		boolean refresh = false, replace = true;
		if (flag != 1) {
			if (flag == 3) {
				refresh = true;
				replace = false;
			} else if (flag == 2) {
				refresh = true;
			} else {
				replace = false;
			}
		}

		Message msg = Message.obtain();
		try {
			RemindService service = RemindService.getInstance(appContext);
			appContext.getPartyId();
			List<RemindTemplate> held;
			synchronized (items) {
				held = new ArrayList<RemindTemplate>(items);
			}
			List<RemindTemplate> templates = service.listNotes(held,refresh,
					replace);
			// With replace, the whole list counts. Otherwise only its growth counts: 25 returned
			// with 15 held gives 10.
			if (replace) {
				msg.what=templates.size();
			} else {
				msg.what=templates.size()-held.size();
			}
			msg.obj = templates;
		} catch (Exception e) {
			AppLogger.error("ReminderChoiceness", e.toString());
			// Any exception, not only AppException, gives -1. handleResult's cast then fails for
			// other kinds, and the error is only logged.
			msg.what = -1;
			msg.obj = e;
		}

		handleResult(flag, msg);
	}

	protected void handleResult(int flag, Message msg) {

		if (msg.what >= 0) {

			List<RemindTemplate> templates=null;
			
			synchronized (items) {
			// All three flags replace items with the returned list. Only flag 1 also starts the
			// refresh load, and it does so while still holding the lock.
			switch (flag) {
			case 1:// 首次加载，随后刷新
				templates= (List<RemindTemplate>) msg.obj;
				items.clear();
				items.addAll(templates);
				loadData(2);
				break;
			case 2:// 刷新
				templates = (List<RemindTemplate>) msg.obj;
				items.clear();
				items.addAll(templates);
				break;
			case 3: // 滚动加载
				templates = (List<RemindTemplate>) msg.obj;
				items.clear();
				items.addAll(templates);
				break;
			}
			}

			// 判断是否还有更多数据
			if (msg.what < AppContext.pageSize) {
				listView.setTag(3);// 已经加载完
				adapter.notifyDataSetChanged();
				footerView.setMessage(R.string.message_loaded_all);
			} else if (msg.what == AppContext.pageSize) {
				listView.setTag(1);// 允许加载
				adapter.notifyDataSetChanged();
				footerView.setMessage(R.string.message_load_more);
			}

		} else if (msg.what == -1) {
			// 有异常，显示加载出错 & 弹出错误消息
			listView.setTag(1);
			footerView.setMessage(R.string.message_loading_error);
			// 弹出错误消息
			try {
				AppException exc = (AppException) msg.obj;
				exc.showToast(getActivity());
			} catch (Exception e) {
				AppLogger.error("ReminderChoiceness", e.toString());
			}
		}

		// Runs after both success and error, overriding the tag and message set above whenever the
		// adapter is empty.
		if (adapter.getCount() == 0) {
			listView.setTag(4);// 无数据
			footerView.setMessage(R.string.message_no_data);
		}

		footerView.setProgressVisibility(View.GONE);

		if (flag == 2) {
			listView.onRefreshComplete((new StringBuilder()).append(
					getString(R.string.message_recent_updates)).append(
					(new Date()).toLocaleString()).toString());
		}

		// Set last, so the first load shows loading until the refresh load started in case 1
		// reports back.
		if (flag == 1) {
			listView.setTag(2);// 正在加载中
			footerView.showLoading();
		}

	}

}
