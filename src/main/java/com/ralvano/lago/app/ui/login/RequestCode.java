/*
 * Asks for an invite code. RequestCodeClickListener routes the back and next buttons, and a
 * non-blank code starts an InviteCodeThread whose result goes to LoginResultHandler. Whatever
 * dialog sits in the package-visible progressDialog is dismissed when the activity is destroyed.
 */
package com.ralvano.lago.app.ui.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;

public class RequestCode extends BaseActivity {

	static final String TAG = RequestCode.class.getSimpleName();

	private Button backButton;// 后退按钮
	private Button nextButton;// 下一步
	private EditText inviteCodeEdit;
	
	/**
	 * Package-visible and not assigned here; onDestroy dismisses it if set.
	 */
	Dialog progressDialog ;
	 
	private View.OnClickListener clickListener = new RequestCodeClickListener(
			this);

	/**
	 * A blank code shows a toast and starts nothing; otherwise each submit starts its own thread.
	 */
	protected final void submitInviteCode() {
		String inviteCode = inviteCodeEdit.getText().toString();
		if (CommonUtils.isBlank(inviteCode)) {
			showShortToast(getString(R.string.entry_register_invite_code_not_null));
		}else {
			LoginResultHandler resultHandler = new LoginResultHandler(this);
			new InviteCodeThread(this, resultHandler, inviteCode).start();
		}


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_code);

		// 获取控件
		backButton = (Button) findViewById(R.id.btn_back_btn);
		nextButton = (Button) findViewById(R.id.btn_request_code_next);
		inviteCodeEdit = (EditText)findViewById(R.id.et_request_code_value);

		// 监听事件
		backButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so that the dialog doesn't outlive the activity.
		if (progressDialog!=null) {
			progressDialog.dismiss();
			progressDialog = null ;
		}
		super.onDestroy();
	}

}
