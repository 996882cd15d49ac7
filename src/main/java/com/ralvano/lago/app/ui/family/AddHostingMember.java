/*
 * Lets the user type a name for a family member and starts a background search for that name. In
 * onCreate the activity reads the relationship details from the launching intent and shows the
 * relationship in the title. It gives one shared click listener to the back and confirm buttons
 * and a text watcher to the name field. updateCount turns the typed text into a remaining-length
 * counter. searchMember rejects a blank name; otherwise it disables the confirm button and starts
 * AddHostingMemberThread, which gets the name and a handler built with the same name.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.widget.LoadingDialog;

public class AddHostingMember extends BaseActivity {

	static final String TAG = AddHostingMember.class.getSimpleName();
	
	private Button backButton;
    private TextView titleView;
    EditText nameInput;
    Button sureButton;
    private TextView countView = null;
    private View.OnClickListener clickListener = new AddHostingMemberClickListener(this);
    
    String sex; 
    String relationShipType;
    long familyMemTempId;
    long relationShipId;
    String relationShipCode;
    String relationShipValue;
    int memberType;
    LoadingDialog progressDialog;
    
    TextWatcher textWatcher = new AddHostingNameLengthWatcher(this);
    
    
	// ASCII characters count as half a character
	static long weightedLength(CharSequence text) {
		double result = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c > 0 && c < 127) {
				result += 0.5;
			} else {
				result += 1.0;
			}
		}
		return Math.round(result);
	}
	final void updateCount() {
		// The limit is 12 weighted characters. Nothing here caps the input, so the counter can go
		// negative: 30 ASCII letters weigh 15 and show -3.
		long result = 12 - weightedLength(nameInput.getText().toString());
		countView.setText(String.valueOf(result));
	}
    
    protected final void searchMember(){
		
		// A new LoadingDialog is created on each call, including when the name is blank. onDestroy
		// dismisses whichever one is stored last.
		progressDialog = new LoadingDialog(this);
    	String memberName = nameInput.getText().toString();
    	if(CommonUtils.isBlank(memberName)){
			showShortToast(getString(R.string.add_by_name_name_not_null));
		}else{
		   // Disabling the button first stops repeated taps from starting several query threads
		   // for the same name.
		   sureButton.setEnabled(false);
		   AddHostingMemberHandler addHostingMemberHandler = new AddHostingMemberHandler(this,memberName);
		   new AddHostingMemberThread(this, addHostingMemberHandler, memberName).start();
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_center_add_by_name);
		backButton = (Button) this.findViewById(R.id.btn_back_btn);
		titleView = (TextView) this.findViewById(R.id.tv_title_promtp);
		nameInput = (EditText) this.findViewById(R.id.et_add_family_by_name_name);
		sureButton = (Button) this.findViewById(R.id.bt_add_family_by_name_sure);
		countView = (TextView) this.findViewById(R.id.tv_create_lago_name_count); 
		backButton.setVisibility(View.VISIBLE);
		
		// getExtras() must return a bundle, so this activity needs an intent with extras. A
		// missing string key reads as null, and a missing long or int reads as 0.
		sex = getIntent().getExtras().getString("sex");
		relationShipId = getIntent().getExtras().getLong("relationShipId");
		relationShipCode = getIntent().getExtras().getString("relationShipCode");
		relationShipValue = getIntent().getExtras().getString("relationShipValue");
		familyMemTempId = getIntent().getExtras().getLong("familyMemTempId");
		memberType = getIntent().getExtras().getInt("add_family_member_type");
		titleView.setText(getString(R.string.add_family_member_title, relationShipValue));
		relationShipType = getIntent().getExtras().getString("relationShipType");
		
		// Puts the cursor after any text already in the field, so typing appends.
		nameInput.setSelection(nameInput.length());
		// Called once here because the watcher is attached only later. For an empty field the
		// counter starts at 12.
		updateCount();
		backButton.setOnClickListener(clickListener);
		sureButton.setOnClickListener(clickListener);	
		nameInput.addTextChangedListener(textWatcher);
    }
	
	@Override
	protected void onDestroy() {
		// Dismissing the dialog before the activity goes away keeps its window from outliving the
		// activity.
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}
}
