/*
 * Fills one list card from a Note. It sets the title, the public or private mood, the start time,
 * the emotion-formatted content, the role-based names, the period, the cycle settings, one voice
 * clip, a picture grid and the clock's visibility. bind() is the entry point: it stores the note
 * for the clock click and then hands the voice and pictures to bindAlarms. Nothing in this class
 * assigns the child view fields or appContext, so they must be non-null before bind runs.
 * bindStatistics rebuilds a statistics table on its own, and setAlarmClockState swaps the clock
 * image. The click listeners read these fields back through their owner reference.
 */
package com.ralvano.lago.app.widget.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.Attachment;
import com.ralvano.lago.app.bean.LagoPost;
import com.ralvano.lago.app.bean.LagoRecord;
import com.ralvano.lago.app.bean.Note;
import com.ralvano.lago.app.enums.CycleMode;
import com.ralvano.lago.app.enums.CycleType;
import com.ralvano.lago.app.enums.InviteCodeKind;
import com.ralvano.lago.app.enums.LagoState;
import com.ralvano.lago.app.enums.RoleFlag;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.ui.lago.CustomAlarmTimeSetting;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.ImageLoader2;
import com.ralvano.lago.app.widget.CollapsibleTextView;
import com.ralvano.lago.app.widget.NineImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表项布局
 * 
 */
public class LagoCardView extends LinearLayout {

	/**
	 * Supplies the current user's party id and voice playback, and serves as the context for
	 * DraftDao.
	 */
	AppContext appContext;

	TextView moodView, dateView, familyView, titleView;// 标题，心情，日期,家文字

	CollapsibleTextView contentView; // 内容

	NineImageView imagesView; // 图片布局

	LinearLayout alarmLayout;// 语音布局

	TextView alarmTimeView; // 语音时间

	ImageView alarmIcon;// 语音未读标记
	
	TextView nameView;// 名称
	TextView reasonView;// 名称
	TextView periodView;// 日期
	LinearLayout tagLayout;// 标签布局
	TextView summaryView;// 推荐
	TextView detailView;// 执行
	TextView totalView;// 总结
	TextView cycleView;// 循环文本
	TextView cycleModeView;// 状态文本

	LinearLayout statisticsLayout;// 统计布局

	ImageView playButton;// 播放按钮

	ImageView playIcon;// 播放背景
	ImageView clockIcon;// 闹钟操作

	/**
	 * Loads the image at the voice post's URL into the play button.
	 */
	private ImageLoader2 imageLoader = new ImageLoader2();

	/**
	 * The note from the last non-null bind; the clock click sends it as the extra named lago.
	 */
	private Note lago;

	public LagoCardView(Context context) {
		super(context);
	}

	/**
	 * 点击闹钟按钮时打开闹钟时间设置页面
	 * 
	 * @param v 被点击的视图
	 */
	final void onViewClick(View v) {
		// Only the clock icon's id does anything; clicks from any other id are ignored.
		switch (v.getId()) {
		case R.id.iv_lago_clock:
			Intent intent = new Intent(getContext(), CustomAlarmTimeSetting.class);
			intent.putExtra("lago", lago);
			getContext().startActivity(intent);
			break;
		}
	}

