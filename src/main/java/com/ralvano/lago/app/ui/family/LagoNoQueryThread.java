package com.ralvano.lago.app.ui.family;

import android.os.Handler;
import android.os.Message;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.net.FamilyApi;
import com.ralvano.lago.app.bean.UserProfile2;
import com.ralvano.lago.app.util.AppLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 拉勾No查询线程
 */
final class LagoNoQueryThread extends Thread {

	// 添加家庭成员页面(根据拉勾No)
	final AddMemberByLagoNo activity;

	// 传过来的Handler参数
	private final Handler handler;

	// 拉勾No
	private final String lagoNo;

	/**
	 * The handler must accept what values 1, 4, 5 and -1. lagoNo is sent as given, with no
	 * trimming.
	 */
	LagoNoQueryThread(AddMemberByLagoNo activity, Handler handler,
			String lagoNo) {

		// 导入
		this.activity = activity;

		// 处理句柄
		this.handler = handler;

		this.lagoNo = lagoNo;
	}

	/**
	 * Sends 1 first so the progress dialog appears, then one result message. A null code or a code
	 * other than "0" or "1" is sent as a failure with what 5.
	 */
	@Override
	public final void run() {

		// 初始化消息
		Message msg = Message.obtain();

		// 通知开始加载
		handler.sendEmptyMessage(1);

		// 线程处理
		try {

			// 查询参数
			Map<String, Object> params = new HashMap<String, Object>();

			// 用户对象
			UserProfile2 asUser = new UserProfile2();

			// 拉勾号
			params.put("lagoNo", this.lagoNo);

			// 单例
			FamilyApi api = FamilyApi.getInstance();

			// 调用查询方法
			asUser = api.searchByLagoNo(this.activity.appContext, params);

			// 成功处理
			String code = asUser.getCode();

			// 默认按查询失败处理
			msg.what = 5;
			msg.obj = asUser.getErrorCode();

			// 判断
			if (code != null) {

				// 成功
				if (code.equals("0")) {

					// 消息中设置查询成功
					msg.what = 4;

					// 用户信息塞入到消息对象中
					msg.obj = asUser;

				}

				// 失败
				else if (code.equals("1")) {

					// 查询失败
					msg.what = 5;

					// 设置消息错误代码
					msg.obj = asUser.getErrorCode();
				}
			}

		} catch (AppException e) {

			// 记录查询家庭成员异常信息
			AppLogger.error(AddMemberByLagoNo.TAG, e.toString());

			// -1 carries the exception so the handler can show it after dismissing the dialog.
			msg.what = -1;
			msg.obj = e;
		}

		// 发送消息
		this.handler.sendMessage(msg);
	}
}
