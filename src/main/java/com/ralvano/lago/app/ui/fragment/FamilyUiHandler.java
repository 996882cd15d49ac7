/*
 * Drives the loading dialog and toasts for the face-picture upload on the main thread, keyed on
 * the what codes sent by the upload thread. Code 1 creates the dialog or reuses it and shows it.
 * Codes -2, -1 and 2 dismiss the dialog, then report a missing picture, the caught AppException,
 * or the server result.
 */
package com.ralvano.lago.app.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.widget.LoadingDialog;

final class FamilyUiHandler extends Handler {
	final FamilyFragment fragment;

	FamilyUiHandler(FamilyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -2:
			if (fragment.loadingDialog != null) {
				fragment.loadingDialog.dismiss();
			}
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.picture_is_not_exist_and_upload_fail), Toast.LENGTH_SHORT)
					.show();
			return;

		case -1:
			if (fragment.loadingDialog != null) {
				fragment.loadingDialog.dismiss();
			}
			// A failing cast or toast is logged here instead of being thrown on the main thread.
			try {
				((AppException) msg.obj).showToast(fragment.getActivity());
			} catch (Exception e) {
				AppLogger.error("FamilyFragment", e.toString());
			}
			return;

		case 1:
			if (fragment.loadingDialog == null) {
				fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
			}
			fragment.loadingDialog.setMessage(fragment.getString(R.string.is_now_upload_picture));
			fragment.loadingDialog.show();
			return;

		case 2:
			try {
				if (fragment.loadingDialog != null) {
					fragment.loadingDialog.dismiss();
				}
				SimpleResult result = (SimpleResult) msg.obj;
				if (com.ralvano.lago.app.util.CommonUtils.isNotBlank(result.getMessage())) {
					CommonUtils.showShortToast(fragment.getActivity(), result.getMessage());
				}
				// The server message is shown whenever it is not blank, but only code "0" puts the
				// decoded bitmap into homePhoto.
				if ("0".equals(result.getCode())) {
					fragment.homePhoto.setImageBitmap(fragment.bitmap);
				}
			} catch (Exception e) {
				AppLogger.error("FamilyFragment", e.toString());
			}
			break;
		}
	}
}
