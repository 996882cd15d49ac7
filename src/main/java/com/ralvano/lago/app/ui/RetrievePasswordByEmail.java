/*
 * Shows a screen with one email field and a retrieve button. onRetrieveClick hides the keyboard,
 * then checks the input first for blank and then for email format, with a toast for each failure.
 * Only for a valid address does it start a RetrievePasswordByEmailThread that reports to a new
 * RetrievePasswordByEmailHandler; both get this activity.
 */
package com.ralvano.lago.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;

public class RetrievePasswordByEmail extends BaseActivity {
	private InputMethodManager inputMethodManager2;
	static final String TAG = RetrievePasswordByEmail.class.getSimpleName();

	private Button btnBack;
	private Button btnRetrieve;
	Dialog loadingDialog;
	private TextView tvTitle;
	EditText emailInput;

	/**
	 * Built when the field is initialised, before onCreate, and attached to both buttons there.
	 */
	private View.OnClickListener clickListener = new RetrievePasswordByEmailClickListener(
			this);

	protected final void onRetrieveClick(View view) {
		// inputMethodManager2 is set in onCreate, so this method needs onCreate to have run first.
		inputMethodManager2.hideSoftInputFromWindow(view.getWindowToken(), 0);
		// Blank is checked before format, so an empty field gets the not-null message rather than
		// the format error.
		if (CommonUtils.isBlank(emailInput.getText().toString())) {
			showToastResource(R.string.email_is_not_null);
		} else if (!CommonUtils.isEmail(emailInput.getText().toString())) {
			showToastResource(R.string.email_is_error);
		} else {
			// Each valid click creates a new handler and starts a new thread.
			RetrievePasswordByEmailHandler retrievePasswordByEmailHandler = new RetrievePasswordByEmailHandler(
					this);
			new RetrievePasswordByEmailThread(this,
					retrievePasswordByEmailHandler).start();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retrieve_pwd_by_email);
		inputMethodManager2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		this.btnBack = ((Button) findViewById(R.id.btn_back_btn));
		this.btnRetrieve = ((Button) findViewById(R.id.bt_retrieve_email));
		this.emailInput = ((EditText) findViewById(R.id.et_retrieve_pwd_email));
		this.tvTitle = ((TextView) findViewById(R.id.tv_title_promtp));
		this.tvTitle.setText(R.string.retrieve_pwd);
		this.btnBack.setOnClickListener(this.clickListener);
		this.btnRetrieve.setOnClickListener(this.clickListener);
	}
}
