/*
 * Changes the lago number off the UI thread: it posts message 1 to the handler, sends the new
 * number to appContext.updateLagoNo under the "lagoNo" key, reads a code and info text from the
 * returned "key" and "value" entries, and posts exactly one result message with the outcome or the
 * exception.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

final class LagoNoCheckThread extends Thread {
	private final Handler handler;
	final ChangeLagoNo activity;
	private final String lagoNo;
	
	LagoNoCheckThread(ChangeLagoNo activity, Handler handler, String lagoNo) {
		this.activity = activity;
		this.handler = handler;
		this.lagoNo = lagoNo;
	}

	@Override
	public final void run() {
		Message msg = Message.obtain();
		// Message 1 is posted before the request starts, so the handler receives it ahead of the
		// single result message sent at the end.
		handler.sendEmptyMessage(1);
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("lagoNo", lagoNo);
		try {
			Map<String, String> result = activity.appContext.updateLagoNo(params);
			String resultCode = result.get("key");
			String info = result.get("value");
			
			// A null code, or one other than "0" or "1", is sent as a failure with what 5.
			msg.what = 5;
			msg.obj = info;
			if (resultCode != null) {
				if (resultCode.equals("0")) {
					msg.what = 4;
					// Only code "0" gives what 4 and records the number in appContext; every other
					// outcome leaves the stored number as it was.
					activity.appContext.setLagoNo(lagoNo);
				} else if (resultCode.equals("1")) {
					msg.what = 5;
					msg.obj = info;
				}
			}
		} catch (AppException e) {
			AppLogger.error(ChangeLagoNo.TAG, e.toString());
			// A failed call is logged and sends what -1 with the AppException itself as obj.
			msg.what = -1;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}
}
