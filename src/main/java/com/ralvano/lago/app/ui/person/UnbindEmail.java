/*
 * Asks for the account password before unbinding an email address. onCreate reads accountNo and
 * lagoNo from the intent and routes the back and confirm clicks to UnbindEmailClickListener.
 * onUnbindClick hides the keyboard and rejects a blank password with a toast. Otherwise it starts
 * UnbindEmailThread with an UnbindEmailHandler; both receive this activity and can reach its
 * package-visible fields.
 */
package com.ralvano.lago.app.ui.person;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;

public class UnbindEmail extends BaseActivity {
	final static String logTag = UnbindEmail.class.getSimpleName();
	private Button backButton;
	private TextView titleView;
	private Button saveButton;
	EditText passwordEdit;
	Dialog dialog;
	String accountNo;
	String lagoNo;
	private View.OnClickListener clickListener = new UnbindEmailClickListener(this);

	protected final void onUnbindClick(View btnView) {
		// inputMethodManager comes from BaseActivity; the keyboard is hidden before any toast
		// appears.
		inputMethodManager.hideSoftInputFromWindow(btnView.getWindowToken(),
				0);
		String passwordStr = passwordEdit.getText().toString();
		// CommonUtils.isBlank decides, so an empty or blank entry stops here and starts no thread.
		if (CommonUtils.isBlank(passwordStr)) {
			showToastResource(R.string.setting_please_input_pwd);
			return;
		}

		// The password is not passed as an argument; the thread gets only this activity and the
		// handler.
		UnbindEmailHandler handler = new UnbindEmailHandler(this);
		UnbindEmailThread thread = new UnbindEmailThread(this, handler);
		thread.start();
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccount_unbind_email);

		saveButton = (Button) findViewById(R.id.btn_myaccount_unbind_emails);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		titleView = (TextView) findViewById(R.id.tv_title_promtp);
		passwordEdit = (EditText) findViewById(R.id.et_myaccount_unbind_emails);

		titleView.setText(R.string.myaccount_password_unbind_mail);

		// Either extra is null when the launching intent omits it.
		accountNo = getIntent().getStringExtra("accountNo");
		lagoNo = getIntent().getStringExtra("lagoNo");

		backButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		
	}
}