	/**
	 * Shows the first voice post and the picture grid of a note, and hides whichever part is
	 * empty. clientId passes unchanged into the voice click listener.
	 */
	private void bindAlarms(Note lago, final long clientId) {

		if (null != lago) {
			List<LagoPost> images = lago.getPictures();
			List<LagoPost> voices = lago.getAudios();

			// Only the first voice post is shown, even when there are several. getAudios must not
			// return null here, while getPictures is null-checked below.
			if (voices.size() > 0) {
				// 实例化语音
				alarmLayout.setVisibility(android.view.View.VISIBLE);
				Map<String, String> stringMap = new HashMap<String, String>();
				LagoPost post = voices.get(0);
				// The duration becomes text and fills the paly_time format argument; for example,
				// a duration of 12 is shown as 12 in that string.
				stringMap.put("time", String.valueOf(post.getDuration()));
				stringMap.put("url", post.getUrl());
				DraftDao draftDao = DraftDao.getInstance(appContext);
				// A draft state of 1 hides the unread mark; otherwise it is shown unless the note
				// is the user's own.
				if (draftDao.countDrafts(appContext.getPartyId(), lago.getRecordId(), post.getPostKey()) == 1) {
					alarmIcon.setVisibility(android.view.View.GONE);
				} else if (lago.getCreateTime() == appContext.getPartyId()) {
					alarmIcon.setVisibility(android.view.View.GONE);
				} else {
					alarmIcon.setVisibility(android.view.View.VISIBLE);
				}
				alarmTimeView.setText(getResources().getString(R.string.paly_time, stringMap.get("time")));
				imageLoader.display(stringMap.get("url"), playButton);
				// Each bind attaches a new listener that replaces the old one, so a reused card
				// acts on its current note.
				playButton.setOnClickListener(new CardAlarmPlayClickListener(this, lago, post, clientId));
			} else {
				alarmLayout.setVisibility(android.view.View.GONE);
			}

			// The same list goes to the grid and to the click listener, which opens the pager over
			// that list at the tapped index.
			List<String> urls = new ArrayList<String>();
			if (null != images) {
				for (LagoPost image : images) {
					urls.add(image.getUrl());
				}
			}

			if (urls.size() > 0) {
				imagesView.setVisibility(android.view.View.VISIBLE);
				imagesView.showPictures(urls, getContext());
				imagesView.setPictureClickListeners(new CardImageIndexClickListener(this, urls), urls);
			} else {
				imagesView.setVisibility(android.view.View.GONE); // 隐藏内容
			}
		}
	}

