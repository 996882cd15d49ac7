/*
 * Background thread that reads the stored reminds for the current lago, party group and party from
 * the local draft store. It first sends message 1, then sends the reminds as message 4. If the
 * read throws, the error is logged and the message goes out as -1 instead.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.util.AppLogger;

/**
 * Loads the stored reminds of the current lago and posts them to the handler.
 */
final class LoadRemindsThread extends Thread
{
	final RemindSetting setting;
	private final Handler handler;

	LoadRemindsThread(RemindSetting setting, Handler handler)
	{
		this.setting = setting;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		Message msg = Message.obtain();
		handler.sendEmptyMessage(1);
		try
		{
			msg.what = 4;
			msg.obj = DraftDao.getInstance(setting.appContext).getReminders(setting, setting.lagoEntity.getLagoId(), setting.lagoEntity.getPartyGroupId(), setting.appContext.getPartyId(), true);
		} catch (Exception e)
		{
			AppLogger.error(RemindSetting.logTag, e.toString());
			msg.what = -1;
		}
		handler.sendMessage(msg);
	}
}
