/*
 * Shows the keeper service messages in a pull-to-refresh list with a load-more footer, and marks
 * entries the user has read or handled. onActivityCreated binds the views, builds the adapter over
 * the items list and a KeeperServiceHandler, and starts the first load when items is empty.
 * loadData runs loading on a separate thread, and applyLoadedData replaces items from a
 * MessageListResult. markItemRead and onActivityResult update one entry after its details are
 * opened, turning a list position into an items index by subtracting one.
 */
package com.ralvano.lago.app.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.adapter.MessageCenterAdapter;
import com.ralvano.lago.app.adapter.MessageCenterHolder;
import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.beanview.MessageListResult;
import com.ralvano.lago.app.enums.HandledState;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class KeeperServiceFragment extends Fragment {

	private View rootView;
	AppContext appContext;
	List<ResultDetail> items = new ArrayList<ResultDetail>();
	PullToRefreshListView listView;
	private MessageCenterAdapter adapter;

	private TextView titleView;

	private ImageView menuView;
	private Dialog dialog;

	private View.OnClickListener menuClickListener = new KeeperServiceClickListener(this);

	View footerView;
	TextView footerMoreText;
	ProgressBar footerProgress;
	/**
	 * List position of the last tapped row; onActivityResult reads it as one more than the items
	 * index.
	 */
	int clickedPosition;
	Handler handler;
	/**
	 * Static, so every instance shares it; onDestroyView clears it only when it still points into
	 * this fragment's own view.
	 */
	public static TextView newDataCountView;

	/**
	 * 创建内容
	 * 
	 * @return 消息中心
	 */
	public static KeeperServiceFragment newInstance() {
		KeeperServiceFragment fragment = new KeeperServiceFragment();
		return fragment;
	}

	/**
	 * 用加载结果替换列表数据，返回结果中的标记
	 * 
	 * @param data
	 *            加载结果
	 * @param action
	 *            动作类型
	 */
	boolean applyLoadedData(Object data, int action) {
		// Stays false for any action other than 1, 2 or 3, and those other actions leave items
		// unchanged.
		boolean hasMore = false;
		switch (action) {
		case 1:
		case 2: {
			MessageListResult page = (MessageListResult) data;
			items.clear();
			items.addAll(page.getMessages());
			hasMore = page.isHasNext();
			break;
		}
		// Like actions 1 and 2 this replaces rather than appends: a page of 20 messages with
		// hasNext true leaves items holding those 20 and returns true.
		case 3: {
			MessageListResult page = (MessageListResult) data;
			items.clear();
			items.addAll(page.getMessages());
			hasMore = page.isHasNext();
			break;
		}
		default:
			break;
		}
		return hasMore;
	}

	/**
	 * 跳转到详情后，标记列表中对应账号为已读样式
	 * 
	 * @param position
	 *            位置
	 */
	protected final void markItemRead(int position) {
		// 获取第一条数据的位置，这个位置根据界面中的位置不同而不同
		int number = listView.getFirstVisiblePosition();
		// getChildAt counts only attached rows, so the position is made relative to the first
		// visible one: with first visible 5 and position 7 the child index is 2 and the items
		// index is 6.
		int relatedPosition = position - number;
		// A negative offset means the row has scrolled above the screen, so neither its view nor
		// its item is touched.
		if (relatedPosition >= 0) {
			View v = listView.getChildAt(relatedPosition);
			MessageCenterHolder holder = (MessageCenterHolder) v.getTag();
			holder.content = (TextView) v
					.findViewById(R.id.tv_message_center_message_content);
			holder.content.setTextColor(getResources().getColor(
					R.color.corlor_a2a2a2));
			try {
				items.get(position - 1)
						.setEmail(String.valueOf(HandledState.HAS_HANDLED.value));
			} catch (Exception e) {
				AppLogger.error("KeeperServiceFragment", e.toString());
			}
		}
	}

	/**
	 * 加载数据信息
	 * 
	 * @param handler
	 *            消息处理
	 * @param action
	 *            动作类型，加载或刷新
	 */
	protected final void loadData(final Handler handler, final int action) {
		// Each call starts another thread, with no check for one already running.
		Thread thread = new KeeperServiceLoadThread(this, action, handler);
		thread.start();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleView = (TextView) rootView
				.findViewById(R.id.tv_fragment_title_promtp);
		menuView = (ImageView) rootView.findViewById(R.id.iv_home_menu);
		newDataCountView = (TextView) rootView
				.findViewById(R.id.tv_menu_new_data_count);

		adapter = new MessageCenterAdapter(getActivity(), items);
		footerView = getActivity().getLayoutInflater().inflate(
				R.layout.listview_footer, null);
		footerMoreText = (TextView) footerView
				.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);

		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.prlv_message_center_message_content);// 消息中心列表
		listView.addFooterView(footerView);// 添加底部视图，必须在setAdapter前面
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new KeeperServiceItemClickListener(this));
		listView.setOnScrollListener(new KeeperServiceScrollListener(this));
		listView.setOnRefreshListener(new KeeperServiceRetryListener(this));

		// Built only after the list, adapter and footer views exist because it is handed all of
		// them.
		handler = new KeeperServiceHandler(this,listView,adapter,footerMoreText,footerProgress);

		// Skipping the load when items already holds data means a recreated view reuses the kept
		// list.
		if (items.isEmpty()) {
			loadData(handler, 1);
		}

		appContext = (AppContext) this.getActivity().getApplication();
		titleView.setText(R.string.house_keeper_service);
		menuView.setOnClickListener(menuClickListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with result data is handled; the result code itself is not checked.
		if (data == null || requestCode != 1) {
			return;
		}
		// A missing isHandled extra becomes 0; with clickedPosition 3 and isHandled 1, items index
		// 2 gets type 1.
		int isHandled = data.getIntExtra("isHandled", 0);
		int number = listView.getFirstVisiblePosition();
		int relatedPosition = clickedPosition - number;
		if (relatedPosition >= 0) {
			try {
				items.get(clickedPosition - 1).setType((short) isHandled);
			} catch (Exception e) {
				AppLogger.error("KeeperServiceFragment",e.toString());
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.keeper_service, container, false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (rootView != null && newDataCountView == rootView.findViewById(R.id.tv_menu_new_data_count)) {
			newDataCountView = null;
		}
		super.onDestroyView();
	}

}
