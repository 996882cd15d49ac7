/*
 * Shows the profile of a user that a family member search found, so that they can be added to the
 * family. onCreate reads the found profile and the relationship details from the intent extras,
 * copies them onto that profile, and fills the labels from it. IsExistUserClickListener handles
 * the back and add buttons and calls back into the static helpers here. Each add helper installs
 * its handler on the activity and shows a loading dialog before it starts its worker thread, so
 * replies can reach the UI thread.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.UserProfile2;
import com.ralvano.lago.app.enums.DefaultState;
import com.ralvano.lago.app.enums.Gender;
import com.ralvano.lago.app.enums.SearchByType;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CalendarUtils;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.RegionParser;
import com.ralvano.lago.app.widget.LoadingDialog;
import com.ralvano.lago.app.widget.RoundImageView;

public class IsExistUser extends BaseActivity{
	
	private RoundImageView headPortrait;
	private TextView nameView;
	private TextView sexView;
	private TextView lagoNoView;
	private TextView mobileView;
	private TextView addressView;
	private TextView descriptionView;
	private TextView constellationView;
	
	Handler handler;
	LoadingDialog progressDialog;
	
	private Button addButton;
	private Button backButton;
	private Button rightButton;
	private TextView titleView;
	
	
	String sex;
	String mobileZoneId = "+86";

	
	int entryType;
	UserProfile2 member;
	int addMemberType;
	
	
	static final String className = IsExistUser.class.getSimpleName();
	
	private View.OnClickListener clickListener = new IsExistUserClickListener(this);
	
	/**
	 * Static so that the click listener, which holds only the activity reference, can raise the
	 * "cannot add yourself" toast.
	 */
	static void showCannotAddMyself(IsExistUser user) {
		user.showToastResource(R.string.add_family_can_not_add_myselfe);
	}
	
	/**
	 * The handler is assigned before the thread starts, so IsExistUserQueryThread can find
	 * user.handler already set when it posts its result. The new LoadingDialog replaces any
	 * earlier one in progressDialog.
	 */
	static void startAddMemberTask(IsExistUser user) {
		user.handler = new IsExistUserHandler(user);
		user.progressDialog = new LoadingDialog(user);
		user.progressDialog.show();
		new IsExistUserQueryThread(user).start();
	}
	
	/**
	 * Follows the same order as startAddMemberTask, but uses the update handler and the update
	 * thread. The two paths share the handler and progressDialog fields, so only the latest task's
	 * objects are kept.
	 */
	static void startAddRelationTask(IsExistUser user) {
		user.handler = new IsExistUserUpdateHandler(user);
		user.progressDialog = new LoadingDialog(user);
		user.progressDialog.show();
		new IsExistUserUpdateThread(user).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_center_add_family_is_exist_user);
		rightButton = (Button) findViewById(R.id.btn_right_btn); 
		backButton = (Button) findViewById(R.id.btn_back_btn); 
		titleView = (TextView) findViewById(R.id.tv_title_promtp);  
		addButton = (Button) findViewById(R.id.bt_exist_user_add);  
		
		headPortrait = (RoundImageView) findViewById(R.id.iv_is_existing_user_head_portrait);
		lagoNoView = (TextView) findViewById(R.id.tv_exist_login_lago_no);
		nameView = (TextView) findViewById(R.id.tv_exist_user_name);
		sexView = (TextView) findViewById(R.id.tv_exist_user_sex);
		constellationView = (TextView) findViewById(R.id.tv_exist_user_constellationCode); 
		descriptionView = (TextView) findViewById(R.id.tv_exist_user_description); 
		mobileView = (TextView) findViewById(R.id.tv_exist_login_mobile_no);
		addressView = (TextView) findViewById(R.id.tv_exist_login_address);

		
		rightButton.setVisibility(View.GONE);
		rightButton.setText(R.string.create_family_over);
		backButton.setVisibility(View.VISIBLE);
		
		// The four relationship extras are stored on the profile through setCreateTime, setRemark,
		// setUpdateTime and setSessionKey. Anything that reads those fields back from member gets
		// these values, not real times or keys.
		long createTime = getIntent().getExtras().getLong("relationShipId");
		String remark = getIntent().getExtras().getString("relationShipCode");
		long updateTime = getIntent().getExtras().getLong("familyMemTempId");
		String sessionKey = getIntent().getExtras().getString("relationShipValue");
		sex = getIntent().getExtras().getString("sex");
		addMemberType = getIntent().getExtras().getInt("add_family_member_type");
		// Replaces the "+86" default with the caller's value, which is null if the extra is
		// absent.
		mobileZoneId = getIntent().getExtras().getString("mobileZoneId");
		
		member = (UserProfile2) getIntent().getExtras().getSerializable("party");
		member.setCreateTime(createTime);
		member.setRemark(remark);
		member.setUpdateTime(updateTime);
		member.setSessionKey(sessionKey);
		
		
		entryType = getIntent().getExtras().getInt("entry_type");
		// A search by lago number takes the number from its own extra and overrides whatever the
		// profile carried.
		if(entryType == SearchByType.IS_BY_LAGOU_NO.value) {
			String lagoNo = getIntent().getExtras().getString("lagoNo");
			member.setLagoNo(lagoNo);
		}
		// Only a profile without a name falls back to the "name" extra.
		if(member.getName() == null) {
			String name = getIntent().getExtras().getString("name");
			member.setName(name);
		}
		if(member != null){
			titleView.setText(getString(R.string.add_family_member_add)+member.getName());
			nameView.setText(member.getName());
			com.ralvano.lago.app.enums.CommonUtils.loadUserFace(headPortrait, member.getFacePictureUrl());
			
			// Known gender codes become localized labels. Any other value, including null, is
			// shown as it is.
			if(Gender.MALE.code.equals(member.getSex())){
				sexView.setText(R.string.male);
			}else if(Gender.FEMALE.code.equals(member.getSex())){
				sexView.setText(R.string.female);
			}else{
				sexView.setText(member.getSex());
			}
			
			// Each account number is masked and followed by a newline. The trim removes the last
			// newline, so two numbers give "masked1\nmasked2".
			StringBuffer bufferMobile = new StringBuffer();
			if(member.getAccountNoList() != null) {
				for(String item : member.getAccountNoList()) {
					bufferMobile.append(CommonUtils.maskPhoneNumber(item)); 
					bufferMobile.append("\n");
				}
			}
			
			// With no account numbers, the field turns gray and shows the "not set" text in place
			// of an empty string.
			if(member.getAccountNoList() != null && member.getAccountNoList().size() >0) {
				mobileView.setTextColor(this.getResources().getColor(R.color.light_black));
				mobileView.setText(bufferMobile.toString().trim());
			}else {
				mobileView.setTextColor(this.getResources().getColor(R.color.light_gray));
				mobileView.setText(R.string.person_center_my_account_status_un_setting);
			}
			
			constellationView.setText(CalendarUtils.formatConstellation( this,member.getConstellationCode()));
			if(CommonUtils.isNotBlank(member.getCityDescription())){
				addressView.setTextColor(this.getResources().getColor(R.color.light_black));
				addressView.setText(RegionParser.formatRegion(member.getCityDescription()));
			}else {
				addressView.setTextColor(this.getResources().getColor(R.color.light_gray));
				addressView.setText(R.string.person_center_my_account_status_un_setting);
			}
			
			if(!TextUtils.isEmpty(member.getDescription())) {
				descriptionView.setText(member.getDescription());
			}else {
				descriptionView.setText("");
			}
			
			
			// A blank lago number leaves the view as the layout set it. A non-blank one is shown
			// in black only when defaultLagono equals NOT_DEFAULT. Otherwise the field turns gray
			// and shows "not set".
			if(CommonUtils.isNotBlank(member.getLagoNo())){
				if(member.getDefaultLagono()==DefaultState.NOT_DEFAULT.value){
					lagoNoView.setTextColor(this.getResources().getColor(R.color.light_black));
					lagoNoView.setText(member.getLagoNo());
				}else{
					lagoNoView.setTextColor(this.getResources().getColor(R.color.light_gray));
					lagoNoView.setText(getString(R.string.person_center_my_account_status_un_setting));
				}
			}
		}
			

		backButton.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
	}
	
}
