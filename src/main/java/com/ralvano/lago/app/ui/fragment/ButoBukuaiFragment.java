/*
 * Shows a list of FamilyMemberDetail rows loaded through MessageSyncManager, under a header with a
 * title, a message and three buttons that share one click listener. initView wires the header,
 * footer, adapter and listeners, then calls loadHeader and loadData(1). loadData copies items,
 * fetches a page, counts unread entries and hands a Message to handleResult. handleResult replaces
 * items, sets the footer text and the list view's tag, and shows or hides the operation area. A
 * load with reloadType 1 is always followed by one with reloadType 2, and only reloadType 2 stamps
 * the refresh time and starts the notice sync.
 */
package com.ralvano.lago.app.ui.fragment;

import android.content.Context;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyMemberDetail;
import com.ralvano.lago.app.bean.LagoItem;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.sync.MessageSyncManager;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.widget.sticky.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ButoBukuaiFragment extends Fragment {

	TextView titleView;
	
	/**
	 * Static, so every instance of this fragment shares it, and it outlives the view unless
	 * onDestroyView clears it.
	 */
	public static TextView newDataCountView;

	StickyListHeadersListView listView;
	
	ButoBukuaiAdapter adapter;

	/**
	 * Every read and write locks on the list itself, because loading and applying results may run
	 * on different threads.
	 */
	List<FamilyMemberDetail> items = new ArrayList<FamilyMemberDetail>();

	View headerView;
	
	TextView headTitleView;
	
	TextView headContentView;
	
	RelativeLayout operationArea;

	TextView interactCountView;

	Button ideaButton;

	TextView bugFeedbackButton;

	TextView tuchaoButton;
	
	View footerView;
	
	AppContext appContext;
	
	TextView footerMoreView;

	ProgressBar progressBar;
	
	int totalCount=0;

	private View.OnClickListener clickListener = new ButoBukuaiClickListener(this);

	/**
	 * Starts from the built-in string for the two known keys and an empty string for any other
	 * key. It then prefers the stored item's bytes, decoded as UTF-8, whenever that array is
	 * non-empty. If decoding throws, the error is logged and the built-in text is kept.
	 */
	private String getTextByKey(String key) {
		String content = "";
		if ("LGFE000001".equals(key)) {
			content = ButoBukuaiFragment.this
					.getString(R.string.butu_bukuai_title);
		} else if ("LGFE000002".equals(key)) {
			content = ButoBukuaiFragment.this
					.getString(R.string.butu_bukuai_content);
		}
		LagoItem item = LagoService.getInstance(appContext).getLago(key);
		// 没有本地提示语，则使用客户端默认提示语
		if (item.getImage().length > 0) {
			try {
				content = new String(item.getImage(), "UTF-8");
			} catch (Exception e) {
				AppLogger.error("ButoBukuaiFragment", e.toString());
			}
		}
		return content;
	}

	final void initView() {
		titleView.setText("不吐不快");
	
		headerView = LayoutInflater.from(ButoBukuaiFragment.this.getActivity())
				.inflate(R.layout.buto_bukuai_head, null);
		
		headTitleView = (TextView) headerView.findViewById(R.id.tv_buto_bukuai_head_title);
		headContentView = (TextView) headerView.findViewById(R.id.tv_buto_bukuai_head_content);
		operationArea = (RelativeLayout) headerView.findViewById(
				R.id.rl_buto_bukuai_operation_area);
		interactCountView = (TextView) headerView.findViewById(
				R.id.tv_interact_count);
		ideaButton = (Button) headerView
				.findViewById(
				R.id.btn_idea_to);
		bugFeedbackButton = (Button) headerView.findViewById(
				R.id.btn_bug_feed_back);
		tuchaoButton = (Button) headerView.findViewById(
				R.id.btn_tuchao_product);
		ideaButton.setOnClickListener(clickListener);
		bugFeedbackButton.setOnClickListener(clickListener);
		tuchaoButton.setOnClickListener(clickListener);

		footerView = LayoutInflater.from(ButoBukuaiFragment.this.getActivity())
				.inflate(R.layout.listview_footer, null);
		footerMoreView = (TextView) footerView
				.findViewById(R.id.listview_foot_more);
		progressBar = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);

		// 初始化列表
		adapter = new ButoBukuaiAdapter(this);

		listView.a(headerView);
		listView.b(footerView);
		listView.a(adapter);

		listView.a(new ButoBukuaiScrollListener(this));
		listView.a().a(new ButoRefreshListener(this));

		loadHeader();
		loadData(1);

	}

	/**
	 * 加载列表数据
	 * 
	 * @param reloadType
	 *            重载加载模式
	 */
	public void loadData(int reloadType) {

		Message msg = Message.obtain();

		try {

			// The copy is taken under the lock so the sync manager works on a stable list while
			// handleResult may be replacing items.
			List<FamilyMemberDetail> shown;
			synchronized (items) {
				shown = new ArrayList<FamilyMemberDetail>(items);
			}
			List<FamilyMemberDetail> notes = MessageSyncManager.getInstance(
					appContext).loadMessagePage(appContext, shown,
					reloadType);
			totalCount = MessageSyncManager.getInstance(
					appContext).countUnread(appContext.getPartyId());
			msg.obj = notes;
			// arg1 counts the newly fetched rows. For a scroll load (3) it is the growth over what
			// was shown: 30 rows returned with 20 shown gives 10. The other modes count the whole
			// returned list.
			if (reloadType == 3) {
				msg.arg1 = notes.size() - shown.size();
			} else {
				msg.arg1 = notes.size();
			}
			msg.what = 20;
		} catch (AppException e) {
			msg.what = -1;
			msg.obj = e;
		}

		handleResult(msg, reloadType);

		// The first load (1) chains a refresh load (2), which starts only after the first result
		// has been passed to handleResult.
		if (reloadType == 1) {
			loadData(2);
		}
	}

	/**
	 * 处理操作结果
	 */
	void handleResult(Message msg, int reloadType) {
		
		// Results that arrive after the fragment is detached are dropped, since getString and
		// getActivity need a host.
		if (ButoBukuaiFragment.this.isAdded()) {
			if (msg.what == 20) {
				List<FamilyMemberDetail> notes = (List<FamilyMemberDetail>) msg
						.obj;
				synchronized (items) {
					this.items.clear();
					this.items.addAll(notes);
				}
				adapter.notifyDataSetChanged();

				// 如果返回数据小于分页大小，将按钮设置为已经无新数据状态
				if (msg.arg1 < AppContext.pageSize) {
					// For example, with a page size of 20, a load that brought 7 new rows marks
					// the list as complete, while 20 rows offer more.
					listView.setTag(3);
					footerMoreView
							.setText(ButoBukuaiFragment.this
									.getString(R.string.message_loaded_all));
				} else if (msg.arg1 >= AppContext.pageSize) {
					listView.setTag(1);
					footerMoreView
							.setText(ButoBukuaiFragment.this
									.getString(R.string.message_load_more));
				}

			} else if (msg.what == -1) {
				listView.setTag(1);
				footerMoreView
						.setText(ButoBukuaiFragment.this
								.getString(R.string.message_loading_error));

				try {
					AppException exc = (AppException) msg.obj;
					exc.showToast(getActivity());
				} catch (Exception e) {
					AppLogger.error("ButoBukuaiFragment", e.toString());
				}
			}
			// Checked after both branches, so an empty list overrides the tag and footer text
			// chosen above.
			if(adapter.getCount()==0){
				operationArea.setVisibility(View.VISIBLE);
				listView.setTag(4);
				footerMoreView
						.setText(ButoBukuaiFragment.this
								.getString(R.string.message_no_data));
			}
			else {
				operationArea.setVisibility(View.GONE);
			}
			progressBar.setVisibility(View.GONE);

			if (reloadType == 2) {
				listView.a()
						.a(new StringBuilder()
								.append(ButoBukuaiFragment.this
										.getString(R.string.message_recent_updates))
								.append(new Date().toLocaleString()).toString());
				FragmentActivity activity = getActivity();
				appContext.getPartyId();
				CommonUtils.startNoticeSync((Context) activity);
			}
			// Set last, so the first load leaves the footer in its loading state with the progress
			// bar shown until the chained refresh reports back.
			if (reloadType == 1) {
				listView.setTag(2);
				footerMoreView
						.setText(ButoBukuaiFragment.this
								.getString(R.string.message_lago_system_message_loading));
				progressBar.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * 系统菜单选择
	 */
	final void onHomeMenuClick(View view) {
		// The host activity must be a Main, or the cast throws.
		switch (view.getId()) {

		case R.id.iv_home_menu:
			((Main) getActivity()).toggleMenu();
			break;
		}
	}

	void setHeader(String title, String content) {

		headTitleView.setText(title);
		headContentView.setText(content);

	}

	/**
	 * 加载页眉提示语
	 */
	void loadHeader() {

		setHeader(getTextByKey("LGFE000001"), getTextByKey("LGFE000002"));
	}

	@Override
	public void onDestroyView() {
		// Clears the shared static only when it still points at this fragment's own view, which
		// leaves a view bound by another instance untouched.
		if (getView() != null && newDataCountView == getView().findViewById(R.id.tv_menu_new_data_count)) {
			newDataCountView = null;
		}
		super.onDestroyView();
	}

	
}
