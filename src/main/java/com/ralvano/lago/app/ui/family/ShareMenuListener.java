/*
 * Maps the six share popup positions to share calls for the current mood; positions outside 0 to 5
 * do nothing.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.widget.PopupItemListener;

final class ShareMenuListener implements PopupItemListener
{
	final FamilyMoodDetails details;
	private final String shareTitle;
	private final String shareUrl;
	ShareMenuListener(FamilyMoodDetails details, String shareTitle,
			String shareUrl)
	{
		this.details = details;
		this.shareTitle = shareTitle;
		this.shareUrl = shareUrl;
	}

	@Override
	public void onItemSelected(int position)
	{
		switch (position)
		{
			// Positions 0 and 4 send shareTitle to the two weibo share calls, 1 and 2 make the
			// same WeChat call differing only in the boolean flag, 3 goes to QZone with a fixed
			// description string, and 5 uses the generic text share under the app name.
			case 0:
				CommonUtils.shareToSinaWeibo(details, shareTitle, details);
				break;

			case 1:
				// Title and body are read from the details views at click time, so they match what
				// is on screen.
				CommonUtils.shareToWechat(true, details, shareUrl,
						details.moodTitleView.getText().toString(), details.moodContentView.getText().toString(), details);
				break;

			case 2:
				CommonUtils.shareToWechat(false, details, shareUrl,
						details.moodTitleView.getText().toString(), details.moodContentView.getText().toString(), details);
				break;

			case 3:
				CommonUtils.shareToQZone(details, details.moodTitleView.getText().toString(), details.getString(R.string.lago_share_qq_doc), shareUrl, details);
				break;

			case 4:
				CommonUtils.shareToTencentWeibo(details, shareTitle, details);
				break;

			case 5:
				CommonUtils.shareText(details,
						details.getString(R.string.app_name), shareTitle);
				break;
		}
	}
}
