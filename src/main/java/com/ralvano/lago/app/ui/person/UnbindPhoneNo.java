/*
 * Asks for the password before removing a bound mobile number. onCreate reads mobileZoneId and
 * accountNo from the intent extras and routes the back, right and unbind buttons to
 * UnbindPhoneClickListener. onUnbindClick hides the keyboard and shows a prompt for a blank
 * password. Otherwise it starts UnbindPhoneThread with this activity, an UnbindPhoneHandler and
 * the typed password.
 */
package com.ralvano.lago.app.ui.person;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.LoginAccountType;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;

public class UnbindPhoneNo extends BaseActivity {
	final static String logTag = UnbindPhoneNo.class.getSimpleName();

	private Button backButton;
	private TextView titleView;
	private Button rightButton;
	private EditText passwordEdit;
	private Button unbindButton;

	/**
	 * Set in onCreate, so onUnbindClick works only after onCreate has run.
	 */
	private InputMethodManager inputManager;
	
	String mobileZoneId;
	String accountNo;
	Dialog dialog;
	/**
	 * Starts as the mobile login account type's value.
	 */
	Integer accountType = LoginAccountType.MOBILE_ACCOUNT.value;
	AppContext appContext3;
	
	private View.OnClickListener clickListener = new UnbindPhoneClickListener(this);
	
	protected final void onUnbindClick(View btnView) {
		// 隐藏软键盘
		inputManager.hideSoftInputFromWindow(btnView.getWindowToken(),0);

		String passwordText = passwordEdit.getText().toString();
		// A blank password only shows the unbind prompt, and no thread is started.
		if (CommonUtils.isBlank(passwordText)){
			showShortToast(getString(R.string.myaccount_unbind_promtp));
		}else {
			
			if(CommonUtils.isBlank(passwordText)) {
				showToastResource(R.string.person_center_name_is_not_null);
			}else {
			    UnbindPhoneHandler handler = new UnbindPhoneHandler(UnbindPhoneNo.this);
			    // Unlike the email screen, the typed password is handed to the thread as an
			    // argument.
			    UnbindPhoneThread verifyThread = new UnbindPhoneThread(UnbindPhoneNo.this, handler,passwordText);
			    verifyThread.start();
			}
		}
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_unpinless);
		
		// Keeps the Application cast to AppContext for the thread and handler, which receive this
		// activity.
		appContext3 = (AppContext)this.getApplication();
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		backButton = (Button)findViewById(R.id.btn_back_btn);
		rightButton = (Button)findViewById(R.id.btn_right_btn);
		titleView = (TextView)findViewById(R.id.tv_title_promtp);
		passwordEdit = (EditText)findViewById(R.id.et_unpinless_passwd);
		unbindButton = (Button)findViewById(R.id.bt_unpinless_unpinlessed);
		passwordEdit = (EditText)findViewById(R.id.et_unpinless_passwd);
		
		// The right title button is hidden but still gets the click listener below.
		rightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		titleView.setText(R.string.setting_persona_info);
		
		// getExtras() is used without a null check, so the launching intent must carry extras;
		// missing keys leave the ids null.
		Bundle bundle = this.getIntent().getExtras();
		mobileZoneId = bundle.getString("mobileZoneId");
		accountNo = bundle.getString("accountNo");

		backButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		unbindButton.setOnClickListener(clickListener);
	}
}
