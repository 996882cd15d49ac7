/*
 * Shows the usage and privacy policy from an HTML file bundled in the app's assets, with a back
 * button handled by UsagePrivacyPolicyClickListener.
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

public class UsagePrivacyPolicy extends BaseActivity {
	
	private Button backButton;
	private TextView titleText;
	private WebView policyWebView;
	
	View.OnClickListener backListener = new UsagePrivacyPolicyClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usage_privacy_policy);
		
		backButton = (Button)findViewById(R.id.btn_back_btn);
		titleText = (TextView)findViewById(R.id.tv_title_promtp);
		policyWebView = (WebView)findViewById(R.id.wv_usage_privacy_policy);
		
		backButton.setOnClickListener(backListener);
		titleText.setText(R.string.register_usage_privacy_policy);
		// JavaScript is turned on before loadUrl, so it applies to the page being loaded.
		policyWebView.getSettings().setJavaScriptEnabled(true);
		policyWebView.loadUrl("file:///android_asset/usage_privacy_policy.html");
	}
	
	@Override
	protected void onDestroy() {
		// Removing child views and destroying the WebView before super.onDestroy releases it along
		// with the activity. Nulling the field lets this check skip a second release.
		if (policyWebView != null) {
			policyWebView.removeAllViews();
			policyWebView.destroy();
			policyWebView = null;
		}
		super.onDestroy();
	}
}