	/**
	 * 绑定拉锁数据
	 * 
	 * @param lago 列表序列化
	 * @param clentId 当前登录用户标识
	 * @param familyName 家名称
	 */
	@SuppressWarnings("deprecation")
	public final void bind(Note lago, final long clentId, final String familyName) {
		// A null note leaves the card exactly as the previous bind left it.
		if (null == lago) {
			return;
		}
		this.lago = lago;

		titleView.setText(lago.getLocation());// 拉锁名称
		// 拉锁类型(公/私)
		if (InviteCodeKind.OPEN_CODE.code.equals(lago.getTag())) {
			moodView.setText(getResources().getString(R.string.family_mood_public));
		} else {
			moodView.setText(getResources().getString(R.string.family_mood_privacy));
		}
		// 计时
		if (lago.getStartDate() != null && lago.getStartDate() > 0) {
			// The start date is read as epoch milliseconds. When it is missing or not positive,
			// dateView keeps its earlier text.
			dateView.setText(CommonUtils.formatDateMinute(new java.util.Date(lago.getStartDate())));
		}

		if (CommonUtils.isNotBlank(lago.getAddress())) {
			contentView.setVisibility(View.VISIBLE);
			// 拉锁内容
			contentView.setText(CommonUtils.buildEmotionText(appContext, lago.getAddress()), BufferType.SPANNABLE);
		} else {
			contentView.setVisibility(View.GONE);
		}

		// These four strings are built from the note's options by role flag, and one option can
		// add to several of them.
		String name = "";
		String reason = "";
		String summary = "";
		String detail = "";
		
		// The option list must not be null, or the loop throws.
		List<LagoRecord> options = lago.getOptions();
		int optionStatus = 0;
		for (LagoRecord option : options) {
			
			// 状态
			optionStatus = option.getStatus();
			if (optionStatus == RoleFlag.FAQI.value || optionStatus == RoleFlag.FAQI_JIANGLI.value || optionStatus == RoleFlag.FAQI_ZHIXING.value
					|| optionStatus == RoleFlag.FAQI_ZHIXING_JIANGLI.value) {
				// name is overwritten rather than appended, so the last option with one of these
				// four flags wins. An option's text is its location, or its picture URL when the
				// location is empty.
				name = "".equals(option.getLocation()) ? option.getPictureUrl() : option.getLocation();
			}
			if (optionStatus == RoleFlag.FAQI_ZHIXING.value || optionStatus == RoleFlag.FAQI_ZHIXING_JIANGLI.value || optionStatus == RoleFlag.ZHIXING.value
					|| optionStatus == RoleFlag.ZHIXING_JIANGLI.value || optionStatus == RoleFlag.FAQI_JIANGLI.value || optionStatus == RoleFlag.JIANGLI.value) {
				String txt = "".equals(option.getLocation()) ? option.getPictureUrl() : option.getLocation();
				// Each match adds a leading space; for example, matches A then B give " A B".
				reason = reason + " " + txt;
			}

			if (optionStatus == RoleFlag.FAQI_ZHIXING.value || optionStatus == RoleFlag.FAQI_ZHIXING_JIANGLI.value || optionStatus == RoleFlag.ZHIXING.value
					|| optionStatus == RoleFlag.ZHIXING_JIANGLI.value) {
				String txt = "".equals(option.getLocation()) ? option.getPictureUrl() : option.getLocation();
				detail = detail + " " + txt;
			}
			
			if (optionStatus == RoleFlag.FAQI_JIANGLI.value || optionStatus == RoleFlag.FAQI_ZHIXING_JIANGLI.value || optionStatus == RoleFlag.JIANGLI.value
					|| optionStatus == RoleFlag.ZHIXING_JIANGLI.value) {
				String txt = "".equals(option.getLocation()) ? option.getPictureUrl() : option.getLocation();
				summary = summary + " " + txt;
			}
		}

		// When summary is empty, summaryView and detailView keep their old text and the two rows
		// are hidden.
		if(TextUtils.isEmpty(summary)){
			tagLayout.setVisibility(View.GONE);
			totalView.setVisibility(View.GONE);
		}else{
			tagLayout.setVisibility(View.VISIBLE);
			totalView.setVisibility(View.VISIBLE);
			summaryView.setText(summary);
			detailView.setText(detail);
			totalView.setText(lago.getBody());			
		}

		nameView.setText(name);
		// With no matching options, reason stays empty and reasonView shows the name instead.
		if (CommonUtils.isNotBlank(reason)) {
			reasonView.setText(reason);
		} else {
			reasonView.setText(name);
		}
		familyView.setText(getResources().getString(R.string.family_name, familyName));

		// 时间
		String editor = lago.getEditor();
		// With no editor value, periodView keeps whatever text it had.
		if (!TextUtils.isEmpty(editor)) {
			if (editor.equals(LagoState.LAGO_WAIT_CONFIRM.code)) {
				periodView.setText("拉钩从达成之后开始");
			} else {
				StringBuffer buffer = new StringBuffer();
				// getCategoryId and getGroupId are read as epoch milliseconds for the start and
				// end. Without a start, only 至 and the end date appear.
				if (null != lago.getCategoryId()) {
					buffer.append(CommonUtils.formatDate(new java.util.Date(lago.getCategoryId())));
				}
				if (null != lago.getGroupId()) {
					buffer.append("至");
					buffer.append(CommonUtils.formatDate(new java.util.Date(lago.getGroupId())));
				}
				periodView.setText(buffer.toString());
			}
		}
		// 循环模式
		String thumbnail = lago.getThumbnail();
		// A blank thumbnail leaves both cycle views untouched. A non-blank code that matches no
		// cycle type keeps cycleView's old text but still shows the mode line.
		if (CommonUtils.isNotBlank(thumbnail)) {
			if (thumbnail.equals(CycleType.NO_CYCLE.code)) {
				cycleView.setText(R.string.lago_center_create_lago_circulate_setting_no_circulate);
				cycleModeView.setVisibility(View.GONE);
			} else {
				if (thumbnail.equals(CycleType.DAY_CYCLE.code)) {
					cycleView.setText(R.string.lago_center_create_lago_circulate_setting_every_day);
				} else if (thumbnail.equals(CycleType.WEEK_CYCLE.code)) {
					cycleView.setText(R.string.lago_center_create_lago_circulate_setting_every_weak);
				} else if (thumbnail.equals(CycleType.MONTH_CYCLE.code)) {
					cycleView.setText(R.string.lago_center_create_lago_circulate_setting_every_month);
				} else if (thumbnail.equals(CycleType.YEAR_CYCLE.code)) {
					cycleView.setText(R.string.lago_center_create_lago_circulate_setting_every_year);
				}
				cycleModeView.setVisibility(View.VISIBLE);
				// getSortOrder is printed unchanged after the label.
				cycleModeView.setText("循环周期：" + lago.getSortOrder());

				// Any caption other than JIANCHI or YANLI, including NORMAL, gets the normal icon.
				if (!CycleMode.NORMAL.code.equals(lago.getCaption())) {
					if (CycleMode.JIANCHI.code.equals(lago.getCaption())) {
						cycleModeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lago_mode_jianchi, 0, 0, 0);
					} else if (CycleMode.YANLI.code.equals(lago.getCaption())) {
						cycleModeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lago_mode_yanli, 0, 0, 0);
					} else {
						cycleModeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lago_mode_normal, 0, 0, 0);
					}
				} else {
					cycleModeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lago_mode_normal, 0, 0, 0);
				}
			}
		}

		// clentId reaches CardAlarmPlayClickListener and becomes the last argument to saveDraft.
		bindAlarms(lago, clentId);

		// The clock shows only for the LAGO_REACH and LAGO_RUNNING editor codes; a null editor
		// hides it.
		if (LagoState.LAGO_REACH.code.equals(editor) || LagoState.LAGO_RUNNING.code.equals(editor)) {
			clockIcon.setVisibility(View.VISIBLE);
		} else {
			clockIcon.setVisibility(View.GONE);
		}

	}

	/**
	 * 绑定统计数据
	 * 
	 * @param statistics 统计项列表
	 */
	public final void bindStatistics(List<Attachment> statistics) {
		// A null or empty list leaves the earlier rows in place. Otherwise every row is removed
		// and then rebuilt.
		if (null != statistics && statistics.size() > 0) {
			statisticsLayout.removeAllViews();

			// The first row is a header that shows flag backgrounds in its success and failure
			// columns instead of numbers.
			StatisticsRowView statisticsHeader = StatisticsItemView.create(getContext());
			statisticsHeader.titleView.setText("拉钩统计：");
			statisticsHeader.successView.setBackgroundResource(R.drawable.statistics_success_flag);
			statisticsHeader.failureView.setBackgroundResource(R.drawable.statistics_faiture_flag);
			statisticsLayout.addView(statisticsHeader);

			for (Attachment statistic : statistics) {
				StatisticsRowView statisticsView = StatisticsItemView.create(getContext());
				// The label is the MIME type field, or the name when that field is empty.
				String name = statistic.getMimeType();
				if (TextUtils.isEmpty(name)) {
					name = statistic.getName();
				}
 
				int success = statistic.getHeight();
				// Height holds the successes and width the total; for example, width 10 and height
				// 7 show 7 successes and 3 failures.
				int failure = statistic.getWidth() - statistic.getHeight();

				statisticsView.titleView.setText(name);
				statisticsView.successView.setText("" + success);
				statisticsView.failureView.setText("" + failure);

				statisticsLayout.addView(statisticsView);
			}
		}
	}

	/**
	 * 设置语音闹钟状态
	 */
	public final void setAlarmClockState(boolean flag) {
		// true shows the pressed clock image and false the normal one, and both are the pink
		// variants.
		if (flag)
			clockIcon.setImageResource(R.drawable.lago_detail_alarm_clock_pre_pink);
		else
			clockIcon.setImageResource(R.drawable.lago_detail_alarm_clock_nor_pink);
	}
}
