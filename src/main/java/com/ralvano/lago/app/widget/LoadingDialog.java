/*
 * Builds a dialog from the progress layout that outside touches cannot close. The loading TextView
 * is kept so setMessage can change the hint after creation.
 */
package com.ralvano.lago.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.ActivityUtils;

/**
 * 加载中对话框：转圈和一行提示文字（同CommonUtils.createProgressDialog的布局）
 */
public class LoadingDialog extends Dialog {

	private TextView loadingText;

	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.progressbar_dialog);
		setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		double proportion = 0.6;
		// The width is a share of the screen, e.g. 0.6 of 1080 px gives 648 px.
		params.width = (int) (proportion * ActivityUtils.getScreenWidth(context));
		loadingText = (TextView) findViewById(R.id.tvLoad);
	}

	/**
	 * 设置提示文字
	 * @param message 提示
	 */
	public void setMessage(String message) {
		loadingText.setText(message);
	}
}
