/*
 * Activity for editing a recurrence status and a begin and end time. It reads the starting values
 * from the launching intent's extras and updates them from the results of child screens, using
 * request codes 1 to 3. Clicks on the header buttons and the three rows go to one shared
 * TimeSettingClickListener that is given this activity. On save, the span is checked against the
 * recurrence, seconds are trimmed, and status, beginTime and endTime go back to the caller with
 * RESULT_OK. A too-short span shows a two-button dialog and the screen stays open.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CirculateType;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;

import java.util.Calendar;
import java.util.Date;

public class TimeSetting extends BaseActivity {
	
	
	private TextView titleText;

	private Button backButton;

	private Button confirmButton;
	
	private FrameLayout circulateLayout;

	private FrameLayout beginTimeLayout;

	private FrameLayout endTimeLayout;
	
	private TextView circulateText;

	private TextView beginTimeText;

	private TextView endTimeText;

	
	/**
	 * Start of the span in epoch milliseconds. It is set from the intent in onCreate and rebuilt
	 * there with the seconds set to zero.
	 */
	Long beginTime = null ;
	
	/**
	 * End of the span. Null means there is no end time; the row then shows the no-end-time label.
	 */
	Long endTime = null ;
	
	/**
	 * Recurrence code from CirculateType. This default holds only until onCreate reads the
	 * intent's status extra.
	 */
	String status = CirculateType.NO_CIRCULATE.code ;
	
	private View.OnClickListener clickListener = new TimeSettingClickListener(this);
	
	
	/**
	 * Builds the too-short-span message by putting the localized unit name (day, week, month or
	 * year) into one format string. It then shows a two-button dialog whose confirm and cancel
	 * callbacks receive this activity. A blank code shows nothing. A code that matches none of the
	 * four branches still opens the dialog, with an empty message.
	 */
	private void showInvalidTimeRange(String clicleType){
		
		
		if(!CommonUtils.isBlank(clicleType)){
			String message = "" ;
			if(clicleType.equals(CirculateType.EVERY_DAY.code)){
				message = this.getString(R.string.lago_center_create_lago_setting_time_begin_time_and_end_time_not_rational, this.getString(R.string.day)) ;
			
			}else if(clicleType.equals(CirculateType.EVERY_WEAK.code)){
				message = this.getString(R.string.lago_center_create_lago_setting_time_begin_time_and_end_time_not_rational, this.getString(R.string.week)) ;
			
			}else if(clicleType.equals(CirculateType.EVERY_MONTH.code)){
				message = this.getString(R.string.lago_center_create_lago_setting_time_begin_time_and_end_time_not_rational, this.getString(R.string.month)) ;
			}
			else if(clicleType.equals(CirculateType.EVERY_YEAR.code)){
				message = this.getString(R.string.lago_center_create_lago_setting_time_begin_time_and_end_time_not_rational, this.getString(R.string.year)) ;
			}
			
			
			com.ralvano.lago.app.enums.CommonUtils.showTwoButtonDialog(this
				, message
				, ""
				, ""
				,new TimeSettingConfirmCallback(this)
				,new TimeSettingCancelCallback(this)) ;
		}

		
	}
	
	/**
	 * Sets the recurrence label for one of the five CirculateType codes. Any other code leaves the
	 * current label unchanged.
	 */
	private void showCirculateStatus(String status){
		
		if(status.equals(CirculateType.NO_CIRCULATE.code)){
			this.circulateText.setText(R.string.lago_center_create_lago_circulate_setting_no_circulate) ; ;
		}
		else if(status.equals(CirculateType.EVERY_DAY.code)){
			this.circulateText.setText(R.string.lago_center_create_lago_circulate_setting_every_day) ;
		}
		else if(status.equals(CirculateType.EVERY_WEAK.code)){
			this.circulateText.setText(R.string.lago_center_create_lago_circulate_setting_every_weak) ;  
		}
		else if(status.equals(CirculateType.EVERY_MONTH.code)){
			this.circulateText.setText(R.string.lago_center_create_lago_circulate_setting_every_month) ;
		}
		else if(status.equals(CirculateType.EVERY_YEAR.code)){
			this.circulateText.setText(R.string.lago_center_create_lago_circulate_setting_every_year) ;
		}
		
	}

	/**
	 * Checks the span, trims seconds and returns the result to the caller.
	 */
	protected final void saveAndFinish() {
		
		
		// the end time has to leave room for at least two cycles
		if(this.endTime != null){
			
			// Each limit is two periods in milliseconds. Two days is 172,800,000; 14 days is
			// 1,209,600,000; 60 days is 5,184,000,000; and 730 days is 63,072,000,000. A span of
			// exactly two periods passes because the test is strictly less-than. With
			// NO_CIRCULATE, no branch runs.
			if(this.status.equals(CirculateType.EVERY_DAY.code)){
				if( (this.endTime - this.beginTime) <(2L*24*60*60 *1000) ){
					showInvalidTimeRange(CirculateType.EVERY_DAY.code) ;
					return ;
				}
				
			}else if(this.status.equals(CirculateType.EVERY_WEAK.code)){
				if( (this.endTime - this.beginTime) < (14L*24*60*60 *1000) ){
					showInvalidTimeRange(CirculateType.EVERY_WEAK.code) ;
					return ;
				}
			}else if(this.status.equals(CirculateType.EVERY_MONTH.code)){
				if( (this.endTime - this.beginTime) < (2L*30*24*60*60 *1000) ){
					showInvalidTimeRange( CirculateType.EVERY_MONTH.code) ;
					return ;
				}
			}else if(this.status.equals(CirculateType.EVERY_YEAR.code)){
				if( (this.endTime - this.beginTime) < (2L*365*24*60*60 *1000) ){
					showInvalidTimeRange( CirculateType.EVERY_YEAR.code) ;
					return ;
				}
			}
		}
		
		// Zeroes the seconds field of both times, to match the minute-level text the screen shows.
		if(this.beginTime != null){
			Date date = new Date(beginTime) ;
			date.setSeconds(0);
			this.beginTime = date.getTime() ;
		}
		
		if(this.endTime != null){
			Date date = new Date(endTime) ;
			date.setSeconds(0);
			this.endTime = date.getTime() ;
		}
		
		// Both times are passed as Long objects, so they take the Serializable overload of
		// putExtra, and a null endTime is stored as a null extra.
		Intent intent = new Intent();
		intent.putExtra("status", status);
		intent.putExtra("beginTime", beginTime);
		intent.putExtra("endTime", endTime);
		// 设置结果，并进行传送
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	/**
	 * Applies results from child screens. Anything other than RESULT_OK, or a null data intent,
	 * leaves the state as it was. Code 1 brings a new status, code 2 a begin date and code 3 an
	 * end date.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:

				if (data != null) {
					status = data.getExtras().getString("status");
					showCirculateStatus(status);
				}

				break;

			case 2:
				if (data != null) {
					beginTime = data.getExtras().getLong("date");
					beginTimeText.setText(CommonUtils.formatDateMinute(new Date(beginTime)));
				}
				break;

			case 3:
				if (data != null) {
					
					// An absent date extra means the end was cleared, so endTime goes back to null
					// and the no-end-time label returns.
					if(data.getExtras().get("date") == null){
						endTimeText.setText(R.string.lago_center_create_lago_time_setting_no_end_time);
						endTime = null; 
						
					}else{
						endTime = data.getExtras().getLong("date");
						endTimeText.setText(CommonUtils.formatDateMinute(new Date(endTime)));
					}
					
				}
				break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lago_center_setting_time);
		titleText = (TextView) findViewById(R.id.tv_title_promtp);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		confirmButton =(Button)findViewById(R.id.btn_right_btn);
		
		circulateLayout = (FrameLayout) findViewById(R.id.fl_time_setting_circulate_setting);
		beginTimeLayout  = (FrameLayout) findViewById(R.id.fl_time_setting_begin_time);
		endTimeLayout  = (FrameLayout) findViewById(R.id.fl_time_setting_end_time);
		
		circulateText = (TextView) findViewById(R.id.tv_time_setting_circulate_setting);
		beginTimeText = (TextView) findViewById(R.id.tv_time_setting_begin_time);
		endTimeText = (TextView) findViewById(R.id.tv_time_setting_end_time);
		
		
		confirmButton.setText(R.string.ok);
		this.titleText.setText(R.string.lago_center_create_lago_time_setting);
		this.confirmButton.setVisibility(View.VISIBLE);
		
		// Bundle.getLong returns 0 when the key is missing, so beginTime is never null after this
		// line. endTime is read only when its extra exists, which keeps null meaning no end.
		beginTime = getIntent().getExtras().getLong("beginTime");

		if (getIntent().getExtras().get("endTime") != null) {
			endTime = getIntent().getExtras().getLong("endTime");
		};

		status = getIntent().getExtras().getString("status");
		this.showCirculateStatus(status) ;
		if(endTime == null){
			this.endTimeText.setText(R.string.lago_center_create_lago_time_setting_no_end_time) ;
		}else{
			this.endTimeText.setText(CommonUtils.formatDateMinute(new Date(endTime))) ;
		}
		
		// Rebuilds the begin time from its year through minute with seconds set to 0, then shows
		// it at minute precision.
		Calendar begin = Calendar.getInstance() ;
		begin.setTimeInMillis(beginTime);
		begin.set(begin.get(Calendar.YEAR), begin.get(Calendar.MONTH), begin.get(Calendar.DATE), begin.get(Calendar.HOUR_OF_DAY), begin.get(Calendar.MINUTE), 0) ;
		this.beginTime = begin.getTimeInMillis() ;
		Date date = begin.getTime() ;
		
		this.beginTimeText.setText(CommonUtils.formatDateMinute(date));
		
		
		// All five views share the one listener, which was built with this activity.
		this.backButton.setOnClickListener(clickListener);
		this.confirmButton.setOnClickListener(clickListener);
		circulateLayout.setOnClickListener(clickListener);
		beginTimeLayout.setOnClickListener(clickListener);
		endTimeLayout.setOnClickListener(clickListener);
		
	}

}
