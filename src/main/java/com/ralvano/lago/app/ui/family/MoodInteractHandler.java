/*
 * Handles SendCommentThread's codes on the main thread for one pending comment. 1 marks it
 * PROCESSING, 4 reloads the list, 5 marks it FAILTURE and reloads, and -1 does the same and also
 * shows the error as a toast. Each reload uses mode 2, which both refreshes and loads to the end.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.enums.ResultCode;
import com.ralvano.lago.app.sync.MoodRepository;
import com.ralvano.lago.app.util.AppLogger;

final class MoodInteractHandler extends Handler
{
	final FamilyMoodDetails details;
	private final long interactId;
	MoodInteractHandler(FamilyMoodDetails details, long interactId)
	{
		this.details = details;
		this.interactId = interactId;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 1)
		{
			MoodRepository.getInstance(details.appContext).setMoodState(
					interactId, ResultCode.PROCESSING.value);
		}
		else if (msg.what == 4)
		{
			details.loadComments(details.handler, 2);
		}
		else if (msg.what == 5)
		{
			MoodRepository.getInstance(details.appContext).setMoodState(
					interactId, ResultCode.FAILTURE.value);
			details.loadComments(details.handler, 2);
		}
		else if (msg.what == -1)
		{
			MoodRepository.getInstance(details.appContext).setMoodState(
					interactId, ResultCode.FAILTURE.value);
			details.loadComments(details.handler, 2);
			// The cast expects obj to be an AppException; any exception thrown here is logged and
			// not rethrown.
			try
			{
				((AppException) msg.obj).showToast(details);
			}
			catch (Exception e)
			{
				AppLogger.error(FamilyMoodDetails.TAG, e.toString());
			}
		}
	}
}
