/*
 * Collects a phone number and country code for removing a hosting from the member given by the
 * partyId and name extras. Tapping the country row opens CountryCode for a result, and
 * onActivityResult shows the chosen code and name. submitPhone hides the keyboard and checks the
 * number. It then starts RemoveHostingThread with a RemoveHostingHandler to carry out the request
 * off the UI thread. RemoveHostingClickListener sends each click to these methods.
 */
package com.ralvano.lago.app.ui.family;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.ui.login.CountryCode;
import com.ralvano.lago.app.util.CommonUtils;

public class RemoveHosting extends BaseActivity{
	
	private Button rightButton;
	private Button backButton;
	private TextView titleView;
	EditText phoneEditText;
	private Button nextButton;
	private FrameLayout countryCodeLayout; 
	private TextView countryCodeView; 
	private TextView countryNameView; 
	private String countryName;
	
	private InputMethodManager inputMethodManager;
	AppContext appContext;
	String partyId;
	String name;
	
	/**
	 * Default code, which is replaced when a country is picked.
	 */
	String countryCode = "+86";
	
	Dialog dialog;
	
	static final String className = RemoveHosting.class.getSimpleName();
	
	private View.OnClickListener clickListener = new RemoveHostingClickListener(this);
	
	/**
	 * The request code 136 must match the check in onActivityResult, or the picked country is
	 * ignored.
	 */
	protected final void openCountryPicker() {
		
		Intent intent = new Intent(this, CountryCode.class);
		
		startActivityForResult(intent, 136);
	}
	
	
	/**
	 * A blank number stops with a toast. A number under the "+86" code must also pass
	 * isMobileNumber, while numbers under other codes are not format-checked. The check reads the
	 * displayed code text, not the countryCode field.
	 */
	protected final void submitPhone(View v) {
		inputMethodManager .hideSoftInputFromWindow(v.getWindowToken(), 0);
		
		if(CommonUtils.isBlank(phoneEditText.getText().toString())){
			showToast(getString(R.string.register_phone_number));
			return;
		}
		
		if(countryCodeView.getText().toString().equals("+86")){
			if(!CommonUtils.isMobileNumber(phoneEditText.getText().toString())){
				showToast(getString(R.string.register_mobile_error));
				return;
			}
		}
		// The handler is created on the UI thread and passed to the thread, so its result can
		// update the screen.
		RemoveHostingHandler handler = new RemoveHostingHandler(this);
		RemoveHostingThread thread = new RemoveHostingThread(this,handler);
		thread.start();
		
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 136 && resultCode == android.app.Activity.RESULT_OK && null != data) {
			Bundle bundle = data.getExtras();
			// The picker returns the code without a sign, so "1" is stored and shown as "+1".
			countryCode = "+" + bundle.getString("country_code");
			countryName = bundle.getString("country_name");
			countryCodeView.setText(countryCode);
			countryNameView.setText(countryName);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_center_remove_trusteeship);
		
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		appContext = (AppContext) this.getApplication();
		
		
		rightButton = (Button) findViewById(R.id.btn_right_btn); 
		backButton = (Button) findViewById(R.id.btn_back_btn); 
		titleView = (TextView) findViewById(R.id.tv_title_promtp);  
		
		countryCodeLayout = (FrameLayout) findViewById(R.id.fl_country_code_fl); 
		countryCodeView = (TextView) findViewById(R.id.tv_country_code); 
		countryNameView = (TextView) findViewById(R.id.tv_country_name); 
		nextButton = (Button) findViewById(R.id.btn_next_step); 
		phoneEditText = (EditText) findViewById(R.id.et_remove_hosting_phone_no);
		
		// partyId and name are only stored here, for use by the thread and listener that receive
		// this activity.
		partyId = getIntent().getExtras().getString("partyId");
		name = getIntent().getExtras().getString("name");
		
		
		
		
		rightButton.setVisibility(View.GONE);
		titleView.setText(R.string.family_info_remove_trusteeship);
		backButton.setVisibility(View.VISIBLE);
		
		
		backButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		countryCodeLayout.setOnClickListener(clickListener);
		
	}
}
