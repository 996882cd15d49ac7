/*
 * Collects a name for a family member being added and shows how many of 14 characters are left.
 * The member, relationship and mobile zone data from the intent extras are kept in fields next to
 * the name input. The counter is drawn once in onCreate, and a text watcher holding this activity
 * is attached last.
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

public class FillInNameToSendMsg extends BaseActivity {
	
	private TextView titleView;
	private Button backButton;
	private Button rightButton;
	private Button nextButton;
	EditText nameInput;
	long memberTempId;
	long relationShipId;
	String relationShipCode;
	/**
	 * The "+86" default is overwritten in onCreate by the intent extra, which is null when that
	 * key is absent.
	 */
	String mobileZoneId = "+86";
	int memberType;
	private TextView countView = null;
	
	private View.OnClickListener clickListener = new FillInNameClickListener(this);
	TextWatcher textWatcher = new FillInNameTextWatcher(this);
	
	/**
	 * Shows 14 minus the weighted length, e.g. "abc" weighs 1.5, rounds to 2 and shows 12. The
	 * number goes negative once the input is over the limit.
	 */
	final void updateCount() {
		String content = nameInput.getText().toString();
		
		long count = 14L;
		count -= countChars(content);
		countView.setText(String.valueOf(count));
	}
	
	// ASCII characters count as half a character, all others as one
	static long countChars(CharSequence text) {
		double count = 0.0;
		for (int i = 0; i<text.length(); i++) {
			char c = text.charAt(i);
			// Codes 1 to 126 count as half; NUL, DEL (127) and all non-ASCII characters count as
			// one. Math.round rounds halves up, so a single ASCII letter counts as 1.
			if (c > 0 && c < 127) {
				count += 0.5;
			} else {
				count++;
			}
		}
		return Math.round(count);
	}
	
	final void showNameError() {
		showToastResource(R.string.add_by_name_name_not_null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.fill_in_name);
		
		titleView = (TextView)findViewById(R.id.tv_title_promtp);
		backButton = (Button)findViewById(R.id.btn_back_btn);
		rightButton = (Button)findViewById(R.id.btn_right_btn);
		nextButton = (Button)findViewById(R.id.bt_fill_in_name_next);
		nameInput = (EditText)findViewById(R.id.et_fill_in_name_name);
		countView = (TextView) findViewById(R.id.tv_create_lago_name_count);
		// getExtras() must not be null here. Missing long or int keys read as 0 and missing
		// strings as null.
		memberTempId = this.getIntent().getExtras().getLong("familyMemTempId");
		relationShipId= this.getIntent().getExtras().getLong("relationShipId");
		relationShipCode = this.getIntent().getExtras().getString("relationShipCode");
		mobileZoneId = this.getIntent().getExtras().getString("mobileZoneId");
		memberType = this.getIntent().getExtras().getInt("add_family_member_type");
		// The cursor is moved to the end and the counter drawn before the watcher is added, so it
		// starts from the current text.
		nameInput.setSelection(nameInput.length());
		updateCount();
		titleView.setText(R.string.fill_in_name);
		nextButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.ok);
		nameInput.setHint(R.string.fill_in_name_by_add_family_hint);
			
		backButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		nameInput.addTextChangedListener(textWatcher);
	}
		
}
