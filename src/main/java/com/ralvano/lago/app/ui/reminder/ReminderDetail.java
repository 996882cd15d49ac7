/*
 * Shows one reminder with its header details and media, plus its list of interactions, and sends
 * new comments, pauses or resumes the reminder, and deletes it. initViews reads the reminder and
 * family ids from the launching intent and loads the reminder from RemindService. It then binds
 * the header through bindRemindInfo and calls loadInteracts(1), whose result handler in turn asks
 * for a type 2 refresh. Comment, toggle and delete work share one pattern: a Message with what 1
 * marks the start, and a second Message carries the outcome to a matching handle method. Most
 * writers of the shared interacts list lock on the list itself, and remind is reloaded after each
 * list load so that later reads see its current run state.
 */
package com.ralvano.lago.app.ui.reminder;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.BatchResult;
import com.ralvano.lago.app.bean.GroupMember;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.bean.MediaItem;
import com.ralvano.lago.app.bean.PartyDetail;
import com.ralvano.lago.app.bean.ProductInfo;
import com.ralvano.lago.app.bean.Remind;
import com.ralvano.lago.app.bean.RemindFile;
import com.ralvano.lago.app.bean.RemindInteract;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.database.MoodStore;
import com.ralvano.lago.app.database.RemindDao;
import com.ralvano.lago.app.enums.ActiveState;
import com.ralvano.lago.app.enums.CalendarType;
import com.ralvano.lago.app.enums.ContentType;
import com.ralvano.lago.app.enums.MediaType;
import com.ralvano.lago.app.enums.MessageType;
import com.ralvano.lago.app.enums.PostType;
import com.ralvano.lago.app.enums.RepeatCycle;
import com.ralvano.lago.app.enums.ReminderSource;
import com.ralvano.lago.app.enums.ResultCode;
import com.ralvano.lago.app.enums.RunState;
import com.ralvano.lago.app.enums.YesNo;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.net.RemindApi;
import com.ralvano.lago.app.sync.RemindService;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CalendarUtils;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.FileUtils;
import com.ralvano.lago.app.util.HashUtils;
import com.ralvano.lago.app.util.ImageLoader2;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.widget.CollapsibleTextView;
import com.ralvano.lago.app.widget.LoadingDialog;
import com.ralvano.lago.app.widget.NineImageView;
import com.ralvano.lago.app.widget.SharePopup;
import com.ralvano.lago.app.widget.sticky.StickyListHeadersListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * titleView, rightButton and listView are never assigned in this class, yet initViews uses all
 * three, so they must already be set when it runs.
 */
public class ReminderDetail extends BaseActivity {
	
	Button actionButton;
	TextView titleView;
	Button rightButton;
	StickyListHeadersListView listView;
	
	private ReminderDetailAdapter adapter;
	private View headerView;
	private LoadingDialog progressDialog;
	View footerView;
	TextView footerMoreText;
	ProgressBar footerProgress;
	private TextView titleText;
	private TextView statusText;
	private TextView cycleTypeText;
	private TextView timeText;
    private TextView startTimeText;
	private TextView participantText;
	private CollapsibleTextView descText;
	private NineImageView picturesView;
	private LinearLayout voiceLayout;
	ImageView playVoiceButton;
	ImageView playVoiceIcon;
	private TextView recordTimeText;
	ImageView readStatusIcon;
	/**
	 * Set by bindMediaViews to the last record file that is a remark audio; its id is passed to
	 * countReminds when deciding whether to hide the read-status icon.
	 */
	RemindFile playingAudio;
	private ImageLoader2 imageLoader = new ImageLoader2();
	private LinearLayout ringLayout;
	ImageView playRingButton;
	ImageView playRingIcon;
	private TextView ringRecordTimeText;

	
	
	

	/**
	 * Taken from the intent's familyId extra, falling back to the current family; it is sent as
	 * partyGroupId when commenting and deleting.
	 */
	long familyId;
	/**
	 * Interactions shown below the header. loadInteracts copies the list under its own lock before
	 * handing it to the service, and result handling replaces its contents under the same lock.
	 */
	List<RemindInteract> interacts = new ArrayList<RemindInteract>();
	/**
	 * Comes from the intent's remindId extra and defaults to 0 when the extra is missing; every
	 * service and API call here is keyed on it.
	 */
	private long remindId;
	/**
	 * Replaced by every loadInteracts call, so the menu and toggle code read the run state from
	 * the most recent load.
	 */
	Remind remind;

	/**
	 * 显示更多操作菜单
	 */
	private void showMoreMenu(View view) {
		// Edit and delete are always offered. A third item is added only for NORMAL (close) or
		// PAUSE (open), so any other run state gets a two-item menu.
		List<String> menus = new ArrayList<String>();
		menus.add("修改");
		menus.add("删除");
		String runState = remind.getType();
		if(RunState.NORMAL.code.equals(runState)) {
			menus.add("关闭");
		} else if(RunState.PAUSE.code.equals(runState)) {
			menus.add("开启");
		}
		
		SharePopup popup = new SharePopup(this, view, menus, new ReminderDetailMenuListener(this), theme);
		if(popup.isShowing()) {
			popup.dismiss();
		} else {
			popup.show();
		}
	}
	
