/*
 * Screen for writing a feedback post, or a reply to one, and submitting it. initViews reads the
 * intent's "type" and "value" extras; type 4 is a reply and also reads parentId and feedbackType.
 * On submit, the typed text must not be empty. sendFeedback then builds a request map from the
 * type, calls addInteraction for replies or addIssue otherwise, and maps the outcome to a message
 * code. handleMessage turns that code into a progress dialog, toasts, a refresh broadcast and
 * finishing. ButobukuaiInput_ binds the views, calls initViews, runs sendFeedback on
 * BackgroundExecutor and posts handleMessage to the main looper.
 */
package com.ralvano.lago.app.ui.housekeeper;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.enums.FeedbackType;
import com.ralvano.lago.app.enums.ServiceKind;
import com.ralvano.lago.app.net.MessageApi;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class ButobukuaiInput extends BaseActivity {

	/**
	 * The views must already be bound, because updateCount and the listener setup read contentEdit
	 * and countView.
	 */
	final void initViews() {
		titlePrompt.setText("不吐不快"); // 标题
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("提交"); // 提交
		// With empty text the counter starts at 140.
		updateCount();
		contentEdit.addTextChangedListener(new ByteLimitWatcher(this));
		progressDialog = new LoadingDialog(this);
		type = getIntent().getIntExtra("type", 0);
		hintText = getIntent().getStringExtra("value");
		contentEdit.setHint(hintText);
		// Only replies read parentId and feedbackType. For other types parentId stays null and is
		// never sent.
		if (type == 4) {
			parentId = getIntent().getLongExtra("parentId", 0);
			feedbackType = getIntent().getStringExtra("feedbackType");
		}

	}

	/**
	 * Codes used: 1 shows the progress dialog, 20 is success, 21 is a failure whose obj is the
	 * text to toast, and -1 carries an AppException.
	 */
	void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (progressDialog == null) {
				progressDialog = new LoadingDialog(this);
			}
			progressDialog.setMessage("正在提交...");
			progressDialog.show();
			break;

		case 20:
			if (type == 4) {
				showShortToast("不吐不快回复提交成功");
			} else {
				showShortToast("不吐不快提交成功");
			}
			Intent intent = new Intent("com.ralvano.lago.app.action.BUTO_BUKUAI_REFRESH_ACTION");
			// Receivers registered for this action get the chance to reload after a successful
			// post.
			sendBroadcast(intent);
			// The dialog is not dismissed on success; onDestroy dismisses it once finish tears the
			// screen down.
			finish();

			break;
		case 21:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			try {
				showShortToast((String) msg.obj);
			} catch (Exception e) {
				AppLogger.error("ButobukuaiInput", e.toString());
			}
			break;

		case -1:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			try {
				((AppException) msg.obj).showToast(this);
			} catch (Exception e) {
				AppLogger.error("ButobukuaiInput", e.toString());
			}
			break;

		default:
			break;
		}

	}

	final void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back_btn:
			finish();
			break;

		case R.id.btn_right_btn:
			String feedbackText = contentEdit.getText().toString();
			// Only completely empty text is refused; whitespace-only text passes and is sent.
			if (TextUtils.isEmpty(feedbackText)) {
				showShortToast("不吐不快内容不能为空");
				return;
			}
			sendFeedback(feedbackText);
			break;

		default:
			break;
		}
	}

	void sendFeedback(String result) {
		// One message shows progress; a new one carries the outcome.
		Message msg = Message.obtain();
		msg.what = 1;
		handleMessage(msg);
		msg = Message.obtain();
		try {
			Map<String, Object> tag = new HashMap<String, Object>();
			// Types 1 to 3 differ only in feedbackType. A type outside 1 to 4 sends only
			// contentType and content.
			if (type == 1) {
				tag.put("feedbackType", FeedbackType.BUG_FEEDBACK.code);
				tag.put("interactType", ServiceKind.PARTY_PROBLEM.code);
			} else if (type == 2) {
				tag.put("feedbackType", FeedbackType.TUCHAO_PRODUCT.code);
				tag.put("interactType", ServiceKind.PARTY_PROBLEM.code);
			} else if (type == 3) {
				tag.put("feedbackType", FeedbackType.CHUMOU_HUACE.code);
				tag.put("interactType", ServiceKind.PARTY_PROBLEM.code);
			} else if (type == 4) {
				tag.put("feedbackType", feedbackType);
				tag.put("interactType", ServiceKind.PARTY_REPLY.code);
				tag.put("parentId", parentId);
			}
			tag.put("contentType", "01");
			// The hint passed in the "value" extra is prefixed to the typed text, so the server
			// receives both joined together.
			tag.put("content", hintText + result);
			SimpleResult resultTag = null;
			if (type == 4) {
				resultTag = MessageApi.getInstance().addInteraction(appContext,
						tag);
			} else {
				resultTag = MessageApi.getInstance().addIssue(appContext, tag);
			}
			// A null result, a blank code, or any code other than 0 or 1 is sent as 21 with no
			// text, so the dialog is dismissed.
			msg.what = 21;
			msg.obj = "";
			if (resultTag != null) {
				String code = resultTag.getCode();
				if (CommonUtils.isNotBlank(code)) {
					// Code 0 means success. Code 1 carries the server's message text for the
					// toast.
					if (code.equals("0")) {
						msg.what = 20;
					} else if (code.equals("1")) {
						msg.what = 21;
						msg.obj = resultTag.getMessage();
					}
				}
			}
		} catch (AppException e) {
			msg.what = -1;
			msg.obj = e;
		}
		handleMessage(msg);
	}

	@Override
	protected void onDestroy() {
		// Dismissing here also covers the success path, which finishes without closing the dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

	TextView titlePrompt;
	TextView countView;
	Button rightButton;
	EditText contentEdit;
	private int type = 0;
	private String hintText;
	/**
	 * Boxed, so it stays null until a type-4 intent fills it from getLongExtra, which defaults to
	 * 0.
	 */
	private Long parentId;
	private String feedbackType;
	private LoadingDialog progressDialog;

	/**
	 * Shows how many weighted units remain of 140. A weighted length of 30 shows 110; going over
	 * the limit shows a negative number.
	 */
	final void updateCount() {
		String content = contentEdit.getText().toString();
		long count = 140 - CommonUtils.countWeightedLength(content);
		countView.setText(String.valueOf(count));
	}
}
