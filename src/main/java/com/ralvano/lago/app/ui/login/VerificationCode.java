/*
 * Takes a verification code typed by the user and, on Next, starts the background task that
 * matches verification_type from the launching intent: registration, an account bind for several
 * types, an auth-code task, or a login. Each task gets its own result handler, and this activity
 * itself only rejects a blank code. Phone number, dial code, uuid and account fields are read from
 * the same extras in onCreate.
 */
package com.ralvano.lago.app.ui.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;

public class VerificationCode extends BaseActivity implements View.OnClickListener {

	static final String TAG = VerificationCode.class.getSimpleName();

	private Button backButton;
	private EditText codeEdit;
	private Button nextButton;
	private TextView infoText;
	private TextView titleText;
	
	Dialog dialog;

	String mobile;
	String uuid;
	String code;
	int accountType;
	int partyTypeId;
	
	/**
	 * Overwritten in onCreate from the intent. A missing verification_type reads as 0, which
	 * matches no branch, so Next then does nothing for a non-blank code.
	 */
	private int verificationType = 1;

	/**
	 * Rereads mobile, accountType, code and uuid from the intent instead of the fields set in
	 * onCreate, then hides the keyboard and starts BindAccountTask with the typed code.
	 */
	private void sendVerification(final View v, int verificationType, String verification) {
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		String mobileNumber = getIntent().getExtras().getString("mobile");
		Integer type = getIntent().getExtras().getInt("accountType");
		String countryCode = getIntent().getExtras().getString("code");
		String deviceUuid = getIntent().getExtras().getString("uuid");
		VerificationResultHandler resultHandler = new VerificationResultHandler(this, verificationType, mobileNumber);
		BindAccountTask bindAccountTask = new BindAccountTask(this, resultHandler, mobileNumber, type, countryCode, verification, deviceUuid);
		bindAccountTask.start();
	}
	
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btn_back_btn:
			finish();
			break;
		case R.id.btn_verification_next:
			final String verification = codeEdit.getText().toString();
			// A code that CommonUtils.isBlank rejects only shows a toast, and no task starts.
			if (CommonUtils.isBlank(verification)) {
				showToastResource(R.string.verification_code_is_not_null);
			} else {
				if (verificationType == 2) {
					inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					AccountLoginHandler accountLoginHandler = new AccountLoginHandler(VerificationCode.this);
					RegisterTask registerTask = new RegisterTask(VerificationCode.this, accountLoginHandler, verification);
					registerTask.start();
				} else if (verificationType == 3) {
					sendVerification(v, verificationType, verification);
				} else if (verificationType == 8) {
					sendVerification(v, verificationType, verification);
				} else if (verificationType == 5) {
					sendVerification(v, verificationType, verification);
				} else if (verificationType == 6) {
					sendVerification(v, verificationType, verification);
				} else if (verificationType == 1) {
					String partyId = getIntent().getExtras().getString("partyId");
					String name = getIntent().getExtras().getString("name");
					RemoveHostingHandler removeHostingHandler = new RemoveHostingHandler(this, name);
					AuthCodeTask authCodeTask = new AuthCodeTask(this, removeHostingHandler, partyId, verification);
					authCodeTask.start();
				} else if (verificationType == 7) {
					inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					AccountCreatedHandler loginFaildHandler = new AccountCreatedHandler(this);
					LoginTask loginTask = new LoginTask(this, loginFaildHandler, verification);
					loginTask.start();
				} else if (verificationType == 9) {
					sendVerification(v, verificationType, verification);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.verification_code);
		titleText = (TextView) findViewById(R.id.tv_title_promtp);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		codeEdit = (EditText) findViewById(R.id.et_verification_ver);
		nextButton = (Button) findViewById(R.id.btn_verification_next);
		codeEdit = (EditText) findViewById(R.id.et_verification_ver);
		titleText.setText(R.string.verification_code_title);
		infoText = (TextView) findViewById(R.id.tv_verification_infors);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		mobile = getIntent().getExtras().getString("mobile");
		uuid = getIntent().getExtras().getString("uuid");
		code = getIntent().getExtras().getString("code");
		accountType = getIntent().getExtras().getInt("accountType");
		partyTypeId =getIntent().getExtras().getInt("partyTypeId");
		verificationType = getIntent().getExtras().getInt("verification_type");
		// The dial code and the masked number are joined by one space into the single argument of
		// verification_code_infors.
		infoText.setText(getString(
				R.string.verification_code_infors,
				code + " " + CommonUtils.maskPhoneNumber(mobile)));
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps any dialog stored in this field from outliving the activity.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		super.onDestroy();
	}
}