	/**
	 * 根据时间规则格式化时间
	 */
	private static String formatCycleText(String cycle,List<PartyDetail> cycles) {
		// Builds one string by appending a formatted entry, followed by two spaces, for each
		// active cycle time. Inactive entries are skipped, so an empty or all-inactive list gives
		// an empty string, and a cycle code matching no branch adds only the spaces.
		StringBuffer cycleText = new StringBuffer();
		for (PartyDetail item : cycles) {
			// 如果不是有效的，直接跳过不显示
			if(item.getState()!=ActiveState.ACTIVE.value) {
				continue;
			}
			
			if(RepeatCycle.NO_CYCLE.code.equals(cycle)) {
				cycleText.append(CommonUtils.formatDateMinute(new Date(item.getTime())));
			} else if(RepeatCycle.DAY_CYCLE.code.equals(cycle)) {
				cycleText.append(CommonUtils.formatTime(new Date(item.getTime())));
			} else if(RepeatCycle.WEEK_CYCLE.code.equals(cycle)) {
				// For a weekly reminder whose time falls on a Monday, DAY_OF_WEEK is 2, so the
				// entry is 周, then getChineseWeekday(2), then the formatted time of day.
				cycleText.append("周");
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(item.getTime());
				cycleText.append(CommonUtils.getChineseWeekday(cal.get((Calendar.DAY_OF_WEEK))));
				cycleText.append(CommonUtils.formatTime(new Date(item.getTime())));
			} else if(RepeatCycle.WORK_DAY_CYCLE.code.equals(cycle)) {
				cycleText.append(CommonUtils.formatTime(new Date(item.getTime())));
			} else if(RepeatCycle.MONTH_CYCLE.code.equals(cycle)) {
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(item.getTime());
				cycleText.append(cal.get((Calendar.DATE)));
				cycleText.append("日");
				cycleText.append(CommonUtils.formatTime(new Date(item.getTime())));
			} else if(RepeatCycle.YEAR_CYCLE.code.equals(cycle)) {
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(item.getTime());
				if(item.getCalendarType()==CalendarType.SOLAR.value) {
					// Calendar.MONTH counts from zero, so a March date returns 2 and the +1 turns
					// that into 3月.
					cycleText.append(cal.get((Calendar.MONTH)) + 1);
					cycleText.append("月");
					cycleText.append(cal.get((Calendar.DATE)));
					cycleText.append("日");
				} else if(item.getCalendarType()==CalendarType.LUNAR.value) {
					cycleText.append(CalendarUtils.formatLunar(cal));
				}
				// The calendar still holds item.getTime(), so this is the same instant the other
				// branches format.
				cycleText.append(CommonUtils.formatTime(new Date(cal.getTimeInMillis())));
			} else if(RepeatCycle.OTHER_CYCLE.code.equals(cycle)) {
				cycleText.append(CommonUtils.formatMonthDayTime(new Date(item.getTime())));
			}
			cycleText.append("  ");
		}
		return cycleText.toString();
	}
	
