/*
 * Loads family member data for the chooser off the UI thread and reports back through a Handler.
 * On success what is 1 and obj is the list; on failure what is -1 and obj is the AppException. In
 * both cases arg1 carries the requested type.
 */
package com.ralvano.lago.app.ui.reminder;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.sync.FamilySyncManager;
import com.ralvano.lago.app.util.AppLogger;

final class ChooseMemberLoadThread extends Thread {

	final ChooseMember chooser;

	private final int type;

	private final Handler handler;

	ChooseMemberLoadThread(ChooseMember chooser, int type, Handler handler) {
		this.chooser = chooser;
		this.type = type;
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message message = Message.obtain();
		boolean flag = false;
		// The flag passed to loadPartyData is true only when type is 2, so 1 or any other value
		// gives false.
		if (type != 1 && type == 2)
			flag = true;
		try {
			List<Object> list = FamilySyncManager.getInstance(chooser.appContext).loadPartyData(Long.valueOf(chooser.appContext.getPartyId()).longValue(), chooser.familyId, flag);
			message.what = 1;
			message.obj = list;
		} catch (AppException appexception) {
			AppLogger.error(ChooseMember.TAG,appexception.toString());
			message.what = -1;
			message.obj = appexception;
		}
		message.arg1 = type;
		handler.sendMessage(message);
	}
}
