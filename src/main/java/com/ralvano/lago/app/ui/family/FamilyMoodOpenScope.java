/*
 * Lets the user choose whether a mood is shown to the family or kept private, and returns that
 * choice to the caller. The "type" extra sets the start state: "01" shows the family mark and sets
 * openForFamily, "02" shows the privacy mark, and any other value leaves both marks as laid out
 * with the flag false. One listener handles the back button, the confirm button and both option
 * rows.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

public class FamilyMoodOpenScope extends BaseActivity  {
	
	private TextView titleView;
	private Button backButton;
	private Button rightButton;
	private FrameLayout familyScopeLayout;
	ImageView familyScopeIcon;
	private FrameLayout privacyLayout;
	ImageView privacyIcon;
	/**
	 * The only state passed back: true maps to "01" and false to "02" in returnResult.
	 */
	boolean openForFamily = false;
	
	private View.OnClickListener clickListener = new FamilyMoodOpenScopeClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.family_center_mood_open_scope);
		
		titleView = (TextView)findViewById(R.id.tv_title_promtp);
		backButton = (Button)findViewById(R.id.btn_back_btn);
		rightButton = (Button)findViewById(R.id.btn_right_btn);
		familyScopeLayout = (FrameLayout)findViewById(R.id.fl_family_mood_open_for_family);
		familyScopeIcon = (ImageView)findViewById(R.id.rb_family_mood_open_for_family);
		privacyLayout = (FrameLayout)findViewById(R.id.fl_family_mood_set_privacy);
		privacyIcon = (ImageView)findViewById(R.id.rb_family_mood_set_privacy);
		
		String type = this.getIntent().getStringExtra("type");
		if("01".equals(type)) {
			familyScopeIcon.setVisibility(View.VISIBLE);
			privacyIcon.setVisibility(View.GONE);
			this.openForFamily = true;
		}else if("02".equals(type)) {
			privacyIcon.setVisibility(View.VISIBLE);
			familyScopeIcon.setVisibility(View.GONE);
			this.openForFamily = false;
		}
		
		titleView.setText(this.getString(R.string.family_center_family_mood_open_scope));
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.ok);
		
		backButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		familyScopeLayout.setOnClickListener(clickListener);
		privacyLayout.setOnClickListener(clickListener);
	}
	
	/**
	 * Turns the flag back into the same "01"/"02" codes read from the intent, returns them with
	 * result code -1 (Activity.RESULT_OK) and closes the screen.
	 */
	protected final void returnResult() {
		Intent intent = new Intent();
		if(!this.openForFamily) {
			intent.putExtra("type", "02");
		}else {
			intent.putExtra("type", "01");
		}
		this.setResult(-1, intent);
		this.finish();
	}

}
