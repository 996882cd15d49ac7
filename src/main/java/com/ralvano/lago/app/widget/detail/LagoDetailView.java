/*
 * Renders one lago note as a detail card. bindLago fills the title, mode, date, description,
 * role-derived name lists, cycle settings and media. bindSchedule adds the date range and, for
 * cyclic notes, a per-attachment result summary. bindParticipants rebuilds the per-participant
 * status rows and chooses which action buttons appear, while bindDadList and showRoundResults list
 * bettors and open challenge dialogs. The Note given to bindLago is kept in the lago field and
 * read by bindSchedule and bindParticipants, so bindLago should run first. Clicks reach the
 * ActionListener given to setListener through onButtonClick.
 */
package com.ralvano.lago.app.widget.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.Attachment;
import com.ralvano.lago.app.bean.LagoEvent;
import com.ralvano.lago.app.bean.LagoPart;
import com.ralvano.lago.app.bean.LagoPost;
import com.ralvano.lago.app.bean.LagoRecord;
import com.ralvano.lago.app.bean.Note;
import com.ralvano.lago.app.bean.UserProfile;
import com.ralvano.lago.app.enums.CodeGenMode;
import com.ralvano.lago.app.enums.CycleMode;
import com.ralvano.lago.app.enums.CycleType;
import com.ralvano.lago.app.enums.PushEvent;
import com.ralvano.lago.app.enums.GameResult;
import com.ralvano.lago.app.enums.InviteCodeKind;
import com.ralvano.lago.app.enums.LagoOutcome;
import com.ralvano.lago.app.enums.LagoState;
import com.ralvano.lago.app.enums.LagoStatus;
import com.ralvano.lago.app.enums.EventType;
import com.ralvano.lago.app.enums.RoleFlag;
import com.ralvano.lago.app.enums.SpecialPartyId;
import com.ralvano.lago.app.enums.YesNo;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.ImageLoader2;
import com.ralvano.lago.app.widget.CollapsibleTextView;
import com.ralvano.lago.app.widget.NineImageView;
import com.ralvano.lago.app.widget.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The constructor only calls super and assigns none of the view fields, so they must be set before
 * any bind or set method runs, or those calls throw NullPointerException.
 */
public class LagoDetailView extends LinearLayout{
	
	TextView titleText;
	TextView modeText;
	TextView dateText;
	TextView familyNameText;
	CollapsibleTextView descText;
	NineImageView imageGrid;
	LinearLayout timeLayout;
	TextView timeText;
	ImageView clockIcon;
	TextView nameText;
	TextView participantsText;
	TextView rangeText;
	TextView cycleText;
	TextView periodText;
	
	LinearLayout rewardLayout;
	TextView rewardText;
	TextView executeText;
	TextView remarkText;

	ImageView photoImage;
	ImageView extraImage;
	ImageView alarmIcon;
	
	LinearLayout statusLayout;
	public TextView statusText;
	Button btnStart;
	Button btnUpdate;
	Button btnSuccess;
	Button btnFailture;
	TextView btnConfirm;
	
	LinearLayout daduContainer;

	/**
	 * Supplies the current user's party id that the bind methods compare against, and serves as
	 * the Context for DraftDao and emotion text.
	 */
	AppContext appContext;
	
	private ImageLoader2 imageLoader = new ImageLoader2();
	private ActionListener listener;
	/**
	 * One entry is picked per dialog batch with Random.nextInt(dadIcons.length), so the index
	 * always falls within these five icons.
	 */
	private int[] dadIcons = {R.drawable.lei,R.drawable.bianpao,R.drawable.xiaoren,R.drawable.yanjing,R.drawable.zhuan};
	
	/**
	 * Holds the Note from the last non-null bindLago call; while it is null, bindSchedule and
	 * bindParticipants skip their note-dependent branches.
	 */
	private Note lago;
	
	/**
	 * Set to true by showResult once the cycle summary is drawn and never reset here;
	 * bindParticipants reads it to keep the success and failure buttons hidden.
	 */
	private boolean resultShown = false;
	
	LinearLayout resultContainer;
	RelativeLayout resultLayout;
	ImageView resultFlag;
	/**
	 * Assigned by bindDadList only for a non-empty list; showRoundResults returns early while it
	 * is null or empty.
	 */
	List<UserProfile> dadList;//打赌统计结果
	
