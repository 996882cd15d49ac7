package com.ralvano.lago.app.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 推送消息提示：较长时间显示的Toast
 */
public final class MessageToast {

	private MessageToast() {
	}

	/**
	 * 生成消息提示
	 * @param context 上下文
	 * @param message 消息文字
	 * @return Toast，调用show显示
	 */
	public static Toast makeText(Context context, String message) {
		return Toast.makeText(context, message, Toast.LENGTH_LONG);
	}
}
