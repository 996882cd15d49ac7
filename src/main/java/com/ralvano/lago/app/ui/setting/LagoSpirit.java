/*
 * Shows a static HTML page bundled in the app's assets inside a WebView, under a title and a back
 * button whose clicks go to a listener class built with this activity; the WebView is torn down
 * when the activity is destroyed.
 */
package com.ralvano.lago.app.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

public class LagoSpirit extends BaseActivity {
	/** 返回按钮 */
	private Button backButton;

	/** 界面的标题 */
	private TextView titleView;

	/** 显示lago精神 */
	private WebView webView;

	/** 返回按钮的点击事件 */
	View.OnClickListener backListener = new LagoSpiritClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lago_spirit);

		backButton = (Button) findViewById(R.id.btn_back_btn);
		titleView = (TextView) findViewById(R.id.tv_title_promtp);
		webView = (WebView) findViewById(R.id.wv_lago_spirit);

		backButton.setOnClickListener(backListener);
		titleView.setText(R.string.about_us_lago_poirit);

		// 启用该 WebView 的JavaScript支持
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/lago_spirit.html");
	}

	@Override
	protected void onDestroy() {
		// The WebView's children are removed and the view is destroyed before the superclass runs.
		// The field is then cleared so that nothing keeps using a destroyed view.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}

		super.onDestroy();
	}

}
