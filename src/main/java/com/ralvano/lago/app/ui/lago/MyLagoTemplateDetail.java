/*
 * Shows one template, passed in as a parcelable extra, with a collect button. onCreate fills the
 * title and content, looks up the MY_COLLECT box id, and sets up the button. When opened from a
 * MY_COLLECT box, the button becomes a delete button and isCollected is true; otherwise
 * CollectRemoveThread runs with CollectStatusHandler. startCollect and loadTemplate each start one
 * more worker thread with its own handler, showing the progress bar first.
 */
package com.ralvano.lago.app.ui.lago;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MyLagoTemplate;
import com.ralvano.lago.app.database.MyLagoDao;
import com.ralvano.lago.app.enums.LagoListType;
import com.ralvano.lago.app.ui.base.BaseActivity;

public class MyLagoTemplateDetail extends BaseActivity {
	static final String TAG = MyLagoTemplateDetail.class.getSimpleName();
	private TextView titleView;
	private Button backButton;
	private TextView taskTitleView;
	private TextView taskContentView;
	ProgressBar progressBar;
	private Button lagoTaskButton;
	Button collectButton;
	MyLagoDao store;
	/**
	 * Replaced in onCreate by the parcelable extra; a missing extra makes it null, and the
	 * getContent call then throws.
	 */
	MyLagoTemplate template = new MyLagoTemplate();
	/**
	 * Set true in onCreate only for the MY_COLLECT box type.
	 */
	boolean isCollected = false;
	private View.OnClickListener clickListener = new DetailClickListener(this);
	long lagoId;
	long templateId;
	String boxType;
	private String taskTitle;
	
	// Shows the progress bar and disables the collect button while the collect thread runs
	static void startCollect(MyLagoTemplateDetail detail) {
		DetailCollectHandler resultHandler = new DetailCollectHandler(detail);
		detail.progressBar.setVisibility(View.VISIBLE);
		// Disabled before the thread starts, so taps on the button are ignored while it stays off.
		detail.collectButton.setEnabled(false);
		CollectStatusThread collectThread = new CollectStatusThread(detail, resultHandler);
		collectThread.start();
	}
	
	/**
	 * Runs CollectSubmitThread with CollectResultHandler and, unlike startCollect, leaves the
	 * collect button enabled.
	 */
	protected final void loadTemplate() {
		CollectResultHandler resultHandler = new CollectResultHandler(this);
		progressBar.setVisibility(View.VISIBLE);
		CollectSubmitThread collectThread = new CollectSubmitThread(this, resultHandler);
		collectThread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lago_center_lago_task);

		this.titleView = (TextView) findViewById(R.id.tv_title_promtp);
		this.backButton = (Button) findViewById(R.id.btn_back_btn);
		this.progressBar = (ProgressBar) findViewById(R.id.head_progressBar);
		this.lagoTaskButton = (Button) findViewById(R.id.rl_lago_task_lago_bt);
		this.collectButton = (Button) findViewById(R.id.rl_lago_task_collect_bt);
		this.taskTitleView = (TextView) findViewById(R.id.tv_lago_task_title);
		this.taskContentView = (TextView) findViewById(R.id.tv_lago_task_content);

		titleView.setText(R.string.lago_center_lago_task);
		template = this.getIntent().getParcelableExtra(
				"LagoTemplateView");
		// boxType must be present: a null value makes the equals check below throw.
		boxType = this.getIntent().getExtras().getString("boxType");

		taskContentView.setText(template.getContent());
		taskTitle = template.getTitle();
		taskTitleView.setText(taskTitle);
		// The DAO is created here because findBoxId below needs it.
		store = new MyLagoDao(this);
		lagoId = template.getLagoId();
		// templateId is the current user's MY_COLLECT box.
		templateId = store.findBoxId(appContext.getPartyId(), LagoListType.MY_COLLECT.code);

		// Opening from the MY_COLLECT box skips starting a thread and sets the button state
		// directly.
		if (boxType.equals(LagoListType.MY_COLLECT.code)) {
			collectButton.setTextColor(Color.WHITE);
			collectButton.setText(R.string.lago_center_collect_delete_collect_btn);
			collectButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.custom_dialog_cancel_btn_pink));
			isCollected = true;
		} else {
			CollectStatusHandler resultHandler = new CollectStatusHandler(this);
			progressBar.setVisibility(View.VISIBLE);
			CollectRemoveThread collectThread = new CollectRemoveThread(this, resultHandler);
			collectThread.start();
		}
		
		backButton.setOnClickListener(clickListener);
		lagoTaskButton.setOnClickListener(clickListener);
		collectButton.setOnClickListener(clickListener);

	}	
}
