/*
 * Loads a page of comments for the current mood off the main thread and reports the outcome to a
 * Handler. The mode picks the repository flags. On success the list goes in obj and a count in
 * what; on failure what is -1 and obj holds the exception. The mode always goes in arg1, and
 * details.mood is reloaded on success so the header count follows.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.beanview.MoodInteract;
import com.ralvano.lago.app.sync.MoodRepository;
import com.ralvano.lago.app.util.AppLogger;

import java.util.List;

final class LoadCommentsThread extends Thread
{
	final FamilyMoodDetails details;
	private final int mode;
	private final Handler handler;
	LoadCommentsThread(FamilyMoodDetails details, int mode, Handler handler)
	{
		this.details = details;
		this.mode = mode;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		boolean toEnd = false;
		boolean isRefresh = false;
		Message msg = Message.obtain();
		// Mode 1 refreshes, mode 3 loads toward the end without refreshing, and mode 2 does both;
		// any other mode passes false for both.
		if (mode == 1)
		{
			toEnd = false;
			isRefresh = true;
		}
		else if (mode == 3)
		{
			toEnd = true;
			isRefresh = false;
		}
		else if (mode == 2)
		{
			toEnd = true;
			isRefresh = true;
		}
		try
		{
			List<MoodInteract> interacts = MoodRepository.getInstance(
					details.appContext)
					.getMoodGroupPage(details.appContext.getPartyId(),
							details.moodStateId,
							details.appContext.getCurrentFamilyId(),
							details.comments, toEnd, isRefresh);
			details.mood = details.repository.getMoodState(
					details.appContext.getPartyId(), details.moodStateId,
					details.appContext.getCurrentFamilyId());
			if (isRefresh)
			{
				// On refresh, what is the whole list size; otherwise it is the number of new rows,
				// so 15 returned against 10 held gives 5.
				msg.what = interacts.size();
			}
			else
			{
				msg.what = interacts.size() - details.comments.size();
			}
			msg.obj = interacts;
		}
		catch (Exception e)
		{
			AppLogger.error(FamilyMoodDetails.TAG, e.toString());
			msg.what = -1;
			msg.obj = e;
		}
		msg.arg1 = mode;
		handler.sendMessage(msg);
	}
}
