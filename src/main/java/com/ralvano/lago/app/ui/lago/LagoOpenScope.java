/*
 * Screen for choosing between an open-for-family scope and a private one, coded as "01" and "02".
 * onCreate reads the incoming "type" extra to preset the check marks and isOpenForFamily. One
 * shared listener instance handles the back button, the OK button and both option rows.
 * submitResult returns the chosen code as a RESULT_OK "type" extra and closes the screen.
 */
package com.ralvano.lago.app.ui.lago;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

public class LagoOpenScope extends BaseActivity{
	private TextView titleView;
	private Button backButton;
	private Button rightButton;
	private FrameLayout openForFamilyLayout;
	ImageView openForFamilyCheck;
	private FrameLayout privacyLayout;
	ImageView privacyCheck;
	/**
	 * Drives submitResult and starts false, so with no preset the result is "02".
	 */
	boolean isOpenForFamily = false;
	
	

	private View.OnClickListener clickListener = new LagoOpenScopeClickListener(this);

	protected final void submitResult() {
		Intent intent = new Intent();
		
		
		// Only the flag decides the result, not which check is visible: false maps to "02" and
		// true to "01".
		if(!isOpenForFamily){
			intent.putExtra("type", "02");
		}else{
			intent.putExtra("type", "01");
		}
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lago_center_lago_open_scope);
		
		this.titleView = (TextView)findViewById(R.id.tv_title_promtp);
		this.backButton = (Button)findViewById(R.id.btn_back_btn);
		this.rightButton = (Button)findViewById(R.id.btn_right_btn);
		this.openForFamilyLayout = (FrameLayout)findViewById(R.id.fl_family_mood_open_for_family);
		this.openForFamilyCheck = (ImageView)findViewById(R.id.rb_family_mood_open_for_family);
		this.privacyLayout = (FrameLayout)findViewById(R.id.fl_family_mood_set_privacy);
		this.privacyCheck = (ImageView)findViewById(R.id.rb_family_mood_set_privacy);
	
		
		rightButton.setText(R.string.ok);
		String scope = this.getIntent().getStringExtra("type");
		// Any other value, including a missing extra, changes nothing: both checks keep whatever
		// visibility the layout gave them and isOpenForFamily stays false, so pressing OK at once
		// returns "02".
		if("01".equals(scope)){
			privacyCheck.setVisibility(View.GONE);
			openForFamilyCheck.setVisibility(View.VISIBLE);
			isOpenForFamily = true;
			
		}else if("02".equals(scope)){
			privacyCheck.setVisibility(View.VISIBLE);
			openForFamilyCheck.setVisibility(View.GONE);
			isOpenForFamily = false;
			
		}
		
		
		titleView.setText(getString(R.string.family_center_family_mood_open_scope));
		
		rightButton.setVisibility(View.VISIBLE);
		
		
		backButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		openForFamilyLayout.setOnClickListener(clickListener);
		privacyLayout.setOnClickListener(clickListener);
		

		
	}	
}
