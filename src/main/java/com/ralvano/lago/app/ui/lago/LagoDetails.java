/*
 * Shows one lago's details as a sticky list: a header bound to the lago and its current event, a
 * list of comment summaries, and a footer that reports load state. Data flows from the extras read
 * in initViews into loadData, which either reads the event and comments directly or starts a
 * background thread, and the results come back through handleDetailMessage and
 * handleCommentsResult to update the header, the shared interacts list and the footer. New and
 * resent comments are built into a MediaGroup, shown at the top of the list with a processing
 * status, and handed to PostCommentThread. Sharing builds an encrypted link for a popup, and share
 * callbacks are forwarded to handleMessage through the share library's UIHandler.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;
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
import com.ralvano.lago.app.animation.StrewFlowersView;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.database.LagoDao;
import com.ralvano.lago.app.database.MoodStore;
import com.ralvano.lago.app.enums.CodeGenMode;
import com.ralvano.lago.app.enums.DraftState;
import com.ralvano.lago.app.enums.LagoStatus;
import com.ralvano.lago.app.enums.MediaType;
import com.ralvano.lago.app.enums.PostType;
import com.ralvano.lago.app.enums.ResultCode;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.widget.LoadingDialog;
import com.ralvano.lago.app.widget.sticky.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拉钩详情页，以事件的方式显示拉钩的发布和评论
 */
public class LagoDetails extends BaseActivity implements Handler.Callback, PlatformActionListener {

	// Encapsulate view
	TextView titleView;

	Button shareButton;
	StickyListHeadersListView detailListView;
	StrewFlowersView flowersView;

	// Extras
	long lagoId, partyId, familyId, lagoEventId = 0;
	/**
	 * Event ids passed to the draft store when loading comments; filled only when a positive
	 * lagoEventId extra is given.
	 */
	List<Long> lagoEventIds = new ArrayList<Long>();
	String familyName;

	// Model objects and adapters
	com.ralvano.lago.app.bean.Note lagoBean;
	com.ralvano.lago.app.bean.LagoEvent lagoDetail;
	/**
	 * Backing list of the comment adapter, shared with loading and sending code; writers lock on
	 * it and then call notifyDataSetChanged.
	 */
	List<com.ralvano.lago.app.bean.LagoSummary> interacts = new ArrayList<com.ralvano.lago.app.bean.LagoSummary>();
	private LagoDetailsAdapter commentAdapter;

	// List header and footer
	com.ralvano.lago.app.widget.detail.LagoDetailView headerView;
	com.ralvano.lago.app.widget.detail.ListFooterView footerView;

	// Helper objects
	String audioPath;
	int audioDuration;
	LoadingDialog progressDialog = null;

	// Misc
	boolean isCycle = false;
	/**
	 * Selects the loading path in loadData: 2 reads the event and comments in place, 1 starts
	 * LoadEventsThread, and any other value loads nothing.
	 */
	int entryType = 1;
	private boolean joQueueIn = false;

	/**
	 * Receives header actions; it is attached to the header in initViews.
	 */
	private com.ralvano.lago.app.widget.detail.ActionListener scrollListener = new LagoDetailsActionListener(
			this);

