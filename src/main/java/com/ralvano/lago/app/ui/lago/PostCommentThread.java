/*
 * Posts a comment on a background thread in three steps. It uploads any picture files, then the
 * recorded audio at details.audioPath, then sends the comment with the attachment JSON built from
 * both upload results. An upload status of "1" stops the thread with 5. On success the returned
 * interaction id is written to the local event record and marked synced, and 4 is sent; an
 * AppException reports -1 and any other exception reports 5.
 */
package com.ralvano.lago.app.ui.lago;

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
import com.ralvano.lago.app.sync.DraftDao;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发表评论线程
 */
final class PostCommentThread extends Thread {

	/**
	 * A raw list whose elements are cast to String file paths. Null or empty means there are no
	 * pictures.
	 */
	private final List files;
	private final Handler handler;
	/**
	 * Id of the local event record that is marked with the returned interaction id. The request
	 * itself uses details.lagoEventId.
	 */
	private final long eventId;
	private final String content;
	final LagoDetails details;

	PostCommentThread(final LagoDetails details, final Handler handler,
			final List files, final String content, final long eventId) {
		this.details = details;
		this.handler = handler;
		this.files = files;
		this.content = content;
		this.eventId = eventId;
	}

	@Override
	public final void run() {
		// One message serves every outcome. A comment status other than "0" is sent as 5.
		Message msg = Message.obtain();
		handler.sendEmptyMessage(1);
		try {
			BatchResult batchResult = null;
			// 先上传图片
			if (files != null && files.size() > 0) {
				List<Map<String, File>> pictures = new ArrayList<Map<String, File>>();
				// Each path gets its own map under the same "files" key, so two pictures give two
				// single-entry maps.
				for (String path : (List<String>) files) {
					Map<String, File> map = new HashMap<String, File>();
					map.put("files", new File(path));
					pictures.add(map);
				}
				batchResult = LagoApi.getInstance().uploadMoodImages(
						details.appContext, pictures);
				String status = batchResult.getCode();
				// Only status "1" aborts. Any other status that is not "0" falls through, and the
				// comment is still sent.
				if (!"0".equals(status)) {
					if ("1".equals(status)) {
						msg.what = 5;
						handler.sendMessage(msg);
						// Returns right after sending, so the final sendMessage is not reached and
						// the message goes out only once.
						return;
					}
				}
			}

			// 再上传录音
			BatchResult recorderResult = null;
			if (CommonUtils.isNotBlank(details.audioPath)) {
				Map<String, File> file = new HashMap<String, File>();
				file.put("files", new File(details.audioPath));
				recorderResult = LagoApi.getInstance().uploadFile(
						details.appContext, file);
				String status = recorderResult.getCode();

				if (!"0".equals(status)) {
					if ("1".equals(status)) {
						msg.what = 5;
						handler.sendMessage(msg);
						return;
					}
				}
			}

			// batchResult or recorderResult is null when its upload was skipped.
			String attachment = com.ralvano.lago.app.enums.CommonUtils
					.buildAttachmentJsonWithGroup(batchResult, recorderResult,
							details.audioDuration, details.appContext);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("lagoId", details.lagoId);
			params.put("lagoEventId", details.lagoEventId);
			params.put("partyGroupId", details.familyId);
			params.put("interactType", MessageType.COMMENT.code);
			params.put("descTooLong", LengthFlag.NOT_TOO_LONG.code);
			params.put("descBrief", content);
			params.put("interacttime", System.currentTimeMillis());
			if (CommonUtils.isNotBlank(attachment)) {
				params.put("lagoFiles", attachment);
			}
			// WORDS is used only for text alone: non-blank content, no pictures and no audio.
			// Anything else is sent as ATTACHMENTS, including a comment with no content.
			if (CommonUtils.isNotBlank(content)
					&& (files == null || files.size() <= 0)
					&& CommonUtils.isBlank(details.audioPath)) {
				params.put("ContentType", ContentType.WORDS.code);
			} else {
				params.put("ContentType", ContentType.ATTACHMENTS.code);
			}
			// 发送评论
			SimpleResult result = LagoApi.getInstance().lagoComment(
					details.appContext, params);
			// 处理结果
			String status = result.getCode();
			if ("0".equals(status)) {
				// 发表成功
				Map<String, Object> value = JsonUtils.fromJsonToMap(JsonUtils
						.toJson(result.getPayload()));
				// A "0" status without a lagoInteractId in the payload is still reported as 5, and
				// nothing is written locally.
				if (value != null && value.get("lagoInteractId") != null) {
					// The payload id may arrive as a number or as a String.
					Object idValue = value.get("lagoInteractId");
					long recordId = idValue instanceof Number ? ((Number) idValue)
							.longValue() : Long.valueOf(String.valueOf(idValue));
					// 标记为已同步
					DraftDao.getInstance(details.appContext).markInteracted(
							eventId, recordId);
					DraftDao.getInstance(details.appContext).updateSyncStatus(
							recordId, ResultCode.SUCCESS.value);
					msg.what = 4;
				} else {
					msg.what = 5;
				}
			} else {
				msg.what = 5;
				msg.obj = result.getErrorCode();
			}
		} catch (AppException e) {
			AppLogger.error("LagoDetails", e.toString());
			msg.what = -1;
			msg.obj = e;
		} catch (Exception e) {
			AppLogger.error("LagoDetails", e.toString());
			// Failures other than AppException are reported as 5 with no object, not as -1.
			msg.what = 5;
			msg.obj = null;
		}
		handler.sendMessage(msg);
	}
}