	FrameLayout contentFrame;
	View contentDivider;
	TextView countText;

	public LagoDetailView(Context context) {
		super(context);
	}
	
	/**
	 * Called from bindLago; the audio list must be non-null because its size is read directly,
	 * while a null picture list simply hides the grid.
	 */
	private void bindTimeAndImages(Note lago, final long lagoId){
		if(lago != null){
			final List<LagoPost> pictures = lago.getPictures();
			List<LagoPost> audios = lago.getAudios();
			// Only the first audio post is shown; any further entries are ignored.
			if(audios.size() > 0){
				
				timeLayout.setVisibility(View.VISIBLE);
				
				Map<String, String> audio = new HashMap<String, String>();
				final LagoPost la = audios.get(0);
				audio.put("time", String.valueOf(la.getDuration()));
				audio.put("url", la.getUrl());
				
				// Counts drafts keyed by the current party, the note's record id and this audio
				// post's id.
				int pending = DraftDao.getInstance(appContext).countDrafts(appContext.getPartyId(), lago.getRecordId(), la.getId());
				// A pending count of 1 hides the unread mark; otherwise it is shown unless the note
				// is the user's own.
				if(pending == 1){
					clockIcon.setVisibility(View.GONE);
				}else{
					if(lago.getCreateTime() == appContext.getPartyId()){
						//自己发出的拉钩，已经阅读了
						clockIcon.setVisibility(View.GONE);
					}else{
						clockIcon.setVisibility(View.VISIBLE);
					}
				}

				timeText.setText(getResources().getString(R.string.paly_time, audio.get("time")));
				imageLoader.display(audio.get("url"), photoImage);
				
				// The play listener gets this view, the note, the audio post and the lagoId passed
				// down from bindLago.
				photoImage.setOnClickListener(new AlarmPlayClickListener(this,lago,la,lagoId));
			}else{
				timeLayout.setVisibility(View.GONE);
			}
			
			// Pictures are reduced to their URLs, and the same list goes to the grid and its click
			// listener so a tapped index maps to the same URL.
			List<String> thumbnail = new ArrayList<String>();
			if(pictures != null){
				for (LagoPost pic : pictures) {
					thumbnail.add(pic.getUrl());
				}
			}
			if(thumbnail.size() > 0){
				imageGrid.setVisibility(View.VISIBLE);
				imageGrid.showPictures(thumbnail,getContext());
				imageGrid.setPictureClickListeners(new ImageIndexClickListener(this, thumbnail),thumbnail);
			}else{
				imageGrid.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 显示循环拉钩的结果
	 */
	private void showResult(Note lago,LagoEvent event) {
		// Continues only when the note is cyclic (thumbnail is not NO_CYCLE), the event is a
		// COMMENT_EVENT and the editor state is LAGO_SUCCESS or LAGO_FAILTURE; every other
		// combination returns without changing any view.
		if (lago == null || event==null) {
			return;
		}
		if (!CycleType.NO_CYCLE.code.equals(lago.getThumbnail())) {
			if (PushEvent.COMMENT_EVENT.code.equals(event.getEventType())) {
				if (LagoState.LAGO_SUCCESS.code.equals(lago.getEditor())
						|| LagoState.LAGO_FAILTURE.code.equals(lago
								.getEditor())) {
					resultLayout.setVisibility(View.VISIBLE);
				} else {
					return;
				}
			} else {
				return;
			}
		} else {
			return;
		}
		
		List<Attachment> attachments = lago.getAttachments();
		// With null attachments, resultLayout is already visible but the container and flag are
		// left untouched and resultShown stays false.
		if (attachments != null) {
			btnConfirm.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			statusLayout.setVisibility(View.GONE);
			hideActionButtons();
			// Recorded before bindParticipants can run again, so that later calls will not bring
			// back the success and failure buttons.
			resultShown = true;
			// Clearing first keeps repeated calls from stacking duplicate rows.
			resultContainer.removeAllViews();
			// 添加拉钩统计个数
			TextView txt = new TextView(getContext());
			LinearLayout.LayoutParams txtLp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			txtLp.setMargins(0,0, 15, 0);
			txt.setLayoutParams(txtLp);
			txt.setCompoundDrawablePadding(10);
			txt.setTextSize(16);
			txt.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.lago_pk,0,0,0);
			StringBuffer sb = new StringBuffer();
			sb.append("拉钩已执行");
			// Reads the stored field rather than the parameter; bindSchedule passes that field, so
			// both are the same note there. For example, a sortOrder of 3 with DAY_CYCLE gives
			// "拉钩已执行3天", and an unrecognized cycle code gets no unit.
			sb.append(this.lago.getSortOrder());
			if(CycleType.DAY_CYCLE.code.equals(lago.getThumbnail())){
				sb.append("天");
			}else if(CycleType.WEEK_CYCLE.code.equals(lago.getThumbnail())){
				sb.append("周");
			}else if(CycleType.MONTH_CYCLE.code.equals(lago.getThumbnail())){
				sb.append("月");
			}else if(CycleType.YEAR_CYCLE.code.equals(lago.getThumbnail())){
				sb.append("年");
			}
			txt.setText(sb.toString());
			resultContainer.addView(txt);

			
			for (Attachment att : attachments) { // 遍历添加Item
				TextView tv = new TextView(getContext());
				LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tv.setLayoutParams(tvLp);
				tv.setCompoundDrawablePadding(10);
				tv.setTextSize(16);
				StringBuffer buffer = new StringBuffer();
				// An empty name falls back to the attachment's party name.
				String string = att.getName();
				if(TextUtils.isEmpty(string)){
					string = att.getPartyName();
				}
				// The percentage is completed divided by total times 100, truncated by the int
				// cast: 2 of 3 cycles gives 66.66…, shown as 66%. The best-result figure reuses
				// the completed count.
				tv.setText(buffer.append(string)
						.append(":")
						.append("完成率")
						.append((int)(((float)att.getCompletedCycles() / att.getTotalCycles()) * 100))
						.append("%")
						 .append("   ") 
						 .append("最佳成绩：")
						 .append(att.getCompletedCycles()) 
						 .append("个循环")
						.toString());
				resultContainer.addView(tv);
			}
			// 设置完成状态
			if (LagoState.LAGO_SUCCESS.code.equals(lago.getEditor())) {
				resultFlag.setImageResource(R.drawable.lago_success_flag);
			} else if (LagoState.LAGO_FAILTURE.code.equals(lago.getEditor())) {
				resultFlag.setImageResource(R.drawable.lago_failture_flag);
			}
		}
	}
	
	/**
	 * 隐藏操作按钮
	 */
	private void hideActionButtons(){
		// The four buttons are removed from layout, but btnConfirm is only disabled; its
		// visibility is left to the other code.
		btnStart.setVisibility(View.GONE);
		btnUpdate.setVisibility(View.GONE);
		btnSuccess.setVisibility(View.GONE);
		btnFailture.setVisibility(View.GONE);
		btnConfirm.setEnabled(false);
	}
	
	
	/**
	 * Counts participants whose confirm state is UN_KNOWN and returns true when none of them
	 * belongs to another party. For example, [me UN_KNOWN, other COMPLETE] gives unConfirm 1 and
	 * othersUnConfirm 0, so the result is true. As a side effect, statusText is cleared when
	 * nobody is unconfirmed.
	 */
	private boolean isOthersFinished(List<LagoPart> parts){
		int unConfirm = 0;
		int othersUnConfirm = 0;
		for (LagoPart lagoPart : parts) {
			String confirmState = lagoPart.getConfirmState();
			if(LagoOutcome.UN_KNOWN.code.equals(confirmState)){
				++unConfirm;
				if(lagoPart.getPartyId() != appContext.getPartyId()){
					++othersUnConfirm;
				}
			}
		}
		if(unConfirm == 0){
			statusText.setText("");
		}
		return othersUnConfirm > 0 ? false : true;
	}
	
	/**
	 * 隐藏全部操作按钮，等bindParticipants按状态重新显示
	 */
	public final void reset(){
		hideActionButtons();
	}
	
	public final void showStatusText(){
		statusText.setVisibility(View.VISIBLE);
	}
	
	public final void setAlarmVisibility(int visibility){
		alarmIcon.setVisibility(visibility);
	}
	
	/**
	 * Each listed id is forwarded unchanged to the listener and other ids are ignored, so
	 * setListener must have received a non-null listener before any of these views is clicked.
	 */
	final void onButtonClick(View v){
		
		switch (v.getId()) {
		case R.id.iv_lago_clock:
			listener.onButtonClick(v);
			break;
		case R.id.btn_lago_start:
			listener.onButtonClick(v);
			break;
		case R.id.btn_lago_update:
			listener.onButtonClick(v);
			break;
		case R.id.btn_lago_success:
			listener.onButtonClick(v);
			break;
		case R.id.btn_lago_failture:
			listener.onButtonClick(v);
			break;
		case R.id.tv_dadu:
			listener.onButtonClick(v);
			break;
		default:
			break;
		}
	}
	
	public final void bindLago(Note lago,String familyName,long lagoId){
		// A null note returns at once, leaving every view and the stored lago from the previous
		// binding.
		if(lago == null){
			return;
		}
		this.lago = lago;
		
		titleText.setText(lago.getLocation());
		// Any tag other than OPEN_CODE, including null, shows the privacy label.
		if(InviteCodeKind.OPEN_CODE.code.equals(lago.getTag())){
			modeText.setText(getResources().getString(R.string.family_mood_public));
		}else{
			modeText.setText(getResources().getString(R.string.family_mood_privacy));
		}

		
		// When the start date is null or not positive, dateText keeps whatever it showed before.
		if(lago.getStartDate() != null && lago.getStartDate() > 0){
			dateText.setText(CommonUtils.formatDateMinute(new Date(lago.getStartDate())));
		}
		if(CommonUtils.isNotBlank(lago.getAddress())){
			descText.setVisibility(View.VISIBLE);
			descText.setText(CommonUtils.buildEmotionText(appContext, lago.getAddress()), TextView.BufferType.SPANNABLE);
		}else{
			descText.setVisibility(View.GONE);
		}
		familyNameText.setText(getResources().getString(R.string.family_name, familyName));
		
		String faqi = "";
		String names = "";
		String zhixing = "";
		String reward = "";
		List<LagoRecord> options = lago.getOptions();
		
		// The options list must be non-null. A role can belong to several groups at once; for
		// example, FAQI_ZHIXING_JIANGLI adds the same name to the initiator, participant, executor
		// and reward strings. Each name is getLocation, or getPictureUrl when the location is
		// exactly the empty string.
		for (LagoRecord lagoRecord : options) {
			int p = lagoRecord.getRole();
			//发起人
			if(p == RoleFlag.FAQI.value 
					|| p == RoleFlag.FAQI_JIANGLI.value 
					|| p == RoleFlag.FAQI_ZHIXING.value 
					|| p == RoleFlag.FAQI_ZHIXING_JIANGLI.value){
				// With several initiator records, the last one in list order wins.
				if("".equals(lagoRecord.getLocation())){
					faqi = lagoRecord.getPictureUrl();
				}else{
					faqi = lagoRecord.getLocation();
				}
			}
			//参与人列表
			if(p == RoleFlag.FAQI_ZHIXING.value || 
				p == RoleFlag.FAQI_ZHIXING_JIANGLI.value || 
				p == RoleFlag.ZHIXING.value || 
				p == RoleFlag.ZHIXING_JIANGLI.value ||
				p == RoleFlag.FAQI_JIANGLI.value ||
				p == RoleFlag.JIANGLI.value){
				String zx = "";
				if("".equals(lagoRecord.getLocation())){
					zx = lagoRecord.getPictureUrl();
				}else{
					zx = lagoRecord.getLocation();
				}
				// Every name is preceded by a space, so two executors A and B produce " A B".
				names += " ";
				names += zx;
			}
			
			
			//执行者
			if(p == RoleFlag.FAQI_ZHIXING.value ||
				p == RoleFlag.FAQI_ZHIXING_JIANGLI.value ||
				p == RoleFlag.ZHIXING.value ||
				p == RoleFlag.ZHIXING_JIANGLI.value){
				String zx = "";
				if("".equals(lagoRecord.getLocation())){
					zx = lagoRecord.getPictureUrl();
				}else{
					zx = lagoRecord.getLocation();
				}
				zhixing += " ";
				zhixing += zx;
			}
			
			
			//奖励
			if(p == RoleFlag.FAQI_JIANGLI.value || 
				p == RoleFlag.FAQI_ZHIXING_JIANGLI.value || 
				p == RoleFlag.JIANGLI.value ||
				p == RoleFlag.ZHIXING_JIANGLI.value){
				String zx = "";
				if("".equals(lagoRecord.getLocation())){
					zx = lagoRecord.getPictureUrl();
				}else{
					zx = lagoRecord.getLocation();
				}
				reward += " ";
				reward += zx;
			}

		}
		// executeText and remarkText are only filled when at least one reward-role record exists;
		// otherwise the reward row and remark are hidden and executeText keeps its old text.
		if(TextUtils.isEmpty(reward)){
			rewardLayout.setVisibility(View.GONE);
			remarkText.setVisibility(View.GONE);
		}else{
			rewardLayout.setVisibility(View.VISIBLE);
			remarkText.setVisibility(View.VISIBLE);
			rewardText.setText(reward);
			executeText.setText(zhixing);
			remarkText.setText(lago.getBody());
		}
		nameText.setText(faqi);
		
		// With no participant-role records, the participant line shows the initiator instead.
		if(CommonUtils.isNotBlank(names)){
			participantsText.setText(names);
		}else{
			participantsText.setText(faqi);
		}
		
		String cycleType = lago.getThumbnail();
		// A blank cycle code leaves both cycle views untouched, and an unrecognized non-blank code
		// leaves cycleText unchanged but still shows the period line.
		if(CommonUtils.isNotBlank(cycleType)){
			if(cycleType.equals(CycleType.NO_CYCLE.code)){
				cycleText.setText(R.string.lago_center_create_lago_circulate_setting_no_circulate);
				periodText.setVisibility(View.GONE);
			}else {
				
				if(cycleType.equals(CycleType.DAY_CYCLE.code)){
					cycleText.setText(R.string.lago_center_create_lago_circulate_setting_every_day);
				}else if(cycleType.equals(CycleType.WEEK_CYCLE.code)){
					cycleText.setText(R.string.lago_center_create_lago_circulate_setting_every_weak);
				}else if(cycleType.equals(CycleType.MONTH_CYCLE.code)){
					cycleText.setText(R.string.lago_center_create_lago_circulate_setting_every_month);
				}else if(cycleType.equals(CycleType.YEAR_CYCLE.code)){
					cycleText.setText(R.string.lago_center_create_lago_circulate_setting_every_year);
				}
				
				periodText.setVisibility(View.VISIBLE);
				
				periodText.setText("循环周期：" + lago.getSortOrder());
				
				// An unrecognized caption falls back to the same normal-mode icon as NORMAL.
				if(!CycleMode.NORMAL.code.equals(lago.getCaption())){
				
					if(CycleMode.JIANCHI.code.equals(lago.getCaption())){
						periodText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lago_mode_jianchi,0,0,0);
					}else if(CycleMode.YANLI.code.equals(lago.getCaption())){
						periodText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lago_mode_yanli,0,0,0);
					}else{
						periodText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lago_mode_normal,0,0,0);
					}
				
				}else{
					periodText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lago_mode_normal,0,0,0);
				}
			}
			
		}
		
		
		//缩略图
		bindTimeAndImages(lago,lagoId);
		
		String state = lago.getEditor();
		// In REACH or RUNNING, the alarm icon is shown only for a ONE_TIME_EVENT cover; otherwise
		// it keeps its previous visibility. All other states hide it.
		if(LagoState.LAGO_REACH.code.equals(state)
				|| LagoState.LAGO_RUNNING.code.equals(state)){
			if(EventType.ONE_TIME_EVENT.code.equals(lago.getCover())){
				alarmIcon.setVisibility(View.VISIBLE);
			}
		}else{
			alarmIcon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示拉钩日程及结果
	 */
	public final void bindSchedule(LagoEvent event){
		// Fewer than two option records disable the confirm button before any other checks.
		if(lago != null && lago.getOptions().size() < 2){
			btnConfirm.setEnabled(false);
		}
		if(lago == null || event==null || CycleType.NO_CYCLE.code.equals(lago.getThumbnail())){
			rangeText.setVisibility(View.GONE);
		}else{
			rangeText.setVisibility(View.VISIBLE);
			//拉钩日程
			if(event.getFromTime() != null && event.getToTime() != null){
				StringBuffer dateText = new StringBuffer();
				//开始时间
				if(event.getFromTime() != null){
					dateText.append(CommonUtils.formatDate(new Date(event.getFromTime())));
				}
				//结束时间
				if(event.getToTime() != null){
					String endTime = CommonUtils.formatDate(new Date(event.getToTime()));
					dateText.append("至");
					dateText.append(endTime);
				}
				rangeText.setText(dateText.toString());
			}else{
				rangeText.setText("拉钩从达成之后开始");
			}
		}
		
		// Runs even when the range is hidden, because showResult makes its own checks on the note
		// and event.
		showResult(lago,event);
	}
	
	/**
	 * 设置事件监听器
	 */
	public final void setListener(ActionListener listener){
		// A null argument is ignored and the previous listener is kept.
		if(listener != null){
			this.listener = listener;
		}
	}
	
	public final void bindDadList(List<UserProfile> dadList){
		// A null or empty list changes nothing, including the stored dadList. Each profile whose
		// getWeight matches the current party disables confirm. Names come from getCountry with
		// getCity as fallback and are replaced for the two special party ids. Win and lose
		// pictures are collected only for RANDOM entries that are not VIP YES and belong to the
		// current party.
		if(dadList != null && dadList.size() > 0){
			
			this.dadList = dadList;
			
			// A single icon is drawn per call and shared by both dialogs below.
			int idx = new Random().nextInt(dadIcons.length);
			daduContainer.removeAllViews();
			List<String> names = new ArrayList<String>();
			List<String> winners = new ArrayList<String>();
			List<String> losers = new ArrayList<String>();
			for (UserProfile dad : dadList) {
				//如果当前用户是此打赌信息的归属用户，拉钩按钮不可编辑
				if(appContext.getPartyId() == dad.getWeight()){
					btnConfirm.setEnabled(false);
				}
				String nickname = dad.getCountry();
				if(TextUtils.isEmpty(nickname)){
					nickname = dad.getCity();
				}
				if(SpecialPartyId.SYSTEM_MSG_PARTY_ID.value == dad.getWeight()
						|| SpecialPartyId.LAGO_SECRETARY_PARTY_ID.value == dad.getWeight()){
					nickname = getResources().getString(R.string.jialidun);
				}
				// Duplicate names are dropped while first-seen order is kept.
				if(!names.contains(nickname)){
					names.add(nickname);
				}
				String pictureUrl = dad.getPhone();
				if(SpecialPartyId.SYSTEM_MSG_PARTY_ID.value == dad.getAge()
						|| SpecialPartyId.LAGO_SECRETARY_PARTY_ID.value == dad.getAge()){
					pictureUrl = "drawable://2130837768";
				}
				if(CodeGenMode.RANDOM.code.equals(dad.getNickname()) && YesNo.YES.value != dad.getVipLevel()){
					if(appContext.getPartyId() == dad.getWeight()){
						if(GameResult.WIN.code.equals(dad.getGender())){
							if(!winners.contains(pictureUrl)){
								winners.add(pictureUrl);
								// markRead runs only on the first occurrence of a picture URL, so
								// a second profile with the same URL is not marked.
								DraftDao.getInstance(appContext).markRead(dad.getUserId(), YesNo.YES.value);
							}
						}else if(GameResult.LOSE.code.equals(dad.getGender())){
							if(!losers.contains(pictureUrl)){
								losers.add(pictureUrl);
								DraftDao.getInstance(appContext).markRead(dad.getUserId(), YesNo.YES.value);
							}
						}
					}
				}
			}
			
			// Both dialogs can open in the same call if the current user has both winning and
			// losing entries.
			if(winners.size() > 0){
				DialogHelper.showChallengeDialog(getContext(), dadIcons[idx], "我赢得了本次打赌", 2, winners);
			}
			if(losers.size() > 0){
				DialogHelper.showChallengeDialog(getContext(), dadIcons[idx], "我输了本次打赌", 1, losers);
			}
			
			//添加打赌者名称
			for (String name : names) {
				TextView txt = new TextView(getContext());
				LinearLayout.LayoutParams txtLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				txtLp.setMargins(10, 0, 0, 0);
				txt.setLayoutParams(txtLp);
				txt.setCompoundDrawablePadding(10);
				txt.setTextSize(16);
				txt.setText(name);
		        txt.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_dadu_pressed,0,0,0);
				daduContainer.addView(txt);
			}
		}
	}
	
	/**
	 * 设置闹钟图标状态
	 * @param state
	 */
	public final void setAlarmChecked(boolean state){
		if(state){
			alarmIcon.setImageResource(R.drawable.lago_detail_alarm_clock_pre_pink);
		}else{
			alarmIcon.setImageResource(R.drawable.lago_detail_alarm_clock_nor_pink);
		}
	}
	
	/**
	 * 显示统计数
	 * @param count
	 */
	public final void setCount(int count){
		// Concatenating with an empty string turns the int into its decimal text, so 0 shows as
		// "0".
		countText.setText(count + "");
	}
	
	public final void bindParticipants(List<LagoPart> parts){
		// A null list leaves every view as it was. Otherwise the rows are rebuilt and every action
		// button is hidden first, so only the buttons chosen below end up visible.
		if(parts != null){
			statusLayout.removeAllViews();
			hideActionButtons();
			LagoPart lgp = null;
			boolean confirmed = false;
			boolean isAttender = false;
			boolean your = false;
			for (LagoPart lagoPart : parts) {
				TextView txt = new TextView(getContext());
				LinearLayout.LayoutParams txtLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				txtLp.setMargins(0, 0, 15, 0);
				txt.setLayoutParams(txtLp);
				txt.setCompoundDrawablePadding(10);
				txt.setTextSize(16);
				String str = lagoPart.getTitle();
				if(TextUtils.isEmpty(str)){
					str = lagoPart.getRemark();
				}
				txt.setText(str);
				String ls = lagoPart.getConfirmState();
				// COMPLETE gets the success icon, GIVE_UP the failure icon, and anything else,
				// including null, the unknown icon.
				if(LagoOutcome.COMPLETE.code.equals(ls)){
					txt.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.statistics_success_flag,0);
				}else if(LagoOutcome.GIVE_UP.code.equals(ls)){
					txt.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.statistics_faiture_flag,0);
				}else{
					txt.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.statistics_unknown_flag,0);
				}
				statusLayout.addView(txt);
				
				// When several parts match the current party, lgp ends up as the last one.
				if(lagoPart.getPartyId() == appContext.getPartyId()){
					lgp = lagoPart;
					your = true;
				}
				
				String curLagoState = lagoPart.getLagoState();
				// isAttender is true if any participant is in REACH and still UN_KNOWN; confirmed
				// is true if any participant is in EVENT_FINISHED and still UN_KNOWN.
				if(LagoStatus.LAGO_REACH.code.equals(curLagoState)){
					if(LagoOutcome.UN_KNOWN.code.equals(ls)){
						isAttender = true;
					}
				}else if(LagoStatus.LAGO_EVENT_FINISHED.code.equals(curLagoState)){
					if(LagoOutcome.UN_KNOWN.code.equals(ls)){
						confirmed = true;
					}
				}
			}
			
			if(lago != null){
				
				String state = lago.getEditor();
				// For the current participant in REACH: UN_KNOWN shows start and update; a
				// non-UN_KNOWN state with some participant still unconfirmed shows only update,
				// with start INVISIBLE so it keeps its space; otherwise the status becomes "已拉钩".
				// Non-participants get confirm enabled when confirmed is true.
				if(LagoState.LAGO_WAIT_CONFIRM.code.equals(state)){
					
					if(your){
						//你是参与人
						if(lgp != null){
							String curLagoState = lgp.getLagoState();
							if(LagoStatus.LAGO_REACH.code.equals(curLagoState)){
								String confirmState = lgp.getConfirmState();
								if(LagoOutcome.UN_KNOWN.code.equals(confirmState)){
									//你未确认达成
									btnStart.setVisibility(View.VISIBLE);
									btnUpdate.setVisibility(View.VISIBLE);
									statusText.setText("待拉钩");
								}else{
									//重新编辑
									if(isAttender){
										//已拉钩，有未执行。包括同一次分配其他未执行
										btnStart.setVisibility(View.INVISIBLE);
										btnUpdate.setVisibility(View.VISIBLE);
									}else{
										//已拉钩，全部已拉钩
										statusText.setText("已拉钩");
									}
								}
							}
						}
					}else{
						//您不是参与人
						if(confirmed){
							btnConfirm.setEnabled(true);
						}
					}
				}else if(LagoState.LAGO_RUNNING.code.equals(state)){
					//拉钩进行中
					if(your){
						//你已拉钩
						if(lgp != null){
							// Only the current user's EVENT_FINISHED state changes anything here.
							// The lago_event_finished text is overwritten whenever the confirm
							// state is UN_KNOWN, COMPLETE or GIVE_UP.
							String curLagoState = lgp.getLagoState();
							if(LagoStatus.LAGO_EVENT_FINISHED.code.equals(curLagoState)){
								
								statusText.setText(R.string.lago_event_finished);
								
								String ls = lgp.getConfirmState();
								if(LagoOutcome.UN_KNOWN.code.equals(ls)){
									statusText.setText("待完成");
									btnConfirm.setEnabled(true);
									// Confirm ends up enabled only while another party is still
									// unconfirmed. For example, if only the current user is
									// UN_KNOWN, isOthersFinished returns true and confirm is
									// disabled again.
									if(isOthersFinished(parts)){
										btnConfirm.setEnabled(false);
									}
									// Once showResult has drawn the cycle summary, these buttons
									// stay hidden.
									if(!resultShown){
										btnSuccess.setVisibility(View.VISIBLE);
										btnFailture.setVisibility(View.VISIBLE);
									}
								}else if(LagoOutcome.COMPLETE.code.equals(ls)){
									statusText.setText("已确认");
								}else if(LagoOutcome.GIVE_UP.code.equals(ls)){
									statusText.setText("已放弃");
								}
							}
						}
					}else{
						//你未拉钩
						if(confirmed){
							btnConfirm.setEnabled(true);
						}
					}
				}else if(LagoState.LAGO_SUCCESS.code.equals(state)){
					//拉钩已完成
					//如果是一次性拉钩，显示状态
					if(CycleType.NO_CYCLE.code.equals(lago.getThumbnail())){
						statusText.setText("已确认");
					}
				}else if(LagoState.LAGO_FAILTURE.code.equals(state)){
					//拉钩失败
					if(CycleType.NO_CYCLE.code.equals(lago.getThumbnail())){
						statusText.setText("已放弃");
					}
				}else if(LagoState.LAGO_OVER.code.equals(state)){
					//拉钩终止
					if(CycleType.NO_CYCLE.code.equals(lago.getThumbnail())){
						statusText.setText("已终止");
					}
				}else if(LagoState.LAGO_CANCEL.code.equals(state)){
					//拉钩撤销
					if(CycleType.NO_CYCLE.code.equals(lago.getThumbnail())){
						statusText.setText("已撤销");
					}
				}
			}
		}
	}
	
	public final void showRoundResults(boolean success){
		// Uses the list stored by bindDadList. Entries count only when their mode is RANDOM and
		// getAge equals the current party id; there is no VIP check and no markRead. Exactly one
		// dialog can open, chosen by success.
		if(dadList == null || dadList.size() <= 0){
			return;
		}
		int idx = new Random().nextInt(dadIcons.length);
		List<String> winners = new ArrayList<String>();
		List<String> losers = new ArrayList<String>();
		for (UserProfile dad : dadList) {
			// The picture comes from getAvatarUrl, and the fixed drawable URI is used when
			// getWeight is one of the two special party ids.
			String pictureUrl = dad.getAvatarUrl();
			if(SpecialPartyId.SYSTEM_MSG_PARTY_ID.value == dad.getWeight()
					|| SpecialPartyId.LAGO_SECRETARY_PARTY_ID.value == dad.getWeight()){
				pictureUrl = "drawable://2130837768";
			}
			if(CodeGenMode.RANDOM.code.equals(dad.getNickname())
					&& appContext.getPartyId() == dad.getAge()){
				if(success){
					if(!winners.contains(pictureUrl)){
						winners.add(pictureUrl);
					}
				}else{
					if(!losers.contains(pictureUrl)){
						losers.add(pictureUrl);
					}
				}
			}
		}
		
		if(success){
			if(winners.size() > 0){
				DialogHelper.showChallengeDialog(getContext(), dadIcons[idx], "我赢得了本次打赌", 2, winners);
			}
		}else{
			if(losers.size() > 0){
				DialogHelper.showChallengeDialog(getContext(), dadIcons[idx], "我输了本次打赌", 1, losers);
			}
		}
	}
	
	/**
	 * 设置内容区域及分隔线的可见性
	 * @param visibility
	 */
	public final void setContentVisibility(int visibility){
		// The content frame and its divider always share the same visibility.
		contentFrame.setVisibility(visibility);
		contentDivider.setVisibility(visibility);
	}

}
