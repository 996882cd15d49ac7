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
		// The typed content is copied into the note before saving. A save failure is only logged,
		// and the activity still finishes with RESULT_OK (-1).
		this.owner.note.setContent(this.owner.contentInput.getInputText().toString());

		try
		{
			RemindService.getInstance(this.owner.appContext).saveNote(this.owner.note);
		}
		catch(Exception e)
		{
			String tag = CreateRemind.TAG;
			String message = e.toString();
			AppLogger.error(tag, message);
		}

		Intent intent = new Intent();
		this.owner.setResult(-1, intent);
		this.owner.finish();
	}

	final CreateRemind owner;
}
