/*
 * Action sheet shown after a long press on a large picture, with a save button and a cancel
 * button. Both buttons report to one PhotoDealClickListener, which carries out the choice.
 */
package com.ralvano.lago.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

/**
 * @className: PhotoDeal
 * @classDescription: 长按大图后的操作选择：保存图片返回type=1（由ImagePagerActivity把缓存文件复制到saveDir），取消直接关闭
 */
public class PhotoDeal extends BaseActivity {
	private Button saveButton;
	private Button cancelButton;
	/**
	 * Built during field initialisation with this activity, before onCreate runs; the same
	 * listener instance serves both buttons.
	 */
	private View.OnClickListener clickListener = new PhotoDealClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_deal);
		saveButton = (Button) findViewById(R.id.btn_picture_save);
		cancelButton = (Button) findViewById(R.id.btn_picture_cancel);
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}
}
