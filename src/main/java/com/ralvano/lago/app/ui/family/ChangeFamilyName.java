/*
 * Shows an editable family name, prefilled from the launching intent, with a counter of how much
 * of a six-unit length budget is left. The counter is computed once in onCreate and then again by
 * the attached text watcher through updateNameCount. The confirm and back buttons share one click
 * listener, which can call showEmptyNameError.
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

public class ChangeFamilyName extends BaseActivity {
	private Button btn_back, btn_right;
	private TextView tv_title, tv_nameCount = null;
	EditText et_familyName;
	private String familyName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_center_change_family_name);
		btn_right = (Button) findViewById(R.id.btn_right_btn);
		btn_back = (Button) findViewById(R.id.btn_back_btn);
		tv_nameCount = (TextView)findViewById(R.id.tv_create_lago_name_count);
		tv_title = (TextView) findViewById(R.id.tv_title_promtp);
		et_familyName = (EditText) findViewById(R.id.et_family_center_chenge_family_name);
		tv_title.setText(R.string.family_info_change_family_name);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(R.string.ok);
		btn_back.setVisibility(View.VISIBLE);
		familyName = this.getIntent().getStringExtra("familyName");
		et_familyName.setText(appContext.getCurrentFamilyName());
		et_familyName.setText(familyName);
		// Puts the cursor after the prefilled text so typing appends to it.
		et_familyName.setSelection(et_familyName.length());
		updateNameCount();
		btn_right.setOnClickListener(clickListener);
		btn_back.setOnClickListener(clickListener);
		et_familyName.addTextChangedListener(nameWatcher);
	}
	static void showEmptyNameError(ChangeFamilyName activity) {
		activity.showToastResource(R.string.create_family_family_name_not_null_promtp);
	}
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so both listeners
	 * already exist when onCreate attaches them.
	 */
	private View.OnClickListener clickListener = new ChangeFamilyNameClickListener(this);
	TextWatcher nameWatcher = new ChangeFamilyNameTextWatcher(this);
	final void updateNameCount() {
		// The remaining budget goes negative once the name is too long; e.g. "abc" weighs
		// round(1.5) = 2, so the counter shows 4.
		long count = 6L - countWeightedLength(et_familyName.getText().toString());
		tv_nameCount.setText(String.valueOf(count));
	}
	// ASCII characters count as half a character, all others as one
	static long countWeightedLength(CharSequence value) {
		double len = 0.0D;
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			// Only codes 1 to 126 weigh half; NUL, DEL and every non-ASCII char weigh one.
			if ((ch > 0x0) && (ch < 0x7f)) {
				len += 0.5D;
			} else {
				len += 1.0D;
			}
		}
		// Math.round rounds halves up, so a single ASCII letter already weighs 1.
		return Math.round(len);
	}
}
