package com.ralvano.lago.app.ui.lago;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the selected reminds to the server and stores them locally on success.
 */
final class SaveRemindThread extends Thread
{
	final RemindSetting setting;
	private final Handler handler;

	SaveRemindThread(RemindSetting setting, Handler handler)
	{
		this.setting = setting;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		// One message serves every outcome. A code other than 0, or a non-AppException thrown
		// before success, is sent as 5.
		Message msg = Message.obtain();
		handler.sendEmptyMessage(1);
		try
		{
			Map<String, Object> map = new HashMap<String, Object>();
			String reminds = this.setting.buildRemindPayload();
			// A blank payload leaves addReminds out, so the request then carries only the two ids.
			if (CommonUtils.isNotBlank(reminds))
			{
				map.put("addReminds", reminds);
			}
			map.put("partyGroupId", this.setting.lagoEntity.getPartyGroupId());
			map.put("lagoId", this.setting.lagoEntity.getLagoId());

			SimpleResult res = LagoApi.getInstance().updateLagoRemind(this.setting.appContext, map);
			String code = res.getCode();
			// Reminds are stored locally only after the server answers 0.
			if ("0".equals(code))
			{
				msg.what = 4;
				// The reminds are saved on the server, so a failed local sync is only logged.
				try
				{
					DraftDao.getInstance(setting.appContext).syncRemindEvents(setting, setting.appContext.getPartyId(), setting.lagoEntity.getLagoId(), setting.lagoEntity.getPartyGroupId());
				} catch (AppException e)
				{
					AppLogger.error(RemindSetting.logTag, e.toString());
				}
			} else
			{
				msg.what = 5;
				// For code 5 the server's error code travels in obj.
				msg.obj = res.getErrorCode();
			}
		} catch (AppException e)
		{
			msg.what = -1;
			msg.obj = e;
		} catch (Exception e)
		{
			AppLogger.error(RemindSetting.logTag, e.toString());
			if (msg.what != 4)
			{
				msg.what = 5;
			}
		}
		handler.sendMessage(msg);
	}
}
