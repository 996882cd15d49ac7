/*
 * Shows one reminder from the "reminder" intent extra, taking the time from confirmId, the title
 * from lagoEventId and the body from confirmState. onCreate wires the views and fills them,
 * onNewIntent refills them for a new reminder, and onSaveInstanceState keeps the reminder across
 * recreation. One shared click listener handles the buttons. Back and know finish, later opens a
 * dialog listing ReminderIntervals.INTERVALS_LONG, and details opens LagoDetails before closing.
 */
package com.ralvano.lago.app.ui.housekeeper;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.EventType;
import com.ralvano.lago.app.enums.ReminderIntervals;
import com.ralvano.lago.app.bean.LagoMember;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.ui.lago.LagoDetails;
import com.ralvano.lago.app.util.ClassLookup;
import com.ralvano.lago.app.util.CommonUtils;

import java.util.Date;

/**
 * 消息中心提醒消息的显示
 * 
 */
public class MsgByLago extends BaseActivity {

	private Button backButton;
	/**
	 * Null when no reminder extra arrives; the views then stay unfilled and openDetails does
	 * nothing.
	 */
	private LagoMember reminder;
	private TextView promptTitle,titleText, contentText, timeText;
	private Button laterButton, detailButton, knowButton;
	/**
	 * Labels are kept in INTERVALS_LONG order, so a dialog item index is also that array's index.
	 */
	private String[] timeOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_lago_message_msg_by_lago);

		// 界面控件引用
		backButton = (Button) findViewById(R.id.btn_back_btn);
		promptTitle = (TextView) findViewById(R.id.tv_title_promtp);
		titleText = (TextView) findViewById(R.id.tv_title);
		timeText = (TextView) findViewById(R.id.tv_msg_by_lago_time);
		contentText = (TextView) findViewById(R.id.tv_content);
		laterButton = (Button) findViewById(R.id.bt_msg_by_lago_later);
		detailButton = (Button) findViewById(R.id.bt_msg_by_lago_detailed_information);
		knowButton = (Button) findViewById(R.id.bt_msg_by_lago_know);

		reminder = (LagoMember) getIntent().getSerializableExtra("reminder"); // 获取Intent携带的消息对象
		// A saved reminder wins over the launch extra, so the one shown before recreation comes
		// back, even one set by onNewIntent.
		if (savedInstanceState != null) {
			reminder = (LagoMember) savedInstanceState.getSerializable("STATE_REMINDER"); // 获取activity异常销毁的消息对象
		}
		
		promptTitle.setText(R.string.message_center_msg_details);//标题提示
		// 将获取到的消息内容分别显示
		if (reminder != null) {
			// 设置时间的内容
			if (reminder.getConfirmId() > 0) {
				timeText.setText(CommonUtils.formatDateMinute(new Date(
						reminder.getConfirmId())));
			}
			titleText.setText(reminder.getLagoEventId()+"");
			contentText.setText(reminder.getConfirmState());//获取事件中的内容
		}

		timeOptions = new String[ReminderIntervals.INTERVALS_LONG.length];
		for (int i = 0; i < ReminderIntervals.INTERVALS_LONG.length; i++) {
			timeOptions[i] = CommonUtils.formatRemindTime(this,
					ReminderIntervals.INTERVALS_LONG[i]);
		}

		// clickListener is a field initializer, so it already exists when onCreate runs.
		backButton.setOnClickListener(clickListener);
		laterButton.setOnClickListener(clickListener);
		detailButton.setOnClickListener(clickListener);
		knowButton.setOnClickListener(clickListener);
	}

	/** 关闭界面 **/
	protected final void dismissReminder() {
		finish();
	}

	/** 显示选择的时间间隔 **/
	protected final void showSnoozeDialog() {
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.btn_star)
				.setTitle("\u9009\u62e9\u7a0d\u540e\u63d0\u9192\u65f6\u95f4")
				.setItems(timeOptions, new MsgByLagoChoiceListener(this))
				.setNegativeButton(R.string.cancel,new MsgByLagoCancelListener(this)).show();
	}

	protected static void noop() {
	}
	
	/** 点击查看详细内容 **/
	protected final void openDetails() {
		 if (reminder != null) {
     		Bundle args = new Bundle();
			args.putLong("lagoId", reminder.getCreatedStamp());
	   		args.putLong("partyId", reminder.getLagoEventId());
			
			// nickname holds the event type code; a code matching neither type leaves isCycle
			// unset.
			if(EventType.ONE_TIME_EVENT.code.equals(reminder.getNickname())){
				args.putBoolean("isCycle", false);
			} else if(EventType.CIRCULATE_EVENT.code.equals(reminder.getNickname())){
				args.putBoolean("isCycle", true);
			}
			
			// lagoEventId is passed only when lastUpdatedStamp is positive.
			if(reminder.getLastUpdatedStamp() > 0){
	     		args.putLong("lagoEventId", reminder.getLastUpdatedStamp());
			}
			openActivity(ClassLookup.getSuffixedClass(LagoDetails.class), args);
			// Finished after starting LagoDetails, so going back from there skips this screen.
			finish();
        }
}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		reminder = (LagoMember) intent.getSerializableExtra("reminder");
		if (reminder != null) {
			// Unlike onCreate, a missing time clears the text so the previous reminder's time is
			// not kept; a null extra leaves every view unchanged.
			timeText.setText(reminder.getConfirmId() > 0 ? CommonUtils.formatDateMinute(new Date(
					reminder.getConfirmId())) : "");
			titleText.setText(reminder.getLagoEventId()+"");
			contentText.setText(reminder.getConfirmState());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("STATE_REMINDER", reminder);
	}

	/** 单击事件的监听器 **/
	private View.OnClickListener clickListener = new MsgByLagoClickListener(this);

}
