/*
 * Asks whether a new family member is older than, the same age as, or younger than the user.
 * SelectSeniorClickListener handles taps on the three choices and the back button. When a screen
 * started with request code 1 returns an identity, onActivityResult forwards its extras to this
 * activity's own caller and finishes.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyGroup;
import com.ralvano.lago.app.enums.FamilyEditType;
import com.ralvano.lago.app.ui.base.BaseActivity;

public class SelectSenior extends BaseActivity{
	private TextView titleView;
	private Button backButton;
	/**
	 * The empty FamilyGroup is replaced in onCreate by the familyTemplate extra.
	 */
	FamilyGroup familyTemplate = new FamilyGroup();
	int entryType = 0;
	private FrameLayout olderLayout;
	private FrameLayout sameLayout;
	private FrameLayout youngerLayout;
	

	private View.OnClickListener clickListener = new SelectSeniorClickListener(this);
	
	int addMemberType;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request code 1 are forwarded. The identity, relationship id, code and
		// sex are copied one by one into a new result intent, so any other extras from the child
		// are dropped. Cancelled results leave this screen open.
		if (resultCode == android.app.Activity.RESULT_OK && requestCode == 1  && null != data) {
			Bundle bundle = data.getExtras();
			String identity = bundle.getString("identity");
			long relationshipId = bundle.getLong("relationshipId");
			String relationShipCode = bundle.getString("relationShipCode");
			String sex = bundle.getString("sex");
			
			Intent intent = new Intent();
			intent.putExtra("identity", identity);
			intent.putExtra("relationshipId", relationshipId);
			intent.putExtra("relationShipCode", relationShipCode);
			intent.putExtra("sex", sex);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_senior);
		
		backButton = (Button) findViewById(R.id.btn_back_btn); 
		titleView = (TextView) findViewById(R.id.tv_title_promtp); 
		olderLayout = (FrameLayout) findViewById(R.id.fl_senior_older);
		sameLayout = (FrameLayout) findViewById(R.id.fl_senior_same);
		youngerLayout = (FrameLayout) findViewById(R.id.fl_senior_younger);
		
		familyTemplate = (FamilyGroup) getIntent().getExtras().getSerializable("familyTemplate");
		entryType = getIntent().getExtras().getInt("entryType");
		
		// As in SelectIdentity, addMemberType is read only for the add-family entry and otherwise
		// stays 0.
		if(entryType == FamilyEditType.ADD_FAMILY.value) {
			addMemberType = getIntent().getExtras().getInt("add_family_member_type");
		}
		titleView.setText(R.string.family_center_setting_family_member_select_senior);

		backButton.setOnClickListener(clickListener);
		olderLayout .setOnClickListener(clickListener);
		sameLayout .setOnClickListener(clickListener);
		youngerLayout .setOnClickListener(clickListener);
	}
}
