/*
 * Holds the portrait, tag, content and time views of one message-center row, plus the adapter that
 * created it.
 */
package com.ralvano.lago.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 消息中心holder
 */
public final class MessageCenterHolder {
	final MessageCenterAdapter outer;

	public MessageCenterHolder(final MessageCenterAdapter outer) {
		this.outer = outer;
	}

	/**头像**/
	public ImageView portrait;
	/**标签**/
	public TextView tag;
	/**消息内容**/
	public TextView content;
	/**消息发生时间**/
	public TextView happenTime;
}