	/**
	 * 重发评论
	 */
	private void resendComment(
			com.ralvano.lago.app.bean.LagoSummary interact, int position) {
		// Rebuilds a MediaGroup from the stored posts so the upload path matches a fresh comment,
		// marks the row as processing and uploads it under the same id. A null interact does
		// nothing, and position must still index that row in interacts.
		if (interact != null) {
			com.ralvano.lago.app.bean.MediaGroup complexContent = new com.ralvano.lago.app.bean.MediaGroup();
			complexContent.setTitle(interact.getText());
			for (com.ralvano.lago.app.bean.LagoPost post : interact.getPosts()) {
				if (PostType.COMMENT_PICTURE.code.equals(post.getAttachFileType())) {
					com.ralvano.lago.app.bean.MediaItem item = new com.ralvano.lago.app.bean.MediaItem();
					item.setType(MediaType.PICTURE.code);
					String uri = post.getContent();
					if (uri.startsWith("file://")) {
						uri = uri.substring("file://".length());
					}
					item.setPath(uri);
					complexContent.getMediaItems().add(item);
				} else if (PostType.COMMENT_AUDIO.code.equals(post
						.getAttachFileType())) {
					com.ralvano.lago.app.bean.MediaItem item = new com.ralvano.lago.app.bean.MediaItem();
					item.setType(MediaType.AUDIO.code);
					item.setPath(post.getContent());
					item.setDuration(post.getDuration());
					complexContent.getMediaItems().add(item);
				}
			}
			interacts.get(position).setSendStatus(ResultCode.PROCESSING.value);
			commentAdapter.notifyDataSetChanged();
			uploadComplexContent(complexContent, interact.getId());
		}
	}

	/**
	 * 启动评论发布任务
	 */
	private void uploadComplexContent(
			com.ralvano.lago.app.bean.MediaGroup content, long textOnlyPostId) {
		// Splits the group into picture paths and one audio clip, then starts a PostCommentThread
		// whose status handler is keyed by textOnlyPostId so the result can be matched to its row.
		String textOnlyMsg = content.getTitle();
		List<com.ralvano.lago.app.bean.MediaItem> mediaItems = content.getMediaItems();
		List<String> complexMsg = new ArrayList<String>();
		// Audio fields are reset on each call so no earlier comment's clip is reused; if there are
		// several audio items, the last one wins.
		audioPath = "";
		audioDuration = 0;
		// Retrieve posts
		for (com.ralvano.lago.app.bean.MediaItem item : mediaItems) {
			if (MediaType.PICTURE.code.equals(item.getType())) {
				complexMsg.add(item.getPath());
			} else if (MediaType.AUDIO.code.equals(item
					.getType())) {
				audioPath = item.getPath();
				audioDuration = item.getDuration();
			}
		}
		LagoStatusHandler handler = new LagoStatusHandler(this,
				textOnlyPostId);
		PostCommentThread commentThread = new PostCommentThread(this, handler,
				complexMsg, textOnlyMsg, textOnlyPostId);
		commentThread.start();
	}

