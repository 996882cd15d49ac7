/*
 * Shows a send-failed prompt with resend, cancel-send and cancel buttons, all handled by one
 * shared listener built with this activity. The entry_type extra is read in onCreate and kept in a
 * package-visible field.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

/**
 * 评论发送失败页面
 */
public class CommentSendFaild extends BaseActivity {

	private Button resendButton;
	private Button cancelSendButton;
	private Button cancelButton;
	int entryType = 0;
	
	// back key
	@Override
	public void onBackPressed() {
		// Back leaves through finishSilently instead of the default finish.
		finishSilently();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lago_center_send_falid);
		
		resendButton = (Button) findViewById(R.id.bt_send_faild_resend);
		cancelSendButton = (Button) findViewById(R.id.bt_send_faild_cancel_send);
		cancelButton = (Button) findViewById(R.id.bt_send_faild_cancel);
		
		// Defaults to 0 when entry_type is absent, but the intent must still carry extras.
		entryType = getIntent().getExtras().getInt("entry_type");
		
		cancelSendButton.setOnClickListener(clickListener);
		resendButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		
		
	}
	
	private View.OnClickListener clickListener = new CommentSendFaildClickListener(this);
}
