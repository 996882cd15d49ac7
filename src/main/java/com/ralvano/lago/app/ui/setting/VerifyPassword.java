/*
 * Asks for the current password before continuing. A non-blank entry shows a LoadingDialog and
 * starts VerifyPasswordThread, paired with a VerifyPasswordHandler built for the same password;
 * those classes decide what follows. Cancel and the back key both leave through finishSilently.
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.widget.LoadingDialog;

public class VerifyPassword extends BaseActivity implements View.OnClickListener {

	static final String TAG = VerifyPassword.class.getSimpleName();
	private Button cancelButton, okButton;
	private EditText passwordInput;
	/**
	 * Set on each OK click and dismissed in onDestroy, so the dialog does not outlive the
	 * activity.
	 */
	LoadingDialog loadingDialog;
	AppContext appContext6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		appContext6 = (AppContext) getApplication();
		cancelButton = (Button) findViewById(R.id.bt_setting_changge_pwd_cancel);
		okButton = (Button) findViewById(R.id.bt_setting_changge_pwd_ok);
		passwordInput = (EditText) findViewById(R.id.et_verify_password);

		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_setting_changge_pwd_cancel:
			finishSilently();
			break;
		case R.id.bt_setting_changge_pwd_ok:
			String pwd = passwordInput.getText().toString();
			// A blank entry only shows a toast; no dialog or thread is started.
			if (CommonUtils.isBlank(pwd)) {
				showToast(getString(R.string.setting_please_input_pwd));
				break;
			}

			VerifyPasswordHandler handler = new VerifyPasswordHandler(this, pwd);

			// Shown before the thread starts, so the dialog is up before any result can arrive.
			loadingDialog = new LoadingDialog(this);
			loadingDialog.show();

			new VerifyPasswordThread(this, pwd, handler).start();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishSilently();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch that reaches the activity itself.
		return true;
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
	}
}
