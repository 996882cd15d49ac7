/*
 * Edits the personal signature text and shows how much of a 70-unit allowance is left. ASCII
 * characters count as half a unit. onCreate fills the field from the personalityAutograph extra,
 * puts the cursor at the end and shows the count before attaching the watcher. As a result,
 * loading the stored text does not trigger DescriptionLengthWatcher. The watcher and
 * PersonalDescriptionClickListener both receive this activity and work with autographEdit,
 * autograph and the helpers here.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

public class PersonalDescription extends BaseActivity {
	private TextView titleView;
	private Button rightButton;
	private Button backButton;
	EditText autographEdit;
	private TextView countView = null;
	private View.OnClickListener clickListener = new PersonalDescriptionClickListener(this);
	TextWatcher textWatcher = new DescriptionLengthWatcher(this);
	String autograph;

	/**
	 * Exposes the same half-unit count to the other classes in this package.
	 */
	static long weightedLength(CharSequence sequence) {
		return countChars(sequence);
	}

	/**
	 * 改变后显示到界面
	 */
	final void updateCount() {
        long weightedByteCount = countChars(autographEdit.getText().toString());
        // Shows 70 minus the weighted length, so 10 ASCII letters count as 5 and leave 65. The
        // value goes below zero for text over the allowance.
        countView.setText(String.valueOf(70L - weightedByteCount));
    }
    // ASCII字符按半个字计算
    private static long countChars(CharSequence content) {
        double v = 0;
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            // Chars 1 to 126 count half. Zero, 127 and everything above, including CJK and each
            // half of a surrogate pair, count one.
            if (c > 0 && c < 127) {
                v += 0.5;
            } else {
                v += 1;
            }
        }
        // Math.round rounds halves up, so three ASCII characters (1.5) count as 2.
        return Math.round(v);
    }
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_infors_personality_autograph);
		backButton = (Button)findViewById(R.id.btn_back_btn);
		rightButton = (Button)findViewById(R.id.btn_right_btn);
		titleView = (TextView)findViewById(R.id.tv_title_promtp);
		autographEdit = (EditText)findViewById(R.id.et_persona_center_paren_auto);
		countView = (TextView) findViewById(R.id.tv_personal_info_count);
		backButton.setVisibility(View.VISIBLE);
		titleView.setText(R.string.person_center_personality_autograph);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.ok);
		// getExtras() must be non-null; a missing key gives null, which shows as an empty field.
		autograph = getIntent().getExtras().getString("personalityAutograph");
		autographEdit.setText(autograph == null ? "" : autograph);
		autographEdit.setSelection(autographEdit.length());
		updateCount();
		backButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		autographEdit.addTextChangedListener(textWatcher);
	}
}
