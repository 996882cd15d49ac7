/*
 * Mirrors a request thread's progress into the sync status of one local record, identified by
 * recordId, and reloads the details afterwards.
 */
package com.ralvano.lago.app.ui.lago;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.enums.ResultCode;
import com.ralvano.lago.app.sync.DraftDao;

final class LagoStatusHandler extends Handler {
	private final long recordId;
	final LagoDetails details;

	LagoStatusHandler(final LagoDetails details, final long recordId) {
		this.details = details;
		this.recordId = recordId;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// Code 1 only marks the record as processing and does not reload. Code 4 reloads but
		// leaves the stored status unchanged, while 5 and -1 mark it failed; other codes are
		// ignored.
		if (msg.what == 1) {
			// 正在处理
			DraftDao.getInstance(details.appContext).updateSyncStatus(recordId,
					ResultCode.PROCESSING.value);
		} else if (msg.what == 4) {
			// 保存成功并且已提交服务器
			// 重新读取评论
			details.loadData(2);
		} else if (msg.what == 5) {
			DraftDao.getInstance(details.appContext).updateSyncStatus(recordId,
					ResultCode.FAILTURE.value);
			// 重新读取评论
			details.loadData(2);
		} else if (msg.what == -1) {
			DraftDao.getInstance(details.appContext).updateSyncStatus(recordId,
					ResultCode.FAILTURE.value);
			// 重新读取评论
			details.loadData(2);
		}
	}

}
