package com.ralvano.lago.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

/**
 * Prompt screen with the extras "title", "content" and "type". Types 1 to 3 show one OK button
 * (1 opens Main, 2 logs out, 3 closes the add-member screens after an invitation); type 4 offers
 * the update download with OK and cancel.
 */
public class MsgPromptDialog extends BaseActivity {

	int dialogType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_prompt_dialog);
		dialogType = getIntent().getIntExtra("type", 0);
		((TextView) findViewById(R.id.tv_dialog_title)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.tv_dialog_content)).setText(getIntent().getStringExtra("content"));

		View.OnClickListener clickListener = new MsgPromptDialogClickListener(this);
		View okButton = findViewById(R.id.btn_msg_prompt_ok);
		View updateButton = findViewById(R.id.bt_dialog_ok);
		View cancelButton = findViewById(R.id.bt_dialog_cancel);
		okButton.setOnClickListener(clickListener);
		updateButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		okButton.setVisibility(dialogType == 4 ? View.GONE : View.VISIBLE);
		updateButton.setVisibility(dialogType == 4 ? View.VISIBLE : View.GONE);
		cancelButton.setVisibility(dialogType == 4 ? View.VISIBLE : View.GONE);
	}
}
