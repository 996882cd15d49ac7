/*
 * Routes clicks on the About Us screen. One listener serves all of its controls and switches on
 * the clicked view's id. Depending on the id, it closes the screen, checks for an update, shows
 * the welcome guide, or opens the policy and spirit pages through the activity it holds.
 */
package com.ralvano.lago.app.ui.setting;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.AppPageType;
import com.ralvano.lago.app.ui.Guide;
import com.ralvano.lago.app.util.UpdateManager;

final class AboutUsClickListener implements View.OnClickListener {

	final AboutUs aboutUs;

	AboutUsClickListener(AboutUs usVar) {
		aboutUs = usVar;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back_btn:
			aboutUs.finish();
			break;
		case R.id.rl_about_us_version_update:
			UpdateManager.getInstance().checkUpdate(aboutUs, true);
			break;
		case R.id.rl_about_us_welcome_guide:
			Intent intent = new Intent(aboutUs, Guide.class);
			// Tells Guide it was opened from About Us by putting the ABOUT_US page type value
			// under the key "type".
			intent.putExtra("type", AppPageType.ABOUT_US.value);
			aboutUs.startActivity(intent);
			aboutUs.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.rl_about_us_usage_privacy_policy:
			aboutUs.openActivity(UsagePrivacyPolicy.class);
			break;
		case R.id.rl_about_us_lago_spirit:
			aboutUs.openActivity(LagoSpirit.class);
			break;
		}
	}
}
