/*
 * Maps the index chosen in the share popup to one of the share helpers, passing LagoDetails as
 * both the first and the last argument. Indexes outside 0 to 5 do nothing.
 */
package com.ralvano.lago.app.ui.lago;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.widget.PopupItemListener;

final class ShareMenuListener implements PopupItemListener {
	private final String link;
	private final String text;

	final LagoDetails details;

	ShareMenuListener(final LagoDetails details, final String text,
			final String link) {
		this.details = details;
		this.text = text;
		this.link = link;
	}

	@Override
	public final void onItemSelected(final int index) {
		switch (index) {
		case 0:// 发送到新浪微博
			com.ralvano.lago.app.enums.CommonUtils.shareToSinaWeibo(details, text,
					details);
			break;
		case 1:// 发送到微信好友
			// Indexes 1 and 2 call the same helper with the same link, subject and text. Only the
			// leading boolean differs: true for 1 and false for 2.
			com.ralvano.lago.app.enums.CommonUtils.shareToWechat(true, details,
					link, details.lagoBean.getLagoSubject(), text, details);
			break;
		case 2:// 发送到微信朋友圈
			com.ralvano.lago.app.enums.CommonUtils.shareToWechat(false, details,
					link, details.lagoBean.getLagoSubject(), text, details);
			break;
		case 3:// 分享到QQ空间
			// Uses a fixed description string from resources instead of the share text.
			com.ralvano.lago.app.enums.CommonUtils.shareToQZone(details,
					details.lagoBean.getLagoSubject(),
					details.getString(R.string.lago_share_qq_doc), link,
					details);
			break;
		case 4:// 发送到腾讯微博
			com.ralvano.lago.app.enums.CommonUtils.shareToTencentWeibo(details,
					text, details);
			break;
		case 5:// 复制文字
			// The app name is passed as the title of the plain-text share.
			com.ralvano.lago.app.enums.CommonUtils.shareText(details,
					details.getString(R.string.app_name), text);
			break;
		default:
			break;
		}
	}
}
