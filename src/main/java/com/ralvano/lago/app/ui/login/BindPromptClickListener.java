/*
 * Routes the two buttons of the BindForAccountPromtp screen by view id; any other id does nothing.
 * Both paths read shared state from the activity. accountType picks the platform, and that
 * platform's ShareSDK database supplies the token, user id and gender that are handed back to the
 * activity.
 */
package com.ralvano.lago.app.ui.login;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.LoginAccountType;

/**
 * The bind button opens BindForAccount with the current accountType. The new user button starts
 * the QQ or Weibo login from the data ShareSDK stored for the platform.
 */
final class BindPromptClickListener implements View.OnClickListener {
	final BindForAccountPromtp promptActivity;

	BindPromptClickListener(BindForAccountPromtp promtp) {
		promptActivity = promtp;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_bind_user_bt:
			Intent intent = new Intent(promptActivity, BindForAccount.class);
			// accountType is passed unchanged as the "entry_type" extra.
			intent.putExtra("entry_type", promptActivity.accountType);
			promptActivity.startActivity(intent);
			promptActivity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.bt_new_user_bt:
			// QQ calls startPromptLogin and Weibo calls startThirdPartyLogin; an accountType
			// matching neither does nothing for this button.
			if (promptActivity.accountType == LoginAccountType.QQ_ACCOUNT.value) {
				Platform qZone = ShareSDK.getPlatform(promptActivity,
						QZone.NAME);
				// The token, user id and gender are read from ShareSDK's local store for the
				// platform, not from a new authorization.
				PlatformDb db = qZone.getDb();
				String token = db.getToken();
				String openId = db.getUserId();
				promptActivity.startPromptLogin(token, openId,
						db.getUserGender());
			} else if (promptActivity.accountType == LoginAccountType.WEIBO_ACCOUNT.value) {
				Platform sina = ShareSDK.getPlatform(promptActivity,
						SinaWeibo.NAME);
				PlatformDb db = sina.getDb();
				String token = db.getToken();
				String openId = db.getUserId();
				promptActivity.startThirdPartyLogin(token, openId,
						db.getUserGender());
			}
			break;
		}
	}
}