	protected final void openEditPage() {
		Intent intent = new Intent(this, CreateRemind_.class);
		// The files' local paths are rewritten before they go to the editor. Pictures map to the
		// cache directory plus the MD5 of their URL, while records and rings map to their own
		// directories plus the URL's file name. The editor is started with request code 3, and
		// onActivityResult answers that code with a type 2 reload.
		List<RemindFile> cacheFiles = remind.getPictureFiles((short) -1);
		for (RemindFile file : cacheFiles) {
			String url = file.getFileUrl();
			file.setLocalPath(AppConfig.cacheDir + HashUtils.md5Hash(url));
		}
		List<RemindFile> recordFiles = remind.getRecordFiles((short) -1);
		for (RemindFile file : recordFiles) {
			String url = file.getFileUrl();
			file.setLocalPath(AppConfig.recordDir + FileUtils.getFileName(url));
		}
		List<RemindFile> ringFiles = remind.getRingFiles((short) -1);
		for (RemindFile file : ringFiles) {
			String url = file.getFileUrl();
			file.setLocalPath(AppConfig.alarmDir + FileUtils.getFileName(url));
		}
		intent.putExtra("entryType", ReminderSource.FROM_EDIT_REMINDER.code);
		intent.putExtra("Reminder", remind);
		intent.putExtra("familyId", familyId);
		startActivityForResult(intent, 3);
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 绑定叮咚简介信息
	 */
	private void bindRemindInfo() {
		// Needs remind and every header view to be non-null, so it can only run after initViews
		// has found the views and loaded the reminder.
		titleText.setText(remind.getTitle());
		
		if(!TextUtils.isEmpty(remind.getContent())) {
			descText.setVisibility(View.VISIBLE);
			descText.setText(CommonUtils.buildEmotionText(appContext, remind.getContent()), TextView.BufferType.NORMAL);
			
		} else {
			descText.setVisibility(View.GONE);
		}
		
		//放开引用,除了不重复，每月，每年以外
		if((!remind.getCycle().equals(RepeatCycle.NO_CYCLE.code)) 
				&& (!remind.getCycle().equals(RepeatCycle.MONTH_CYCLE.code))
				&& (!remind.getCycle().equals(RepeatCycle.YEAR_CYCLE.code))	){
			// The start date is shown only for cycles other than no-repeat, monthly and yearly.
			// When createTime is null the view is made visible but keeps its earlier text.
			startTimeText.setVisibility(View.VISIBLE);
			if (remind.getCreateTime()!=null) {
				Date cDate = new Date(remind.getCreateTime());
		    //只显示日期
		    startTimeText.setText( CommonUtils.formatDate(cDate)+"  开始，" );	
			}
		}else{
			startTimeText.setVisibility(View.GONE);
		}
		
		// NORMAL hides the paused label and PAUSE shows it. Any other state leaves its visibility
		// unchanged.
		if(RunState.NORMAL.code.equals(remind.getType())) {
			statusText.setVisibility(View.GONE);
		} else if(RunState.PAUSE.code.equals(remind.getType())) {
			statusText.setVisibility(View.VISIBLE);
		}
		
		// The ding_dong string comes first and the first member name follows it with no separator,
		// after which 、 goes between names. For example, with members A and B both needing a
		// reminder, the text is the ding_dong string, then A, then 、B. Only active members whose
		// needRemind is YES are listed, and the remark name is used unless it is exactly the empty
		// string.
		String comma = "";
        StringBuffer participant = new StringBuffer();
        // 获取本家庭成员显示
        participant.append(getString(R.string.ding_dong));
        
		for(GroupMember groupMember : remind.getMembers(ActiveState.ACTIVE.value)) {
			if(groupMember.getNeedRemind() == YesNo.YES.value){
			participant.append(comma);
			participant.append("".equals(groupMember.getRemarkName()) ? groupMember.getName() : groupMember.getRemarkName());
			comma = "、";
			}
		}
		String participantStr = participant.toString();
		if(!TextUtils.isEmpty(participantStr)) {
			participantText.setText(participantStr);
		}

		cycleTypeText.setText(com.ralvano.lago.app.enums.CommonUtils.getCycleName(remind.getCycle()));
		String timeStr = formatCycleText(remind.getCycle(),remind.getCycleTimes(ActiveState.ACTIVE.value));
		timeText.setText(timeStr);

		// 显示语音，铃声，照片等信息
		bindMediaViews();
	}

	/**
	 * Each media section is shown only when its file list has entries and is hidden otherwise, so
	 * views from an earlier bind never stay visible after the files are gone.
	 */
	private void bindMediaViews() {
		if (remind != null) {
			List<RemindFile> photoFiles = remind.getPictureFiles(ActiveState.ACTIVE.value);
			List<RemindFile> recordFiles = remind.getRecordFiles(ActiveState.ACTIVE.value);
			List<RemindFile> ringFiles = remind.getRingFiles(ActiveState.ACTIVE.value);
			
			if (recordFiles.size() > 0) {
				voiceLayout.setVisibility(View.VISIBLE);
				Map<String, String> audio = new HashMap<String, String>();
				// When several record files match, the last one wins both the map entries and
				// playingAudio.
				for (RemindFile file : recordFiles) {
					if (MediaType.AUDIO.code.equals(file.getMediaType()) && PostType.REMARK_AUDIO.code.equals(file.getPostType())) {
						audio.put("time", String.valueOf(file.getDuration()));
						audio.put("url", file.getFileUrl());
						playingAudio = file;
					}
				}
				recordTimeText.setText(getString(R.string.paly_time, audio.get("time")));
				imageLoader.display(audio.get("url"), playVoiceButton);
				// 如果本条只收到一条提醒，则直接去掉
				long reminds = RemindService.getInstance(appContext).countReminds(appContext.getPartyId(), remindId, playingAudio.getId());
				if(reminds==1) {
					readStatusIcon.setVisibility(View.GONE);
				} else if(remind.getOwnerId() == appContext.getPartyId()) {
					readStatusIcon.setVisibility(View.GONE);
				}
								
				playVoiceButton.setOnClickListener(new ReminderDetailSubmitClickListener(this));
				
			} else {
				voiceLayout.setVisibility(View.GONE);
			}
			
			// 显示铃声信息
			if(ringFiles.size()>0) {
				ringLayout.setVisibility(View.VISIBLE);
				Map<String, String> audio = new HashMap<String, String>();
				for (RemindFile file : ringFiles) {
					// As with records, the last matching ring file supplies the duration and URL.
					// The button image is then requested twice: once from the URL and once from
					// the alarm directory.
					if (MediaType.AUDIO.code.equals(file.getMediaType()) && PostType.RING_AUDIO.code.equals(file.getPostType())) {
						audio.put("time", String.valueOf(file.getDuration()));
						audio.put("url", file.getFileUrl());
					}
				}
				ringRecordTimeText.setText(getString(R.string.paly_time, audio.get("time")));
				imageLoader.display(audio.get("url"), playRingButton);
				imageLoader.displayInDir(AppConfig.alarmDir, audio.get("url"), playRingButton);
				playRingButton.setOnClickListener(new ReminderDetailEditClickListener(this));
			} else {
				ringLayout.setVisibility(View.GONE);
			}
			
			// 显示图片
			if(photoFiles.size()>0) {
				picturesView.setVisibility(View.VISIBLE);
				// URLs keep the order of the picture files, and the same list goes to the click
				// listener, so a click index matches the list position.
				List<String> picFiles = new ArrayList<String>();
				if(photoFiles != null) {
					for(RemindFile mood : photoFiles) {
						picFiles.add(mood.getFileUrl());
					}
				}
				picturesView.showPictures(picFiles, this);
				picturesView.setPictureClickListeners(new ReminderDetailSelectListener(this, picFiles), picFiles);
			} else {
				picturesView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 初始化视图
	 */
	final void initViews() {
		// The order here matters. The header and footer views are inflated before the list is set
		// up, remindId is read before getRemind, bindRemindInfo needs the loaded remind, and
		// loadInteracts(1) comes last because its handler writes to the footer views.
		titleView.setText(R.string.ding_dong_detail);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.right_more_btn);
		progressDialog = new LoadingDialog(this);
		
		headerView = View.inflate(this, R.layout.reminder_detail_head, null);
		titleText = (TextView)headerView.findViewById(R.id.tv_remind_details_title);
		statusText = (TextView)headerView.findViewById(R.id.tv_remind_detail_status);
		cycleTypeText = (TextView)headerView.findViewById(R.id.tv_remind_details_cycle_type);
		timeText = (TextView)headerView.findViewById(R.id.tv_remind_details_time);
		startTimeText = (TextView)headerView.findViewById(R.id.tv_remind_details_start_time);
		participantText = (TextView)headerView.findViewById(R.id.tv_remind_details_participant);
		descText = (CollapsibleTextView)headerView.findViewById(R.id.desc_collapse_tv);
		picturesView = (NineImageView)headerView.findViewById(R.id.niv_remind_pictures);
		voiceLayout = (LinearLayout)headerView.findViewById(R.id.ll_voice_content);
		playVoiceButton = (ImageView)headerView.findViewById(R.id.iv_remind_play_record_voice);
		playVoiceIcon = (ImageView)headerView.findViewById(R.id.iv_play_record_icon);
		recordTimeText = (TextView)headerView.findViewById(R.id.tv_remind_record_time);
		readStatusIcon = (ImageView)headerView.findViewById(R.id.iv_remind_voice_read_status);
		ringLayout = (LinearLayout)headerView.findViewById(R.id.ll_remind_ring);
		playRingButton = (ImageView)headerView.findViewById(R.id.iv_remind_ring_play_record_voice);
		playRingIcon = (ImageView)headerView.findViewById(R.id.iv_play_ring_record_icon);
		ringRecordTimeText = (TextView)headerView.findViewById(R.id.tv_remind_ring_record_time);
		
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerMoreText = (TextView)footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar)footerView.findViewById(R.id.listview_foot_progress);

		adapter = new ReminderDetailAdapter(this);
		listView.a(headerView);
		listView.b(footerView);
		listView.a(new ColorDrawable(0));
		listView.a(adapter);
		// 添加点击响应
		listView.a(new ReminderDetailItemClickListener(this));
		// 添加下拉响应
		listView.a(new ReminderDetailScrollListener(this));
		
		listView.a().a(new ReminderDetailRetryListener(this));

		// A missing remindId extra gives 0, which is then used for the service lookup as given.
		remindId = getIntent().getLongExtra("remindId", 0);
		familyId = getIntent().getLongExtra("familyId", appContext.getCurrentFamilyId());
		remind = RemindService.getInstance(appContext).getRemind(remindId, appContext.getPartyId());
		
		bindRemindInfo();
		loadInteracts(1);
	}
	
	/**
	 * 加载叮咚的互动列表
	 */
	void loadInteracts(int loadType) {
		// The load type maps to the service flags as follows: 1 sets isUpdate false and isMore
		// true; 2 sets both true; 3 sets isUpdate true and isMore false; any other type sets both
		// false.
		boolean isMore = true;
		boolean isUpdate;
		if (loadType == 1) {
			isUpdate = false;
		} else if (loadType == 3) {
			isUpdate = true;
			isMore = false;
		} else if (loadType == 2) {
			isUpdate = true;
		} else {
			isMore = false;
			isUpdate = false;
		}
		Message msg = Message.obtain();
		try {
			// The service works on a copy taken under the lock, so later changes to interacts
			// cannot affect a list the service is still reading.
			List<RemindInteract> held;
			synchronized (interacts) {
				held = new ArrayList<RemindInteract>(interacts);
			}
			List<RemindInteract> moodFeeds = RemindService.getInstance(appContext).listReminds(appContext.getPartyId(), remindId, familyId, held, isUpdate, isMore);
			remind = RemindService.getInstance(appContext).getRemind(remindId,appContext.getPartyId());
			// With isMore the count is the full returned size. Otherwise only the growth is
			// counted: 20 held and 25 returned gives 5. An AppException sets what to -1 and
			// carries the exception in obj.
			if (isMore) {
				msg.what = moodFeeds.size();
			} else {
				msg.what = moodFeeds.size() - held.size();
			}
			msg.obj = moodFeeds;
		} catch (AppException e) {
			AppLogger.error("ReminderDetail", e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		handleLoadResult(loadType, msg);
	}
	
	void handleLoadResult(int loadType,Message msg) {
		// A non-negative count means success. The header is rebound from the freshly loaded
		// remind, and the list is replaced for load types 1 to 3; any other type leaves the list
		// as it was.
		if(msg.what >= 0) { 
			bindRemindInfo();
			@SuppressWarnings("unchecked")
			List<RemindInteract> interactsList = (List<RemindInteract>)msg.obj;
			synchronized (interacts) {
			switch(loadType) {
				case 1:
					interacts.clear();
					interacts.addAll(interactsList);
					// ReminderDetail_ runs the refresh in the background and posts its result back
					// after this method returns, so the type 1 footer and tag lines further down
					// run before it.
					loadInteracts(2);
					break;
				case 2:
					interacts.clear();
					interacts.addAll(interactsList);
					break;
				case 3:
					interacts.clear();
					interacts.addAll(interactsList);
					break;
			}
			}
			
			// Counts below the page size mark the list as fully loaded (tag 3), and a count
			// exactly equal to the page size marks it as able to load more (tag 1). A larger count
			// changes neither the tag nor the footer text.
			if (msg.what < AppContext.pageSize) {
				listView.setTag(Integer.valueOf(3));
				this.adapter.notifyDataSetChanged();
				footerMoreText.setText(getString(R.string.message_loaded_all));
			} else if (msg.what == AppContext.pageSize) {
				listView.setTag(Integer.valueOf(1));
				this.adapter.notifyDataSetChanged();
				footerMoreText.setText(getString(R.string.message_load_more));
			}
		} else if (msg.what == -1) {
			// 有异常
			listView.setTag(Integer.valueOf(1));
			footerMoreText.setText(getString(R.string.message_loading_error));
			// 如果在查看详情页面被删除，返回到上一个广播消息栏中
			try {
				// Error type 16 refreshes the family home, shows the reminder-deleted toast and
				// closes the screen. For other errors the exception's string form is the lookup
				// key into errorMessages, and a cast failure is only logged.
				if(((AppException) msg.obj).getErrorType() == 16) {
					com.ralvano.lago.app.enums.CommonUtils.sendFamilyHomeRefresh(appContext);
					showToastResource(R.string.ding_dong_has_deleted);
					finish();
				} else {
					if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
						showToast(AppContext.errorMessages.get(String.valueOf(msg.obj)));
					}
				}
			} catch (Exception e) {
				AppLogger.error("ReminderDetail", e.toString());
			}
		}
		
		// An empty adapter overrides the earlier footer state with tag 4 and the no-data text,
		// whatever the load result was.
		if (adapter.getCount() == 0) {
			listView.setTag(Integer.valueOf(4));
			footerMoreText.setText(getString(R.string.message_no_data));
		}

		footerProgress.setVisibility(View.GONE);
		// Only type 2 loads reset this reminder's alarm, refresh the family home and stamp the
		// refresh time with the current date.
		if (loadType == 2) {
			com.ralvano.lago.app.enums.CommonUtils.sendAlarmSingleReset(appContext, familyId, remindId);
			com.ralvano.lago.app.enums.CommonUtils.sendFamilyHomeRefresh(appContext);
			// 远程数据，更新时间更新
			listView.a().a(getString(R.string.message_recent_updates) + new Date().toLocaleString());
		}

		// Runs last, so for type 1 the footer shows loading with its progress bar, replacing the
		// text set above until the chained type 2 result is handled.
		if (loadType == 1) {
			// 第一次加载评论
			listView.setTag(Integer.valueOf(2));
			footerMoreText.setText(getString(R.string.message_lago_system_message_loading));
			footerProgress.setVisibility(View.VISIBLE);
		}

	}
	

	/**
	 * The what codes are 1 for the start (progress dialog shown), -1 for an exception in obj, 20
	 * for success, and 21 for a server error code in obj. The null checks on progressDialog cover
	 * calls after onDestroy has cleared it.
	 */
	void handleDeleteResult(Message msg) {
		if(msg.what == 1) {
			if(progressDialog!=null) {
				progressDialog.setMessage( "正在删除..." );
				progressDialog.show();
			}
		} else if(msg.what == -1) {
			if(progressDialog!=null) {
				progressDialog.dismiss();
			}
			try {
				((AppException)msg.obj).showToast(ReminderDetail.this);
			} catch(Exception e) {
				AppLogger.error("ReminderDetail", e.toString());
			}
		} else if(msg.what == 20) {
			if(progressDialog!=null) {
				progressDialog.dismiss();
			}

			com.ralvano.lago.app.enums.CommonUtils.sendFamilyHomeRefresh(appContext);
			
			showShortToast("删除成功");
			finish();
		} else if(msg.what == 21) {
			if(progressDialog!=null) {
				progressDialog.dismiss();
			}
			try {
				// A matching error code is handled like a deletion: the family home is refreshed,
				// the reminder-deleted toast is shown and the screen closes. Other codes show a
				// toast only when errorMessages holds them.
				if("40010001".equals((String)msg.obj)) {
					com.ralvano.lago.app.enums.CommonUtils.sendFamilyHomeRefresh(appContext);
					showToastResource(R.string.ding_dong_has_deleted);
					finish();
				} else {
					if (AppContext.errorMessages.containsKey(String.valueOf((String)msg.obj))) {
						showToast(AppContext.errorMessages.get(String.valueOf((String)msg.obj)));
					}
				}
			} catch (Exception e) {
				AppLogger.error("ReminderDetail", e.toString());
			}
		}
	}
	
	

	/**
	 * Uses the same what codes as handleDeleteResult. The progress text is chosen from the run
	 * state before the change: NORMAL means closing and PAUSE means opening.
	 */
	void handleToggleResult(Message msg) {
		if(msg.what == 1) {
			if(progressDialog!=null) {
				String runState = remind.getType();
				if(RunState.NORMAL.code.equals(runState)) {
					progressDialog.setMessage( "正在关闭..." );
				} else if(RunState.PAUSE.code.equals(runState)) {
					progressDialog.setMessage( "正在开启..." );
				}
				progressDialog.show();
				}
		} else if(msg.what == -1) {
			if(progressDialog!=null) {
				progressDialog.dismiss();
			}
			try {
				((AppException)msg.obj).showToast(ReminderDetail.this);
			} catch(Exception e) {
				AppLogger.error("ReminderDetail", e.toString());
			}
		} else if(msg.what == 20) {
			if(progressDialog!=null) {
				progressDialog.dismiss();
		}
			// remind has not been reloaded yet, so it still holds the old state. NORMAL therefore
			// means it was just closed, which is why loadInteracts(2) comes after these toasts.
			String runState = remind.getType();
			if(RunState.NORMAL.code.equals(runState)) {
				showShortToast("关闭成功");
			} else if(RunState.PAUSE.code.equals(runState)) {
				showShortToast("开启成功");
			}
			
			com.ralvano.lago.app.enums.CommonUtils.sendAlarmSingleReset(appContext, familyId, remindId);
			this.loadInteracts(2);
		} else if(msg.what == 21) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			try {
				if("40010001".equals((String)msg.obj)) {
					com.ralvano.lago.app.enums.CommonUtils.sendFamilyHomeRefresh(appContext);
					showToastResource(R.string.ding_dong_has_deleted);
					finish();
				} else if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
					showToast(AppContext.errorMessages.get(String.valueOf(msg.obj)));
				}
			} catch (Exception e) {
				AppLogger.error("ReminderDetail", e.toString());
			}
		}
	}
	
	/**
	 *处理评论发送结果
	 *
	 *@param msg
	 *@param interactId
	 */
	void handleSendResult(Message msg,long interactId) {
		// Stages of a comment send: 1 marks the local interaction as processing, 4 reloads after
		// success, 5 is a server failure, and -1 is an exception.
		if(msg.what == 1) {
			RemindService.getInstance(appContext).updateRemindStatus(interactId, ResultCode.PROCESSING.value);
		} else if (msg.what == 4) {
			this.loadInteracts(2);
		} else if (msg.what == 5) {
			try {
				// A code-5 message with an error code goes through the deleted-reminder check or
				// the mapped toast. A code-5 message without a code means an upload or response
				// failure, so the interaction is marked failed and the list is reloaded.
				if(msg.obj != null) {
					if("40010001".equals((String)msg.obj)) {
						com.ralvano.lago.app.enums.CommonUtils.sendFamilyHomeRefresh(appContext);
						showToastResource(R.string.ding_dong_has_deleted);
						finish();
					} else {
						if (AppContext.errorMessages.containsKey(String.valueOf(msg.obj))) {
							showToast(AppContext.errorMessages.get(String.valueOf(msg.obj)));
						}
					}
				} else {
					RemindService.getInstance(appContext).updateRemindStatus(interactId, ResultCode.FAILTURE.value);
					this.loadInteracts(2);
				}
			} catch (Exception e) {
				AppLogger.error("ReminderDetail", e.toString());
			}
		} else if (msg.what == -1) {
			RemindService.getInstance(appContext).updateRemindStatus(interactId, ResultCode.FAILTURE.value);
			this.loadInteracts(2);
		}
	}

	

	/**
	 * Only the back and right title buttons are handled; any other id is ignored.
	 */
	final void onTitleButtonClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back_btn:
			finish();
			break;
		case R.id.btn_right_btn:
			showMoreMenu(view);
			break;
		}
	}

	/**
	 * 发送评论
	 * 
	 * @param mediaGroup
	 * @param interactId
	 */
	void sendComment(MediaGroup mediaGroup, long interactId) {
		// Every picture's summary path is collected, but only the last audio item's path and
		// length are kept.
		String content = mediaGroup.getTitle();
		List<MediaItem> mediaItems = mediaGroup.getMediaItems();
		List<String> picUrls = new ArrayList<String>();
		String audioUrl = "";
		int audioLength = 0;
		for (MediaItem item : mediaItems) {
			if (MediaType.PICTURE.code.equals(item.getType())) {
				picUrls.add(item.getSummary());
			} else if (MediaType.AUDIO.code.equals(item.getType())) {
				audioUrl = item.getSummary();
				audioLength = item.getCount();
			}
		}

		Map<String, Object> remindInteractMap = null;
		BatchResult fileResult = null;
		BatchResult audioResult = null;
		Message msg = Message.obtain();
		try {
			// The interaction is marked as processing before any upload starts.
			msg.what = 1;
			handleSendResult(msg,interactId);
			if (picUrls.size() > 0) {
				// Each picture becomes its own map under the key files, and all of them go in one
				// upload call. A response code of 1 stops the send as a failure, while any other
				// code lets it continue.
				List<Map<String, File>> list = new ArrayList<Map<String, File>>();
				for (String picUrl : picUrls) {
					Map<String, File> fileParams = new HashMap<String, File>();
					File mediaFile = new File(picUrl);
					fileParams.put("files", mediaFile);
					list.add(fileParams);
				}

				fileResult = LagoApi.getInstance().uploadMoodImages(appContext, list);
				String responseCode = fileResult.getResponseCode();
				if ("0".equals(responseCode)) {
					// responseCode=0时继续
				} else if ("1".equals(responseCode)) {
					msg.what = 5;
					handleSendResult(msg,interactId);
					return;
				}
			}
			
			if (CommonUtils.isNotBlank(audioUrl)) {
				Map<String, File> fileParams = new HashMap<String, File>();
				File mediaFile = new File(audioUrl);
				fileParams.put("files", mediaFile);
				audioResult = LagoApi.getInstance().uploadFile(appContext, fileParams);
				String responseCode = audioResult.getResponseCode();
				if ("0".equals(responseCode)) {
					// responseCode=0时继续
				} else if ("1".equals(responseCode)) {
					msg.what = 5;
					handleSendResult(msg,interactId);
					return;
				}
			}
			
			// Either result may still be null when there were no pictures or no audio.
			String interactFiles = com.ralvano.lago.app.enums.CommonUtils.buildAttachmentJson(fileResult,audioResult,audioLength);
			
			Map<String, Object> params = new HashMap<String, Object>();
			
			//添加父Remind的ID
			params.put("remindId", remindId);
			
			//添加被回复评论的浮游者ID
			params.put("partyId", appContext.getPartyId());
			
			//添加被回复评论的家庭ID
			params.put("partyGroupId", familyId);
			
			if (CommonUtils.isNotBlank(interactFiles)) {
				params.put("interactFiles", interactFiles);
			}
			
			// 此地使用InteractType用回复
			params.put("interactType", MessageType.COMMENT.code);
			
			params.put("descBrief", content);
			
			// The content type is words only when there is text and neither pictures nor audio;
			// every other mix is sent as attachments.
			if (CommonUtils.isNotBlank(content) && picUrls.size() <= 0
					&& CommonUtils.isBlank(audioUrl)) {
				params.put("ContentType", ContentType.WORDS.code);
			} else {
				params.put("ContentType", ContentType.ATTACHMENTS.code);
			}

			SimpleResult result = RemindApi.getInstance().addRemindInteract(appContext, params);
			String responseCode = result.getResponseCode();
			// On success the returned data goes through a JSON round trip to reach
			// remindInteractId. The local links for the temporary id are removed and the server id
			// is marked as succeeded. If the id is missing, what becomes 5 with no error code,
			// which takes the failure path.
			if ("0".equals(responseCode)) {
				remindInteractMap = JsonUtils.fromJsonToMap(JsonUtils
						.toJson(result.getData()));
				if (remindInteractMap != null && remindInteractMap.get("remindInteractId") != null) {
					msg.what = 4;
					long remindInteractId = Long.valueOf((String) remindInteractMap.get("remindInteractId"));
					RemindService.getInstance(appContext).removeRemindLinks(interactId,remindInteractId);
					RemindService.getInstance(appContext).updateRemindStatus(remindInteractId, ResultCode.SUCCESS.value);
				} else {
					msg.what = 5;
				}
			} else if ("1".equals(responseCode)) {
				msg.what = 5;
				msg.obj = result.getErrorCode();
			}

		} catch (AppException e) {
			AppLogger.error("ReminderDetail", e.toString());
			msg.what = -1;
			msg.obj = e;
		} catch (Exception e) {
			AppLogger.error("ReminderDetail", e.toString());
			msg.what = -1;
		}
		
		handleSendResult(msg,interactId);
	}
	
	/**
	 * 重发
	 * @param interact
	 * @param position
	 */
	private void resendInteract(RemindInteract interact, int position){
		// A null interaction does nothing. Otherwise the stored attachments are turned back into
		// the MediaGroup form that sendComment expects.
		if (interact==null) {
			return;
		}
		
		MediaGroup mediaGroup = new MediaGroup();
		mediaGroup.setTitle(interact.getDescBrief());
		List<RemindFile> feedAttachements = interact.getItems();
		for(RemindFile attachement : feedAttachements) {
			if (PostType.COMMENT_PICTURE.code.equals(attachement.getPostType())) {
				MediaItem mediaItem = new MediaItem();
				mediaItem.setType(MediaType.PICTURE.code);
				String picUrl = attachement.getFileUrl();
				if (picUrl.startsWith("file://")) {
					picUrl = picUrl.substring(7);
				}
				
				mediaItem.setSummary(picUrl);
				mediaGroup.getMediaItems().add(mediaItem);
			} else if (PostType.COMMENT_AUDIO.code.equals(attachement.getPostType())) {
				MediaItem mediaItem = new MediaItem();
				mediaItem.setType(MediaType.AUDIO.code);
				mediaItem.setSummary(attachement.getFileUrl());
				mediaItem.setCount(attachement.getDuration());
				mediaGroup.getMediaItems().add(mediaItem);
			}
		}
		
		// The row is marked as processing and redrawn before sending. The send reuses the
		// interaction's existing id, so handleSendResult updates that same record.
		interacts.get(position).setSendStatus(ResultCode.PROCESSING.value);
		
		adapter.notifyDataSetChanged();
		
		sendComment(mediaGroup,interact.getId());
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored for all three request codes.
		if (resultCode != RESULT_OK) {
			return;
		}

		if (requestCode == 1) {
			if (data != null) {
				MediaGroup mediaGroup = (MediaGroup) data.getExtras().get("complexContent");
				// 先插入记录到本地数据库
				RemindDao remindDao = new RemindDao(this);
				MoodStore moodStore = new MoodStore(this);
				RemindInteract interact = new RemindInteract();
				// The temporary id is one below the smallest stored interaction id; for example, a
				// minimum of -3 gives -4. When the largest stamp for this reminder is positive, it
				// is copied onto the new interaction.
				long interactId = remindDao.minRemindInteractId() - 1;
				interact.setId(interactId);
				long maxStamp = remindDao.queryMaxInteractStamp(remindId);
				if(maxStamp>0){
					interact.setStamp(Long.valueOf(maxStamp));
				}
				for (MediaItem mediaItem : mediaGroup.getMediaItems()) {
					RemindFile rfile = new RemindFile();
					rfile.setInteractId(interactId);
					rfile.setCreateTime(Long.valueOf(Calendar.getInstance().getTimeInMillis()));
					rfile.setUpdateTime(Long.valueOf(Calendar.getInstance().getTimeInMillis()));
					if (MediaType.PICTURE.code.equals(mediaItem.getType())) {
						rfile.setPostType(PostType.COMMENT_PICTURE.code);
						rfile.setFileUrl("file://" + mediaItem.getSummary());
						interact.getItems().add(rfile);
					} else if (MediaType.AUDIO.code.equals(mediaItem.getType())) {
						rfile.setPostType(PostType.COMMENT_AUDIO.code);
						rfile.setFileUrl(mediaItem.getSummary());
						rfile.setDuration(mediaItem.getCount());
						rfile.setReadStatus(1);
						interact.getItems().add(rfile);
					}
				}

				// 谁提交的评论
				ProductInfo profile = moodStore.queryPerson(appContext.getPartyId());
				if (profile != null) {
					interact.setNickName(profile.getTitle());
					interact.setAvatar(profile.getSubtitle());
				}

				interact.setRemindId(remindId);
				interact.setPartyId(appContext.getPartyId());
				interact.setPartyGroupId(familyId);
				interact.setState(ActiveState.ACTIVE.value);
				interact.setDescBrief(mediaGroup.getTitle());
				interact.setSendStatus(ResultCode.PROCESSING.value);
				// The new interaction goes at the top and is drawn as processing before the
				// network send begins.
				synchronized (interacts) {
					interacts.add(0, interact);
				}

				adapter.notifyDataSetChanged();
				// 先要保存到本地，再进行提交
				RemindService.getInstance(appContext).removeRemindItem(interact);

				// 提交数据
				sendComment(mediaGroup, interactId);
			}
		} else if (requestCode == 2) {
			// The action codes are 0 to resend the given interaction at its position, 1 to cancel
			// it by removing that row and clearing its stored record, and 2 to log only.
			int action = data.getExtras().getInt("action");
			if (action == 0) {
				// 重发
				resendInteract((RemindInteract)data.getExtras().get("interact"),
						           data.getExtras().getInt("position"));
			} else if (action == 1) {
				// 取消
				RemindInteract interact = (RemindInteract)data.getExtras().get("interact");
				int position = data.getExtras().getInt("position");
				System.err.println("取消发送");
				synchronized (interacts) {
					interacts.remove(position);
				}
				adapter.notifyDataSetChanged();
				RemindService.getInstance(appContext).clearRemind(interact.getId());
			} else if (action == 2) {
				System.err.println("取消");
			}
		} else if(requestCode == 3) {
			//刷新讨论列表
			loadInteracts(2);
		}
	}
	
	/**
	 * 切换提醒的开启/关闭状态
	 */
	protected void doToggleStatus() {
		// Sends what 1 first so the progress dialog is showing during the request. A NORMAL
		// reminder is paused and a PAUSE reminder is restored, each with its own lastContent
		// message.
		Message msg = Message.obtain();
		msg.what = 1;
		this.handleToggleResult(msg);
		try {
			SimpleResult response = null;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("id", remindId);
			String runState = remind.getType();
			if(RunState.NORMAL.code.equals(runState)) {
				params.put("lastContent", com.ralvano.lago.app.enums.CommonUtils.getInnerMessageContent(appContext, "LGRE000004"));
				response = RemindApi.getInstance().pauseRemind(appContext, params);
			} else if(RunState.PAUSE.code.equals(runState)) {
				params.put("lastContent", com.ralvano.lago.app.enums.CommonUtils.getInnerMessageContent(appContext, "LGRE000005"));
				response = RemindApi.getInstance().restoreRemind(appContext, params);
			}
			// Code 0 becomes 20 and code 1 becomes 21 with the error code in obj. A null response
			// or a null code leaves what at 1.
			if(response != null){
				String rc = response.getResponseCode();
				if (rc != null) {
					if (rc.equals("0")) {
						msg.what = 20;
						msg.obj = response;
					} else if (rc.equals("1")) {
						msg.what = 21;
						msg.obj = response.getErrorCode();
					}
				}
			}
		} catch(AppException e) {
			msg.what = -1;
			msg.obj = e;
		}
		this.handleToggleResult(msg);
	}
	
	/**
	 * 删除
	 */
	void doDelete() {
		// Like doToggleStatus, this shows progress through what 1, calls the service, and maps the
		// response to 20, 21 or -1 for handleDeleteResult.
		Message msg = Message.obtain();
		msg.what = 1;
		this.handleDeleteResult(msg);
		try {
			SimpleResult response = null;
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("id", remindId);
			params.put("partyGroupId", familyId);
			params.put("lastContent",com.ralvano.lago.app.enums.CommonUtils.getInnerMessageContent(appContext, "LGRE000003"));
			response = RemindApi.getInstance().removeRemind(appContext, params);
			String rc = response.getResponseCode();
			if (rc != null) {
				if (rc.equals("0")) {
					msg.what = 20;
					msg.obj = response;
				} else if (rc.equals("1")) {
					msg.what = 21;
					msg.obj = response.getErrorCode();
				}
			}
		} catch (AppException e) {
			msg.what = -1;
			msg.obj = e;
		}
		this.handleDeleteResult(msg);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		showMoreMenu(rightButton);
		return false;
	}
	
	@Override
	protected void onDestroy() {
		// The dialog is dismissed and cleared so that later handler calls skip it through their
		// null checks.
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}
	
	
	
	
	  @Override   
	   protected void onPause() {   
		    appContext.stopVoice();
		    super.onPause();
	}
}
