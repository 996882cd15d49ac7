/*
 * Feedback form: a text box with a remaining-count label, and submit and back buttons routed to
 * FeedBackClickListener. The count shown is 140 minus the weighted length from countChars, and
 * textWatcher is attached to the input. submitFeedback rejects blank text with a toast; otherwise
 * it starts a FeedBackSubmitThread together with a FeedBackHandler. loadingDialog is dismissed in
 * onDestroy.
 */
package com.ralvano.lago.app.ui.setting;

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

/**
 * 提供反馈
 */
public class FeedBack extends BaseActivity {

	static final String TAG = FeedBack.class.getSimpleName();
	private TextView titleText;
	EditText contentInput;
	private Button submitButton;
	private Button backButton;
	private View.OnClickListener clickListener = new FeedBackClickListener(this);
	private TextView countText = null;
	LoadingDialog loadingDialog;

	// Lets the text watcher reuse the character count
	static long getCharCount(final CharSequence sequence) {
		return countChars(sequence);
	}

	/**
	 * ASCII chars (1-126) count as half a char each,
	 * all other chars as one; the total is rounded.
	 *
	 * @param sequence to count chars from
	 * @return effective chars
	 */
	private static long countChars(final CharSequence sequence) {
		double charCounter = 0;
		for (int i = 0; i < sequence.length(); i++) {
			char c = sequence.charAt(i);
			// Example: "ab" counts 0.5 + 0.5 = 1; "a" plus one non-ASCII char gives 1.5, which
			// Math.round turns into 2. Char 0 takes the one-per-char branch.
			if (c > 0 && c < 127) {
				charCounter += 0.5;
			} else {
				charCounter += 1;
			}
		}
		return Math.round(charCounter);
	}

	final void updateCount() {
		final CharSequence chars = contentInput.getText().toString();
		// Shows how many of the 140 units remain, e.g. 10 ASCII letters leave 135; the result can
		// fall below zero.
		countText.setText(String.valueOf((140L - countChars(chars))));
	}

	// Lets the submit handler show the success message
	static void showSubmitSuccess(final FeedBack feedBack) {
		feedBack.showToastResource(R.string.setting_feed_back_success);
	}

	final TextWatcher textWatcher = new FeedBackTextWatcher(this);

	protected final void submitFeedback() {
		String content = contentInput.getText().toString();
		// Blank input stops here with a toast, so no handler or thread is created.
		if (CommonUtils.isBlank(content)) {
			showShortToast(getString(R.string.setting_feed_back_content_not_null));
			return;
		}

		FeedBackHandler serviceHandler = new FeedBackHandler(this);
		new FeedBackSubmitThread(this, serviceHandler, content).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);

		contentInput = (EditText) findViewById(R.id.et_faceback_content);
		submitButton = (Button) findViewById(R.id.btn_faceback_submit);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		titleText = (TextView) findViewById(R.id.tv_title_promtp);
		countText = (TextView) findViewById(R.id.tv_face_back_count);
		
		loadingDialog = new LoadingDialog(this);

		titleText.setText(getString(R.string.setting_feed_back));

		updateCount();

		backButton.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		contentInput.addTextChangedListener(textWatcher);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps an open loading dialog from outliving the activity.
		if (null != loadingDialog) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
