/*
 * Looks up the current family's member account numbers off the main thread and posts exactly one
 * Message to the given handler. Key "0" sends what 4 with the value string, key "1" sends what 5,
 * and an AppException sends -1 with the exception.
 */
package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 查找家庭成员线程
 */
final class FamilyMemberQueryThread extends Thread {

	// 添加家庭成员页面(根据通讯录)
	final AddMemberByContact activity;

	// 传过来的Handler参数
	private final Handler handler;

	FamilyMemberQueryThread(AddMemberByContact activity, Handler handler) {

		// 导入
		this.activity = activity;

		// 处理句柄
		this.handler = handler;
	}

	@Override
	public final void run() {

		// Message.obtain starts with what 0, so a null key or any key other than "0" or "1" is
		// sent with what 0.
		Message msg = Message.obtain();

		Map<String, Object> params = new HashMap<String, Object>();

		// 当前家庭Id
		params.put("familyId", this.activity.appContext.getCurrentFamilyId());

		try {

			// 查询家庭成员账号
			Map<String, String> map = this.activity.appContext
					.getFamilyMemAccNo(params);

			// 解析映射
			String key = map.get("key");
			String _value = map.get("value");

			// 家庭成员查询成功
			if (key != null) {

				// 成功
				if (key.equals("0")) {

					msg.what = 4;
					msg.obj = _value;

				}

				// 失败
				else if (key.equals("1")) {

					// 家庭成员查询失败
					msg.what = 5;
				}
			}

		} catch (AppException e) {

			// 记录查询异常信息
			AppLogger.error(AddMemberByContact.TAG, e.toString());

			msg.what = -1;
			msg.obj = e;
		}

		// 发送消息
		this.handler.sendMessage(msg);
	}
}
