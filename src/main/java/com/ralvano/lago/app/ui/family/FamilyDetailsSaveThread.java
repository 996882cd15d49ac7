/*
 * Saves the admin-edited family details on a background thread. It builds a parameter map from the
 * page's family object and sends it through FamilyApi.editFamilySeveralInfo. Only when the server
 * returns code "0" does it write the family to the local FamilyDao. It then posts message 1 with
 * the SimpleResult, or -1 with the AppException.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.database.FamilyDao;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class FamilyDetailsSaveThread extends Thread {
	final FamilyInfoDetailsByAdmin adminPage;
	private final Handler resultHandler;

	FamilyDetailsSaveThread(FamilyInfoDetailsByAdmin adminPage,
			Handler resultHandler) {
		this.adminPage = adminPage;
		this.resultHandler = resultHandler;
	}

	@Override
	public final void run() {
		SimpleResult result;
		Message message;
		message = new Message();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("familyId", adminPage.appContext.getCurrentFamilyId());
		try {
			// City id and description are sent only for a positive city id. With 0, both keys are
			// left out of the map.
			if (adminPage.family.getCityId() > 0L) {
				map.put("cityId", adminPage.family
						.getCityId());
				map.put("cityDescription", adminPage.family
						.getCityDescription());
			}

			map.put("name", adminPage.family.getName().trim());
			// An empty or null description is sent as an empty string; otherwise it is trimmed, as
			// the name is.
			if (TextUtils.isEmpty(adminPage.family
					.getDescription())) {
				map.put("description", "");
			} else {
				map.put("description", adminPage.family
						.getDescription().trim());
			}
			FamilyApi.getInstance();
			result = FamilyApi.editFamilySeveralInfo(
					adminPage.appContext, map);
			if (result.getCode().equals("0")) {
				new FamilyDao(adminPage.appContext)
						.saveFamily(adminPage.family);
			}
			message.what = 1;
			message.obj = result;
		} catch (AppException e) {
			AppLogger.error(FamilyInfoDetailsByAdmin.TAG, e.toString());
			message.what = -1;
			message.obj = e;
		}

		resultHandler.sendMessage(message);
	}
}
