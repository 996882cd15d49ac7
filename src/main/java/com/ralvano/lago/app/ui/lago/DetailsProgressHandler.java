/*
 * Handles dialogs and toasts like the action handler but without the animation. It also accepts 6
 * and 7, which PauseLagoThread sends after its second request: 6 reloads like 4, and 7 shows
 * msg.obj like 5. Every code except 1 dismisses the progress dialog when one exists.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.AppLogger;

final class DetailsProgressHandler extends Handler {
	final LagoDetails details;

	DetailsProgressHandler(final LagoDetails details) {
		this.details = details;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (msg.what == 1) {
			if (details.progressDialog != null) {
				details.progressDialog
						.setMessage(details
								.getString(R.string.lago_data_is_processing_please_waiting));
				details.progressDialog.show();;
			}
		} else if (msg.what == 4) {
			// 保存成功并且已提交服务器
			if (details.progressDialog != null)
				details.progressDialog.dismiss();
			// 重新读取评论
			details.loadData(2);
			
		} else if (msg.what == 5) {
			if (details.progressDialog != null)
				details.progressDialog.dismiss();
			// 保存未能提交成功
			details.showToast(String.valueOf(msg.obj));
		} else if (msg.what == 6) {
			if (details.progressDialog != null)
				details.progressDialog.dismiss();
			// 重新读取评论
			details.loadData(2);
		} else if (msg.what == 7) {
			if (details.progressDialog != null)
				details.progressDialog.dismiss();
			details.showToast(String.valueOf(msg.obj));
		} else if (msg.what == -1 ) {
			if (details.progressDialog != null)
				details.progressDialog.dismiss();
			// msg.obj must be an AppException; otherwise the cast fails and the error is only
			// logged.
			try {
				((AppException) msg.obj).showToast(details);
			} catch (Exception e) {
				AppLogger.error("LagoDetails", e.toString());
			}
		} 
	}

}
