/*
 * Edits a family's introduction text. The field is prefilled from the "FamilyIntro" extra. A
 * counter shows how much of the 140 weighted characters is left, and updates through a text
 * watcher attached after the prefill. The back and confirm buttons share one
 * ChangeFamilyDescriptionClickListener.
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

public class ChangeFamilyDescription extends BaseActivity {

	private Button rightButton;
    private Button backButton;
    private TextView titleView;
    private TextView countView = null;
    EditText introInput;
    
    private View.OnClickListener clickListener = new ChangeFamilyDescriptionClickListener(this);
    
    
    TextWatcher textWatcher = new ChangeFamilyDescriptionTextWatcher(this);
    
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
		// 140 ASCII characters weigh 70 and leave 70. The input is not capped here, so 300 ASCII
		// characters show -10.
		long result = 140 - weightedLength(introInput.getText().toString());
		countView.setText(String.valueOf(result));
	}
    
	 @Override
     protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_center_family_intro);
		rightButton = (Button) this.findViewById(R.id.btn_right_btn);
		backButton = (Button) this.findViewById(R.id.btn_back_btn);
		titleView = (TextView) this.findViewById(R.id.tv_title_promtp);
		introInput = (EditText) this.findViewById(R.id.et_family_intro); 
		countView = (TextView) this.findViewById(R.id.tv_family_intro_count); 
		
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(R.string.ok);
		titleView.setText(R.string.family_info_change_family_intro);
		backButton.setVisibility(View.VISIBLE);
		
		// A missing "FamilyIntro" key reads as null, and TextView shows null as empty text. The
		// intent itself must carry extras.
		introInput.setText(getIntent().getExtras().getString("FamilyIntro"));
		introInput.setSelection(introInput.length());
		// The watcher is attached only after the prefill, so setText does not trigger it. The
		// first count is therefore set by hand here.
		updateCount();
		backButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);	
		introInput.addTextChangedListener(textWatcher);
     }
}
