/*
 * Collects a free-text reason on a small screen. The title and hint switch to the pause wording
 * when the launching intent's "entry_type" extra equals the pause-source code. Both buttons share
 * one click listener, the back key finishes silently, and touches that no child view handles are
 * swallowed.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.PauseSource;
import com.ralvano.lago.app.ui.base.BaseActivity;

public class EditReason extends BaseActivity {

	private int entryType;
	
	private Button cancelButton;
	private Button okButton;
	/**
	 * Left package-visible rather than private, unlike the other views.
	 */
	EditText reasonEdit;
	private TextView titleView;
	
	/**
	 * One listener instance, given this activity, serves both the cancel and OK buttons.
	 */
	private View.OnClickListener clickListener = new EditReasonClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lago_center_edit_reason);
		
		cancelButton = (Button) findViewById(R.id.bt_cancel);
		okButton = (Button) findViewById(R.id.bt_ok);
		reasonEdit = (EditText) findViewById(R.id.et_cancel_reason);
		titleView = (TextView) findViewById(R.id.tv_reason_title);
		
		final Intent intent = getIntent();
		final Bundle bundle = intent.getExtras();
		// Callers must supply extras, because getExtras returns null for an intent without any.
		// Any code other than the pause source keeps the layout's own title and hint.
		entryType = bundle.getInt("entry_type");
		if(entryType == PauseSource.FROM_PAUSE_LAGO.code) {
			titleView.setText(R.string.lago_center_lago_details_pause_lago);
			reasonEdit.setHint(R.string.lago_center_lago_details_pause_lago_hint);
		}
		
		cancelButton.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes silently, and the default key handling below still runs afterwards.
			finishSilently();
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch that reaches the activity.
		return true;
	}

}
