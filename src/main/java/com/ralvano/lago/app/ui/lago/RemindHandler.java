/*
 * Main-thread handler that turns the worker threads' message codes into screen updates. Code 1
 * opens the loading dialog. Code 4 closes it, sends a notice reset for the party and lago, shows
 * the success toast and finishes the screen. Code 5 closes it and shows the failure toast. Code -1
 * closes it and lets the AppException carried in msg.obj show its own toast.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.util.AppLogger;

/**
 * Updates the remind setting screen with the progress and result of saving.
 */
final class RemindHandler extends Handler
{
	final RemindSetting setting;

	RemindHandler(RemindSetting setting)
	{
		this.setting = setting;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				// Each case checks the dialog for null, so messages are still handled when no
				// dialog exists.
				if (this.setting.loadingDialog != null)
				{
					this.setting.loadingDialog.setMessage(this.setting.getString(R.string.is_now_saving));
					this.setting.loadingDialog.show();
				}
				break;
			case 4:
				if (this.setting.loadingDialog != null)
				{
					this.setting.loadingDialog.dismiss();
				}
				// The reset runs before finish so it still has the screen's app context and lago
				// entity.
				CommonUtils.sendSingleNoticeReset(this.setting.appContext, this.setting.appContext.getPartyId(), this.setting.lagoEntity.getLagoId());
				this.setting.showToastResource(R.string.lago_center_remind_setting_success_toast);
				this.setting.finish();
				break;
			case 5:
				if (this.setting.loadingDialog != null)
				{
					this.setting.loadingDialog.dismiss();
				}
				this.setting.showToastResource(R.string.lago_center_remind_setting_failed_toast);
				break;
			case -1:
				if (this.setting.loadingDialog != null)
				{
					this.setting.loadingDialog.dismiss();
				}
				// If msg.obj is not an AppException, the cast or call throws, and this is logged
				// rather than passed on.
				try
				{
					((AppException) msg.obj).showToast(this.setting);
				} catch (Exception e)
				{
					AppLogger.error(RemindSetting.logTag, e.toString());
				}
				break;
		}
	}
}
