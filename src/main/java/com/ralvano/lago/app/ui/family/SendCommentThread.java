/*
 * Sends one comment on the mood in the background and reports to a Handler whose codes
 * MoodInteractHandler reads. It first posts 1, then uploads any images as one batch and the
 * details' audio file. It builds an attachment JSON from both batch results and the audio
 * duration, then posts the interaction. An upload reply of "1" posts 5 and stops; otherwise one
 * final message goes out: 4 when the server returns an interaction id, 5 when it does not, and -1
 * carrying an AppException.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.BatchResult;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.enums.ContentType;
import com.ralvano.lago.app.enums.LengthFlag;
import com.ralvano.lago.app.enums.MessageType;
import com.ralvano.lago.app.enums.ResultCode;
import com.ralvano.lago.app.net.LagoApi;
import com.ralvano.lago.app.sync.MoodRepository;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SendCommentThread extends Thread
{
	final FamilyMoodDetails details;
	private final Handler handler;
	private final List imagePaths;
	private final String text;
	private final long moodId;
	SendCommentThread(FamilyMoodDetails details, Handler handler,
			List imagePaths, String text, long moodId)
	{
		this.details = details;
		this.handler = handler;
		this.imagePaths = imagePaths;
		this.text = text;
		this.moodId = moodId;
	}

	@Override
	public void run()
	{
		Message msg = Message.obtain();
		// Sent before any work, so the pending comment is marked PROCESSING while uploads run.
		handler.sendEmptyMessage(1);
		try
		{
			BatchResult batchResult = null;
			// Each image becomes its own map under the key "files", and all of them go in one
			// upload call.
			if (imagePaths != null && imagePaths.size() > 0)
			{
				List<Map<String, File>> fileImages = new ArrayList<Map<String, File>>();
				for (Object imagePath : imagePaths)
				{
					Map<String, File> fileMap = new HashMap<String, File>();
					fileMap.put("files", new File((String) imagePath));
					fileImages.add(fileMap);
				}
				batchResult = LagoApi.getInstance().uploadMoodImages(
						details.appContext, fileImages);
				String code = batchResult.getCode();
				// Only code "1" stops with 5; "0" and any other code go on to the next step.
				if ("0".equals(code))
				{
				}
				else if ("1".equals(code))
				{
					msg.what = 5;
					handler.sendMessage(msg);
					return;
				}
			}
			BatchResult batchResult2 = null;
			// Audio comes from details.audioPath and details.audioDuration rather than the
			// constructor, so the activity must set them before starting the thread.
			if (CommonUtils.isNotBlank(details.audioPath))
			{
				Map<String, File> fileMap;
				fileMap = new HashMap<String, File>();
				fileMap.put("files", new File(details.audioPath));
				batchResult2 = LagoApi.getInstance().uploadFile(
						details.appContext, fileMap);
				String code = batchResult2.getCode();
				if ("0".equals(code))
				{
				}
				else if ("1".equals(code))
				{
					msg.what = 5;
					handler.sendMessage(msg);
					return;
				}
			}
			// Either batch result is null when that kind of media is absent.
			String attachment = com.ralvano.lago.app.enums.CommonUtils
					.buildCommentAttachmentJson(batchResult, batchResult2,
							details.audioDuration);
			Map<String, Object> moodInteract = new HashMap<String, Object>();
			moodInteract.put("moodStateId", details.moodStateId);
			moodInteract.put("partyId", details.appContext.getPartyId());
			moodInteract.put("partyGroupId",
					details.appContext.getCurrentFamilyId());
			// A blank attachment leaves moodStateFile out of the request.
			if (CommonUtils.isNotBlank(attachment))
			{
				moodInteract.put("moodStateFile", attachment);
			}
			moodInteract.put("InteractType", MessageType.COMMENT.code);
			moodInteract.put("descBrief", text);
			moodInteract.put("descTooLong", LengthFlag.NOT_TOO_LONG.code);
			moodInteract.put("parentId", details.moodStateId);
			// WORDS is used only for non-blank text with no images and no audio; media, or blank
			// text, are sent as ATTACHMENTS.
			if (CommonUtils.isNotBlank(text) && imagePaths.size() <= 0
					&& CommonUtils.isBlank(details.audioPath))
			{
				moodInteract.put("ContentType", ContentType.WORDS.code);
			}
			else
			{
				moodInteract
						.put("ContentType", ContentType.ATTACHMENTS.code);
			}
			SimpleResult result = LagoApi.getInstance().addMoodInteract(
					details.appContext, moodInteract);
			String code = result.getCode();
			if ("0".equals(code))
			{
				// The payload is turned into JSON and back to read it as a map; moodInteractId is
				// cast to a String and parsed as a long.
				Map<String, Object> payloadMap = JsonUtils
						.fromJsonToMap(JsonUtils.toJson(result.getPayload()));
				if (payloadMap != null
						&& payloadMap.get("moodInteractId") != null)
				{
					msg.what = 4;
					long interactId = Long.valueOf((String) payloadMap
							.get("moodInteractId"));
					// With the new id, clearMoods is called for this mood, and then that id is
					// marked SUCCESS.
					MoodRepository.getInstance(details.appContext)
							.clearMoods(moodId, interactId);
					MoodRepository.getInstance(details.appContext)
							.setMoodState(interactId,
									ResultCode.SUCCESS.value);
				}
				else
				{
					msg.what = 5;
				}
			}
			else
			{
				// "1", a null or any other code marks the comment as failed.
				msg.what = 5;
				msg.obj = result.getErrorCode();
			}
		}
		catch (AppException e)
		{
			// The AppException travels in obj so the handler can show it as a toast.
			msg.what = -1;
			msg.obj = e;
		}
		catch (Exception e)
		{
			AppLogger.error(FamilyMoodDetails.TAG, e.toString());
		}
		// Other exceptions are only logged, and the message built so far is still sent here.
		handler.sendMessage(msg);
	}
}
