/*
 * Lists the phone's image albums and passes the multi-select result through. onCreate reads
 * currentCount from the launching intent and posts PhotoLoadTask to fill albumList, while
 * PhotoAlbumItemClickListener handles the album taps. A result for request 98 with RESULT_OK is
 * set unchanged as this activity's result, and the activity then finishes.
 */
package com.ralvano.lago.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

/**
 * @className: PhotoAlbum
 * @classDescription: 手机相册列表：按MediaStore的bucket分组，点击进入AlbumDetail多选，
 * 其返回的压缩图片路径列表"path"（请求码98）原样交回调用方
 */
public class PhotoAlbum extends BaseActivity {
	/** 查询列：bucket_id、bucket_display_name、_data，PhotoLoadTask按0、1、2列读取 */
	static String[] projection = new String[] { MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
	ListView albumList;
	/**
	 * Read from the intent extra "currentCount" and 0 when it is absent; other classes read it
	 * from this field.
	 */
	int currentCount;
	private Button backButton;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_album);
		backButton = (Button) findViewById(R.id.btn_back_btn);
		titleText = (TextView) findViewById(R.id.tv_title_promtp);
		titleText.setText("相册");
		albumList = (ListView) findViewById(R.id.lv_photo_album);
		backButton.setOnClickListener(new PhotoAlbumCloseListener(this));
		albumList.setOnItemClickListener(new PhotoAlbumItemClickListener(this));

		// 已选图片数（不含添加按钮），AlbumDetail据此限制可选数量
		currentCount = getIntent().getIntExtra("currentCount", 0);
		// 设置适配器需在UI线程
		runOnUiThread(new PhotoLoadTask(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A canceled result or any other request leaves the album list open, so the user can pick
		// another album.
		if (requestCode == 98 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
