/*
 * Receives the admin page's save outcome on the main thread. For message 1 it shows any server
 * error as a toast and calls sendFamilyTitleUpdate with the name when the code is "0". It then
 * closes the page. Any other message is cast to AppException and shown as a toast, and the page
 * stays open.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

final class FamilyDetailsSaveHandler extends Handler {
	final FamilyInfoDetailsByAdmin adminPage;

	FamilyDetailsSaveHandler(FamilyInfoDetailsByAdmin adminPage) {
		this.adminPage = adminPage;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			SimpleResult result = (SimpleResult) message.obj;
			// The toast needs both error code and message to be non-blank, and joins them with no
			// separator.
			if (CommonUtils.isNotBlank(result.getErrorCode())
					&& CommonUtils.isNotBlank(result.getMessage())) {
				adminPage.showToast(result.getErrorCode()
						+ result.getMessage());
			}
			if(result.getCode().equals("0")) {
				com.ralvano.lago.app.enums.CommonUtils.sendFamilyTitleUpdate(adminPage.appContext, adminPage.family.getName());
			}
			adminPage.finish();
		} else {
			try {
				((AppException) message.obj).showToast(adminPage);
			} catch (Exception e) {
				AppLogger.error(FamilyInfoDetailsByAdmin.TAG, e.toString());
			}
		}
	}
}
