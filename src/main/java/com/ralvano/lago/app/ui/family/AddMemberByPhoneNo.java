/*
 * Lets the user add a family member by phone number, with a country code they can choose. The
 * country row opens the CountryCode picker with request 136. onActivityResult stores the chosen
 * code with a "+" prefix and the country name, and shows both. searchMember saves the typed number
 * in phoneNo and checks it. It then starts PhoneNoQueryThread with a PhoneNoResultHandler. Both
 * are built with only this activity, and the number and country are kept in package fields.
 */
package com.ralvano.lago.app.ui.family;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.ui.login.CountryCode;
import com.ralvano.lago.app.util.CommonUtils;

public class AddMemberByPhoneNo extends BaseActivity {

	static final String TAG = AddMemberByPhoneNo.class.getSimpleName();
    
	/**
	 * Defaults to "+86", and countryName stays null, until a country is picked.
	 */
	String countryCode = "+86";
	String countryName;
	String sex; 
    String relationShipValue;
    String relationShipCode;
    long familyMemTempId;
    long relationShipId;
    String phoneNo;
    int memberType;
    Dialog progressDialog;
    
    private Button rightButton;
    private Button backButton;
    private TextView titleView;
    private EditText phoneInput;
    private TextView countryCodeView;
    private TextView countryNameView;
    private LinearLayout countryCodeLayout;
	private View.OnClickListener clickListener = new PhoneNoClickListener(this);

    protected final void searchMember(){
		
    	// The number is stored before it is checked, so phoneNo holds the latest entry even when
    	// the check fails. It is not trimmed.
    	phoneNo=phoneInput.getText().toString();
		if(CommonUtils.isBlank(phoneNo)){
			showToast(getString(R.string.add_by_phone_phone_no_not_null));
		}else{
			// The mobile-format check runs only when the displayed code is "+86". It reads the
			// view's text, which onActivityResult keeps in step with countryCode. For example,
			// "+1" with "12345" goes straight to the query.
			if("+86".equals(countryCodeView.getText().toString()) && !CommonUtils.isMobileNumber(phoneNo)) {
				showToast(getString(R.string.register_mobile_error));
			}else{
				PhoneNoResultHandler phoneNoResultHandler = new PhoneNoResultHandler(this);
	        	PhoneNoQueryThread phoneNoQueryThread = new PhoneNoQueryThread(this,phoneNoResultHandler);
			    phoneNoQueryThread.start();
			}
		}
	}
    
    protected final void pickCountry() {
    	Intent intent = new Intent(this, CountryCode.class);
		// Request code 136 is the one onActivityResult checks for.
		startActivityForResult(intent, 136);
	}
	
	@Override
    protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		if (resultCode == RESULT_OK) {
			// A cancelled pick, or a result without data, keeps the previous code and name.
			if (requestCode == 136 && data != null) {
				Bundle bundle = data.getExtras();
				// The picker returns the code without a plus sign, so "44" becomes "+44".
				countryCode = "+" + bundle.getString("country_code");
				countryName = bundle.getString("country_name");
				countryCodeView.setText(countryCode);
				countryNameView.setText(countryName);
			}
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_center_add_by_phone_no);

		rightButton = (Button) this.findViewById(R.id.btn_right_btn);
		backButton = (Button) this.findViewById(R.id.btn_back_btn);
		titleView = (TextView) this.findViewById(R.id.tv_title_promtp);
		phoneInput = (EditText) this.findViewById(R.id.et_add_family_by_phone_no);
		countryCodeView = (TextView) this.findViewById(R.id.country_code);
		countryNameView = (TextView) this.findViewById(R.id.country_name);
		countryCodeLayout = (LinearLayout) this.findViewById(R.id.country_code_ll);
		titleView.setText(getString(R.string.add_by_ohone_num));
		
		sex = getIntent().getExtras().getString("sex");
		relationShipId = getIntent().getExtras().getLong("relationShipId");
		relationShipCode = getIntent().getExtras().getString("relationShipCode");
		relationShipValue = getIntent().getExtras().getString("relationShipValue");
		familyMemTempId = getIntent().getExtras().getLong("familyMemTempId");
		memberType = getIntent().getExtras().getInt("add_family_member_type");
		
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.add_family_search);
		backButton.setVisibility(View.VISIBLE);
		
		backButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		// The country row shares the listener with the back and search buttons.
		countryCodeLayout.setOnClickListener(clickListener);
		
    }
	@Override
	protected void onDestroy() {
		// Dismissing the dialog before destruction keeps its window from outliving the activity.
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}
}
