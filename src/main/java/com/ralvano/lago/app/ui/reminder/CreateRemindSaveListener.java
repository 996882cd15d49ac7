package com.ralvano.lago.app.ui.reminder;

import android.content.Intent;

import com.ralvano.lago.app.enums.ConfirmCallback;
import com.ralvano.lago.app.sync.RemindService;
import com.ralvano.lago.app.util.AppLogger;

final class CreateRemindSaveListener implements ConfirmCallback
{
	CreateRemindSaveListener(CreateRemind owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void onConfirm()
	{
		// The typed subject is copied into the reminder before saving. A save failure is
		// logged and the activity stays open; on success it finishes with RESULT_OK (-1).
		this.owner.reminder.setSubject(this.owner.subjectEdit.getText().toString().trim());

		try
		{
			if (!RemindService.getInstance(this.owner.appContext).saveDraft(this.owner.reminder))
			{
				return;
			}
		}
		catch(Exception e)
		{
			String tag = CreateRemind.TAG;
			String message = e.toString();
			AppLogger.error(tag, message);
			return;
		}

		Intent intent = new Intent();
		this.owner.setResult(-1, intent);
		this.owner.finish();
	}

	final CreateRemind owner;
}
