/*
 * Uploads a new family face picture off the UI thread and reports each stage to a Handler by
 * message code. It first sends 1, then checks that the photo path is set and the file exists. It
 * decodes a scaled bitmap into fragment.bitmap, uploads the file, and if the server returns an
 * image URL, saves that URL as the family's facePictureUrl. The outcomes are 2 with the edit
 * result on success, -1 with the AppException on a request error, and -2 for a missing file, a
 * bitmap that fails to decode, or any non-success response.
 */
package com.ralvano.lago.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.BitmapUtils;
import com.ralvano.lago.app.util.HashUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FamilyFaceUploadThread extends Thread {
	private final Handler handler;
	final FamilyFragment fragment;

	FamilyFaceUploadThread(FamilyFragment fragment, Handler handler) {
		this.fragment = fragment;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// Sent before any check, so the handler shows progress even when the file turns out to be
		// missing.
		handler.sendEmptyMessage(1);
		if (com.ralvano.lago.app.util.CommonUtils.isNotBlank(fragment.photoPath) && fragment.photoFile.exists()) {
			// The bitmap is scaled to photoSize on both sides and kept on the fragment, because
			// the UI handler later shows it on success.
			fragment.bitmap = BitmapUtils.loadScaledBitmap(fragment.photoPath, fragment.photoSize, fragment.photoSize);
			if (fragment.bitmap == null) {
				handler.sendEmptyMessage(-2);
				return;
			}
			// msg.what stays -2 unless both requests return "0" or an AppException is caught.
			Message msg = Message.obtain();
			msg.what = -2;
			try {
				Map<String, Object> paramResult = new HashMap<String, Object>();
				paramResult.put("familyId", fragment.appContext.getCurrentFamilyId());
				SimpleResult simpleResult = FamilyApi.getInstance()
						.uploadFamilyImage(fragment.appContext, paramResult, fragment.photoFile);
				if (simpleResult != null && simpleResult.getCode().equals("0")) {
					// The payload is read as a list of uploaded image URLs, and only the first is
					// used; a null or empty list leaves the code at -2.
					List<String> list = (List<String>) simpleResult.getPayload();
					if (list != null && list.size() > 0) {
						String imgUrl = list.get(0);
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("familyId", fragment.appContext.getCurrentFamilyId());
						param.put("facePictureUrl", imgUrl);
						SimpleResult resultSimple = FamilyApi.getInstance().editFamilySeveralInfo(fragment.appContext,
								param);
						if (resultSimple != null && resultSimple.getCode().equals("0")) {
							msg.what = 2;
							msg.obj = resultSimple;
							try {
								// Caches the bitmap in AppConfig.cacheDir under the MD5 of its URL
								// at quality 100; a write failure is only logged and does not
								// change the success code.
								BitmapUtils.saveBitmapToFile((new StringBuilder(
										String.valueOf(AppConfig.cacheDir))).append(HashUtils.md5Hash(imgUrl))
										.toString(), fragment.bitmap, 100);
							} catch (IOException e) {
								AppLogger.error("FamilyFragment", e.toString());
							}
						}
					}
				}
			} catch (AppException e) {
				AppLogger.error("FamilyFragment", e.toString());
				msg.what = -1;
				msg.obj = e;
			}
			handler.sendMessage(msg);
		} else {
			handler.sendEmptyMessage(-2);
		}
	}
}
