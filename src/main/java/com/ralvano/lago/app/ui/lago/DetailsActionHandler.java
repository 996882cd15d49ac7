/*
 * Turns the result codes posted by the request threads into UI changes on LagoDetails, on the
 * thread whose looper it was created on. Code 1 shows the progress dialog, and 4, 5 and -1 dismiss
 * it; other codes, such as 6 and 7, are ignored.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.AppLogger;

final class DetailsActionHandler extends Handler {

	final LagoDetails details;

	DetailsActionHandler(final LagoDetails details) {
		this.details = details;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 1) {
			if (details.progressDialog != null) {
				details.progressDialog
						.setMessage(details
								.getString(R.string.lago_data_is_processing_please_waiting));
				details.progressDialog.show();
			}
		} else if (msg.what == 4) {
			// 保存成功并且已提交服务器
			if (details.progressDialog != null)
				details.progressDialog.dismiss();
			// 重新读取评论
			details.loadData(2);

			// Only the success path starts the flower animation, and it does so after the reload
			// has been requested.
			details.updateFlowerAnimation(1);
		} else if (msg.what == 5) {
			if (details.progressDialog != null)
				details.progressDialog.dismiss();
			// 保存未能提交成功
			details.showToast(String.valueOf(msg.obj));
		} else if (msg.what == -1) {
			if (details.progressDialog != null)
				details.progressDialog.dismiss();
			// The cast expects the AppException placed in msg.obj. Any other object, or null,
			// throws here and is only logged, so no toast is shown.
			try {
				((AppException) msg.obj).showToast(details);
			} catch (Exception e) {
				AppLogger.error("LagoDetails", e.toString());
			}
		}
	}
}
