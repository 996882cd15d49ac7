/*
 * Shows a web page whose title and address come from the launching intent's title and webUrl
 * extras. JavaScript and zoom are enabled, page events go to HelpCenterDetailWebClient and
 * HelpCenterDetailChromeClient, and the page loads only when a network is available. onDestroy
 * tears the WebView down.
 */
package com.ralvano.lago.app.ui.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.NetworkUtils;

/**
 *帮助中心详情
 */
public class HelpCenterDetail extends BaseActivity {

	WebView webView;
	View loadingIndicator;
	private Button backButton;
	private TextView titleText;
	private String url;
	private String title;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_center_detail);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		titleText = (TextView) findViewById(R.id.tv_title_promtp);
		loadingIndicator = findViewById(R.id.web_loading_indicator);
		webView = (WebView) findViewById(R.id.wv_help_center_detail);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setBuiltInZoomControls(true); // 显示放大缩小的按钮
		webSettings.setLoadWithOverviewMode(true);
		
		webView.setWebChromeClient(new HelpCenterDetailChromeClient(this));
		webView.setWebViewClient(new HelpCenterDetailWebClient(this));

		title = getIntent().getStringExtra("title");
		titleText.setText(title);
		url = getIntent().getStringExtra("webUrl");
		
		// Without a network no load is attempted and only a toast is shown; the layout algorithm
		// is set after loadUrl is issued.
		if (NetworkUtils.isNetworkAvailable(this)) {
			webView.loadUrl(url);
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		} else {
			showToastResource(R.string.network_abnormal);
		}
		
		backButton.setOnClickListener(new HelpCenterDetailBackListener(this));
	}

	@Override
	protected void onDestroy() {
		// Child views are removed and the WebView destroyed before super.onDestroy; nulling the
		// field makes the null check skip a second teardown.
		if (null != webView) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
}
