/*
 * Handles FamilyMemberQueryThread's results for the contact page on the Handler's thread. On what
 * 4 the JSON string is parsed into account numbers, which are appended to contactKeys; the list is
 * then redrawn so rows can show as already added. What -1 shows the exception as a toast, and
 * other codes, including 5, are ignored.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.JsonUtils;

import java.util.List;

/**
 * 联系人结果处理器
 */
final class ContactResultHandler extends Handler {

	// 添加家庭成员页面(根据通讯录)
	final AddMemberByContact activity;

	ContactResultHandler(AddMemberByContact activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		// 查询家庭成员账号成功
		if (msg.what == 4) {

			// 获取返回内容
			String value = String.valueOf(msg.obj);

			// 解析返回的账号列表
			List lagouNos = JsonUtils.fromJsonToList(value);

			// 判断返回的账号列表
			if ((lagouNos != null) && (lagouNos.size() > 0)) {

				// 遍历添加
				for (int i = 0; i < lagouNos.size(); i++) {

					// 添加到集合中
					this.activity.contactKeys.add((String) lagouNos.get(i));
				}

				// 刷新联系人列表
				this.activity.adapter.notifyDataSetChanged();
			}
		}

		// 查询异常
		else if (msg.what == -1) {

			try {

				// 出错
				((AppException) msg.obj).showToast(this.activity);

			} catch (Exception e) {

				// 记录异常
				AppLogger.error(AddMemberByContact.TAG, e.toString());
			}
		}
	}
}