	/**
	 * 根据拉钩状态更新头部视图
	 */
	private void updateActionState(String state,
			com.ralvano.lago.app.bean.LagoEvent lagoDetail) {
		// A blank state leaves the header untouched. WAIT_CONFIRM and CANCEL keep whatever alarm
		// visibility reset() leaves. Every other state shows the alarm only when the lago's cover
		// equals the one-time event code, so lagoBean must already be loaded.
		if (!CommonUtils.isBlank(state)) {
			headerView.reset();
			headerView.bindSchedule(lagoDetail);
			if (!state.equals(LagoStatus.LAGO_WAIT_CONFIRM.code)
					&& !state.equals(LagoStatus.LAGO_CANCEL.code)) {
				if (com.ralvano.lago.app.enums.EventType.ONE_TIME_EVENT.code
						.equals(lagoBean.getCover())) {
					// 线下约时事件需要这个按钮
					headerView.setAlarmVisibility(View.VISIBLE);
				} else {
					headerView.setAlarmVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 显示分享弹出框 showShareMenu
	 */
	private void showShareMenu(View anchor) {
		// The lago id is encrypted into a map whose "result" and "cbc" entries become the id and
		// vector query parameters of the shared link.
		Map<String, String> params = com.ralvano.lago.app.util.AesEncryptor
				.encrypt(String.valueOf(lagoBean.getId()));
		StringBuffer sb = new StringBuffer();
		sb.append("http://app.example/lago/share/lago");
		sb.append("?id=").append(params.get("result")).append("&vector=")
				.append(params.get("cbc"));
		// The same link goes both into the share text, after the subject, and to the listener as a
		// separate url.
		String sharedInfo = getString(R.string.lago_share_doc,
				lagoBean.getLagoSubject(), sb.toString());
		String url = sb.toString();
		List<String> items = new ArrayList<String>();
		items.add(getString(R.string.share_to_sina_weibo));
		items.add(getString(R.string.share_to_weixin_friend_cycle));
		items.add(getString(R.string.share_to_weixin_friend));
		items.add(getString(R.string.share_to_qq_zone));
		items.add(getString(R.string.share_to_tencent_weibo));
		items.add(getString(R.string.share_to_more));
		com.ralvano.lago.app.widget.SharePopup shareMore = new com.ralvano.lago.app.widget.SharePopup(
				LagoDetails.this, anchor, items, new ShareMenuListener(this,sharedInfo, url),
				theme);
		if (shareMore.isShowing()) {
			shareMore.dismiss();
		} else {
			shareMore.show();
		}
	}

	/**
	 * 读取站内信内容，内容为空时返回缺省内容
	 */
	private String readMessageText(String messageId) {
		String defaultMessage = getString(R.string.default_innermessage_content);
		com.ralvano.lago.app.bean.LagoItem message = LagoService
				.getInstance(appContext).getLago(messageId);
		// Falls back to the default text when the body is empty, and also when UTF-8 decoding
		// throws, because the failure is only logged.
		if (message.getBody().length > 0) {
			try {
				defaultMessage = new String(message.getBody(),"UTF-8");
			} catch (Exception e) {
				AppLogger.error("LagoDetails", e.toString());
			}
		}
		return defaultMessage;
	}

	/**
	 * Package-level static entry to the private reader; the caller passes the activity explicitly.
	 */
	static String getLagoText(LagoDetails details, String messageId) {
		return details.readMessageText(messageId);
	}

	/**
	 * 更新封面头部内容 refreshHeader
	 */
	void refreshHeader() {
		headerView.bindLago(lagoBean, familyName, familyId);
		// Cycle views skip the count, so the header keeps any count set earlier.
		if (!isCycle)
			headerView.setCount(lagoBean
					.getCount());
	}

	/**
	 * 按入口类型加载数据 loadData
	 */
	void loadData(int mode) {
		// For entryType 2 both calls run on the calling thread, and their results reach the
		// handlers before this method returns.
		if (entryType == 2) {
			loadLagoEvent(lagoEventId);
			loadComments(mode, lagoEventIds);
		} else if (entryType == 1) {
			boolean cycle = this.isCycle;
			new LoadEventsThread(this, mode).start();
		}
	}

	/**
	 * 初始化各个控件 initViews
	 */
	final void initViews() {
		// Views and the adapter are created before the extras are read because loadData below
		// calls straight into the handlers that use them.
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setBackgroundResource(R.drawable.share_btn);
		headerView = com.ralvano.lago.app.widget.detail.LagoDetailViewWrapper
				.create(this);
		footerView = com.ralvano.lago.app.widget.detail.FooterViewFactory
				.create(this);
		commentAdapter = new LagoDetailsAdapter(this, this, interacts);
		detailListView = (StickyListHeadersListView) findViewById(R.id.lv_lago_details);
		// 添加头部和尾部视图,adapter
		detailListView.a(headerView);
		detailListView.b(footerView);
		detailListView.a(commentAdapter);
		// 注册监听事件
		detailListView.a(new LagoScrollListener(this));
		detailListView.a().a(
				new LagoRefreshListener(this));
		headerView.setListener(scrollListener);

		progressDialog = new LoadingDialog(this);
		// 初始化成员变量
		lagoId = getIntent().getLongExtra("lagoId", 0);
		partyId = getIntent().getLongExtra("partyId", 0);
		lagoEventId = getIntent().getLongExtra("lagoEventId", 0);
		familyId = getIntent().getLongExtra("familyId",
				appContext.getCurrentFamilyId());
		entryType = getIntent().getIntExtra("entryType", 1);
		isCycle = getIntent().getBooleanExtra("isCycle", false);
		familyName = getIntent().getStringExtra("familyName");
		// With no event id, lagoEventIds stays empty and loadLagoEvent skips the server call
		// because it requires a positive id. With an id, the header count is seeded from the local
		// draft copy before loading.
		if (lagoEventId < 1) {
			loadData(1);
		} else {
			lagoEventIds.add(lagoEventId);
			lagoDetail = DraftDao.getInstance(appContext)
					.getLagoEvent(appContext.getPartyId(), lagoEventId);
			headerView.setCount(lagoDetail.getCount());
			loadData(1);
		}

		titleView.setText(R.string.lago_center_detail);
		// lagoBean is read after the first loadData; loadComments also reloads it, before its
		// result handler calls refreshHeader.
		lagoBean = DraftDao.getInstance(appContext).getLago(
				lagoId, appContext.getPartyId(), familyId);
		refreshHeader();
	}

	/**
	 * 更新动画效果 updateFlowerAnimation
	 */
	protected final void updateFlowerAnimation(int state) {
		// State 1 uses the "reache" drawable and state 2 the "complete" one; any other value
		// leaves the view unchanged.
		switch (state) {
		case 1:
			flowersView.setVisibility(View.VISIBLE);
			flowersView.initFlowers(R.drawable.strew_flower_reache);
			flowersView.startFlowerAnimations();
			break;
		case 2:
			flowersView.setVisibility(View.VISIBLE);
			flowersView.initFlowers(R.drawable.strew_flower_complete);
			flowersView.startFlowerAnimations();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交一个赌注 placeStake
	 */
	void placeStake(int mode, String amount) {
		// The first handleBetMessage call with what 1 shows the progress dialog. The same Message
		// is then filled with the result and passed again to close it.
		Message msg = Message.obtain();
		msg.what = 1;
		handleBetMessage(msg);
		try {
			Map<String, Object> formValues = new HashMap<String, Object>();
			formValues.put("partyGroupId", familyId);
			formValues.put("lagoId", lagoId);
			formValues.put("challenger", appContext.getPartyId());
			// Mode 0 asks for a random stake and mode 1 sends the custom amount; any other mode
			// sends no stakeType.
			if (mode == 0) {
				formValues.put("stakeType", CodeGenMode.RANDOM.code);
			} else if (mode == 1) {
				formValues.put("stakeType", CodeGenMode.CUSTOM.code);
				formValues.put("customStake", amount);
			}
			SimpleResult result = LagoApi.createChallenge(appContext,
					formValues);
			// A null result or a code other than "0" and "1" is sent as 21, which dismisses the
			// dialog.
			msg.what = 21;
			if (result != null) {
				String l_statusCode = result.getCode();
				if ("0".equals(l_statusCode))
					msg.what = 20;
				else if ("1".equals(l_statusCode)) {
					msg.what = 21;
					msg.obj = result.getMessage();
				}
			}
		} catch (AppException e) {
			msg.what = -1;// 异常
			msg.obj = e;
		}
		handleBetMessage(msg);
	}

	/**
	 * 加载评论列表 loadComments
	 */
	void loadComments(int action, List<Long> lagoEvents) {
		// Three messages carry the results: msg holds the comment list and a count, msg1 the
		// participants from getEventState, and msg2 the event's interacts.
		Message msg = Message.obtain();
		Message msg1 = Message.obtain();
		Message msg2 = Message.obtain();

		boolean isDirectionForward = false;
		boolean deleteRowsAtHead = false;
		// Action 1 is the first load, 2 a refresh and 3 load-more. Only action 3 keeps the rows
		// already shown, because deleteRowsAtHead is false only there.
		if (action == 1) {
			isDirectionForward = false;
			deleteRowsAtHead = true;
		} else if (action == 3) {
			isDirectionForward = true;
			deleteRowsAtHead = false;
		} else if (action == 2) {
			isDirectionForward = true;
			deleteRowsAtHead = true;
		}
		try {
			List<com.ralvano.lago.app.bean.LagoSummary> shown;
			// A copy is taken under the lock so the draft store merges against a stable list while
			// other code may still change interacts.
			synchronized (interacts) {
				shown = new ArrayList<com.ralvano.lago.app.bean.LagoSummary>(interacts);
			}
			List<com.ralvano.lago.app.bean.LagoSummary> comments = DraftDao
					.getInstance(appContext).loadLagoSummaries(
							appContext.getPartyId(), familyId, lagoEvents,
							shown, isDirectionForward, deleteRowsAtHead);
			lagoBean = DraftDao.getInstance(appContext).getLago(
					lagoId, appContext.getPartyId(), familyId);
			msg1.obj = DraftDao.getInstance(appContext).getEventState(
					lagoEventId, familyId);
			msg2.obj = DraftDao.getInstance(appContext)
					.getInteractsByEvent(familyId, lagoId, lagoEventId);
			// The count drives the footer. For actions 1 and 2 it is the full result size. For
			// load-more only new rows count: for example, 20 shown and 35 returned gives 15.
			if (deleteRowsAtHead) {
				msg.what = comments.size();
			} else {
				msg.what = comments.size() - shown.size();
			}
			msg.obj = comments;
		} catch (Exception e) {
			AppLogger.errorWithException("LagoDetails", e.toString(), e);
			msg.what = -1;// 异常
			msg.obj = e;
		}
		// arg1 carries the action so handleCommentsResult knows whether to replace the list, chain
		// a refresh or broadcast.
		msg.arg1 = action;
		handleCommentsResult(msg, msg1, msg2);
	}

	/**
	 * 从服务端获取拉钩事件及状态 loadLagoEvent
	 */
	protected void loadLagoEvent(long eventId) {
		if (eventId > 0) {
			Message msg = Message.obtain();
			try {
				Map<String, Object> formValues = new HashMap<String, Object>();
				formValues.put("partyGroupId", familyId);
				formValues.put("lagoEventId", eventId);
				formValues.put("lagoId", lagoId);

				com.ralvano.lago.app.bean.LagoEvent result = LagoApi.getLagoEventAndStatus(
						appContext, formValues);
				// A null result, or a code other than "0" or "1", leaves what at 0, which
				// handleDetailMessage ignores.
				if (result != null) {
					if ("0".equals(result.getCode())) {
						msg.what = 20;
						msg.obj = result;
					} else if ("1".equals(result.getCode())) {
						msg.what = 21;
						msg.obj = result.getErrorCode();
					}
				}
			} catch (AppException e) {
				AppLogger.error("LagoDetails", e.toString());
				msg.what = -1;// 异常
				msg.obj = e;
			}
			handleDetailMessage(msg);
		}
	}

	/**
	 * 处理拉钩详情响应结果 handleDetailMessage
	 */
	void handleDetailMessage(Message msg) {
		// -1 shows the exception's toast, 20 binds the fetched event to the header, and 21 reports
		// a failure.
		switch (msg.what) {
		case -1:
			try {
				((AppException) msg.obj).showToast(this);
			} catch (Exception e) {
				AppLogger.error("LagoDetails", e.toString());
			}
			break;
		case 20:
			lagoDetail = (com.ralvano.lago.app.bean.LagoEvent) msg.obj;
			if (lagoDetail != null) {
				headerView.statusText.setVisibility(View.VISIBLE);
				// Both branches pass the event's own lago state to updateActionState.
				if (lagoDetail.getParticipants() != null
						&& lagoDetail.getParticipants().size() > 0) {
					String joinState = lagoDetail.getLagoState();
					lagoDetail
							.getParticipants().get(0).getPartyId();
					updateActionState(joinState, lagoDetail);
				} else {
					updateActionState(lagoDetail.getLagoState(), lagoDetail);
				}
			}
			break;
		case 21:
			StringBuffer sb = new StringBuffer();
			sb.append("获取拉钩状态异常");
			// The error code is appended only when AppContext.errorMessages knows it.
			if (AppContext.errorMessages.containsKey(msg.obj)) {
				sb.append(",错误码：" + msg.obj);
			}
			showShortToast(sb.toString());
			break;
		default:
			break;
		}
	}

	/**
	 * 处理评论内容获取结果 handleCommentsResult
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	void handleCommentsResult(Message msg, Message msg1, Message msg2) {
		// Any non-negative count counts as success. Header and participant binding failures are
		// only logged, so the list update still happens.
		if (msg.what >= 0) {
			refreshHeader();
			try {
				List details = (List) msg1.obj;
				headerView.bindParticipants(details);
			} catch (Exception e) {
				AppLogger.error("LagoDetails", e.toString());
			}
			int state = msg.arg1;
			try {
				List ads = (List) msg2.obj;
				// The event's interacts list is bound to the header only on refresh (action 2).
				if (ads != null && state == 2) {
					headerView.bindDadList(ads);
				}
			} catch (Exception e) {
				AppLogger.error("LagoDetails", e.toString());
			}

			int displayed = msg.what;
			Object obj = msg.obj;
			synchronized (interacts) {
			switch (msg.arg1) {
			// Every action replaces the list wholesale with the DAO result, which already merges
			// the shown rows. A first load then chains loadData(2), so for entryType 2 the whole
			// refresh completes inside this block.
			case 1:
				List<com.ralvano.lago.app.bean.LagoSummary> list = (List<com.ralvano.lago.app.bean.LagoSummary>) obj;
				interacts.clear();
				interacts.addAll(list);
				loadData(2);
				break;
			case 2:
				List<com.ralvano.lago.app.bean.LagoSummary> list1 = (List<com.ralvano.lago.app.bean.LagoSummary>) obj;
				interacts.clear();
				interacts.addAll(list1);
				break;
			case 3:
				List<com.ralvano.lago.app.bean.LagoSummary> list2 = (List<com.ralvano.lago.app.bean.LagoSummary>) obj;
				interacts.clear();
				interacts.addAll(list2);
				break;
			default:
				break;
			}
			}

			// A page shorter than AppContext.pageSize means nothing more to fetch. Tag 3 marks
			// "all loaded" and tag 1 marks that more can be loaded; for example, 15 new rows with
			// a page size of 20 gives tag 3.
			if (msg.what < AppContext.pageSize) {
				detailListView.setTag(3);
				commentAdapter.notifyDataSetChanged();
				footerView.setMessage(R.string.message_loaded_all);
			} else if (msg.what >= AppContext.pageSize) {
				detailListView.setTag(1);
				commentAdapter.notifyDataSetChanged();
				footerView.setMessage(getString(R.string.message_load_more));
			}
		} else if (msg.what == -1) {
			detailListView.setTag(1);
			footerView.setMessage(getString(R.string.message_loading_error));
			try {
				((AppException) msg.obj).showToast(this);
			} catch (Exception e) {
				AppLogger.error("LagoDetails", e.toString());
			}
		}
		// Runs after success and failure alike. An empty adapter sets tag 4 and shows the header's
		// empty content (0 is View.VISIBLE, 8 is View.GONE).
		if (commentAdapter.getCount() == 0) {
			detailListView.setTag(4);
			footerView.setMessage(getString(R.string.message_no_data));
			headerView.setContentVisibility(0);
		} else {
			headerView.setContentVisibility(8);
		}
		footerView.setProgressVisibility(8);
		// After a refresh, the family home and, for cycle views, the cycle list are told to
		// refresh, and the pull header shows the refresh time.
		if (msg.arg1 == 2) {
			com.ralvano.lago.app.enums.CommonUtils.sendFamilyHomeRefresh(appContext);
			if (this.isCycle) {
				com.ralvano.lago.app.enums.CommonUtils.sendCycleRefresh(appContext);
			}
			detailListView
					.a()
					.a(new StringBuilder()
							.append(getString(R.string.message_recent_updates))
							.append(new Date().toLocaleString()).toString());
		}
		// A successful first load ends with tag 2 and the footer's loading state, since it has
		// already started the follow-up refresh.
		if (msg.arg1 == 1 && msg.what >= 0) {
			detailListView.setTag(2);
			footerView.showLoading();
		}
	}

	/**
	 * toolbar action listener onToolbarClick
	 */
	final void onToolbarClick(View source) {
		switch (source.getId()) {
		case R.id.btn_back_btn:
			finish();
			break;
		case R.id.btn_right_btn:
			showShareMenu(source);
			break;
		default:
			break;
		}
	}

	/**
	 * 启动后台任务，结果交给 handler 处理 refreshAll
	 */
	protected final void refreshAll(boolean isQueueIn) {
		// The handler gets isQueueIn so it can tell which request the result belongs to. The
		// thread starts only while progressDialog exists, that is after initViews and before
		// onDestroy clears it.
		LagoDetailsHandler handler = new LagoDetailsHandler(this, isQueueIn);
		if (progressDialog != null) {
			new ConfirmLagoThread(this, handler, isQueueIn).start();
		}
	}

	/**
	 * 启动后台任务，结果交给 handler 处理 reloadContent
	 */
	protected final void reloadContent() {
		// Uses the same progressDialog guard as refreshAll.
		DetailsActionHandler handler = new DetailsActionHandler(this);
		if (progressDialog != null) {
			new CreateLagoThread(this, handler).start();
		}
	}

	/**
	 * 处理打赌发布状态 handleBetMessage
	 */
	void handleBetMessage(Message msg) {
		// Codes -1, 20 and 21 close the dialog. Only 20, a created challenge, reloads with action
		// 2, and 21 shows the server's message.
		switch (msg.what) {
		case -1:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			try {
				((AppException) msg.obj).showToast(this);
			} catch (Exception e) {
				AppLogger.error("LagoDetails", e.toString());
			}
			break;
		case 1:
			if (progressDialog == null) {
				progressDialog = new LoadingDialog(this);
			}
			progressDialog.setMessage("正在发布打赌...");
			progressDialog.show();
			break;
		case 20:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			loadData(2);
			break;
		case 21:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			showShortToast((String) msg.obj);
			break;
		default:
			break;
		}
	}

	/**
	 * message handler handleMessage
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10 reloads, 12 pauses the lago with the returned reason, 9 posts a new comment
		// and 13 resends or cancels a failed one.
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == 10) {
				loadData(2);
			} else if (requestCode == 12) {
				String knotReason = data.getExtras().getString("reason");
				DetailsProgressHandler handler = new DetailsProgressHandler(
						this);
				if (progressDialog != null) {
					// The pause thread starts only while progressDialog is non-null, as in
					// refreshAll.
					new PauseLagoThread(this, handler, knotReason).start();
				}
			} else if (requestCode == 9) {
				if (data != null) {
					// 获取返回的回复内容
					Bundle extras = data.getExtras();
					// The composer returns the comment as a MediaGroup. It is turned into a local
					// summary so it appears at once, before the upload finishes.
					com.ralvano.lago.app.bean.MediaGroup complexContent = (com.ralvano.lago.app.bean.MediaGroup) extras
							.get("complexContent");
					LagoDao lagoDao = new LagoDao(this);
					MoodStore moodStore = new MoodStore(this);
					com.ralvano.lago.app.bean.LagoSummary interact = new com.ralvano.lago.app.bean.LagoSummary();
					// One new local id serves as the summary id, each post's text post id, and the
					// key that uploadComplexContent gives the status handler.
					long textOnlyPostId = lagoDao.nextInteractId();
					interact.setId(textOnlyPostId);
					// The new row takes the event's largest local timestamp when one exists;
					// otherwise its timestamp is not set here.
					long maxStamp = lagoDao.getMaxInteractStampByEvent(lagoEventId);
					if (maxStamp > 0) {
						interact.setTimestamp(Long.valueOf(maxStamp));
					}
					for (com.ralvano.lago.app.bean.MediaItem item : complexContent.getMediaItems()) {
						com.ralvano.lago.app.bean.LagoPost post = new com.ralvano.lago.app.bean.LagoPost();
						post.setTextPostId(textOnlyPostId);
						post.setDraftState(DraftState.IS_DRAFT.value);
						post.setCreatedTime(Long.valueOf(Calendar.getInstance()
								.getTimeInMillis()));// 采用系统时间
						post.setUpdatedTime(Long.valueOf(Calendar.getInstance()
								.getTimeInMillis()));
						if (MediaType.PICTURE.code.equals(item.getType())) {
							post.setAttachFileType(PostType.COMMENT_PICTURE.code);
							post.setContent("file://" + item.getPath());
							interact.getPosts().add(post);
						} else if (MediaType.AUDIO.code.equals(item
								.getType())) {
							post.setAttachFileType(PostType.COMMENT_AUDIO.code);
							post.setContent(item.getPath());
							post.setDuration(item.getDuration());
							post.setPlayState(1);
							interact.getPosts().add(post);
						}
					}
					com.ralvano.lago.app.bean.ProductInfo evt = moodStore
							.queryPerson(appContext.getPartyId());
					if (evt != null) {
						interact.setPartyName(evt.getName());
						interact.setPartyAvatar(evt.getAvatar());
					}
					interact.setLagoEventId(lagoEventId);
					interact.setPartyId(appContext.getPartyId());
					interact.setFamilyId(familyId);
					interact.setText(complexContent.getTitle());
					interact.setSendStatus(ResultCode.PROCESSING.value);
					// The comment is put at the top of the list, saved as a draft so a failed send
					// can be retried, and only then uploaded.
					synchronized (interacts) {
						interacts.add(0, interact);
					}
					commentAdapter.notifyDataSetChanged();
					DraftDao.getInstance(appContext).saveLagoSummary(
							interact);
					uploadComplexContent(complexContent, textOnlyPostId);
				}
			} else if (requestCode == 13) {
				// Action 0 resends, 1 removes the row from the list and the draft store, and 2
				// only logs.
				int action = data.getExtras().getInt("action");
				if (action == 0) {// 重新发送
					com.ralvano.lago.app.bean.LagoSummary interact = (com.ralvano.lago.app.bean.LagoSummary) data
							.getExtras().get("interact");
					int position = data.getExtras().getInt("position");
					resendComment(interact, position);
				} else if (action == 1) {// 取消发送
					com.ralvano.lago.app.bean.LagoSummary interact = (com.ralvano.lago.app.bean.LagoSummary) data
							.getExtras().get("interact");
					int position = data.getExtras().getInt("position");
					System.err.println("取消发送");
					synchronized (interacts) {
						// position must be the row's current index, because the removal is by
						// index and the draft delete is by the interact's id.
						interacts.remove(position);
					}
					commentAdapter.notifyDataSetChanged();
					DraftDao.getInstance(appContext)
							.deleteLagoSummary(interact.getId());
				} else if (action == 2) {// 取消
					System.err.println("取消");
				}
			}
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// The share callbacks post what 1 for cancel, 2 for complete and 3 for error, carrying the
		// action and platform, to this activity's handleMessage through UIHandler. That method
		// returns false for every message.
		Message msg = Message.obtain();
		msg.what = 1;
		msg.arg1 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Message msg = Message.obtain();
		msg.what = 2;
		msg.arg1 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The share SDK is set up here and stopped in onDestroy.
		ShareSDK.initSDK(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Opens the share popup and returns false, so no options menu is shown.
		showShareMenu(shareButton);
		return false;
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed and nulled, so the thread starters guarded on progressDialog do
		// nothing afterwards.
		ShareSDK.stopSDK(this);
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Message msg = Message.obtain();
		msg.what = 3;
		msg.arg1 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	protected void onPause() {
		// Stops any comment audio that is playing when the screen leaves the foreground.
		appContext.stopVoice();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The join state is read from the draft store on every resume, so the alarm toggle
		// reflects changes made on other screens.
		joQueueIn = DraftDao.getInstance(appContext).isJoined(
				appContext.getPartyId(), lagoId);
		headerView.setAlarmChecked(joQueueIn);
	}
}
