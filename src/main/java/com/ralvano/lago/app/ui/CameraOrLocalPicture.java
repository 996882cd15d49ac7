/*
 * Offers a choice between taking a photo with the camera, picking one from local media, or
 * cancelling. All three buttons share the single CameraOrLocalPictureClickListener instance.
 */
package com.ralvano.lago.app.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

/**
 * @className: CameraOrLocalPicture
 * @classDescription: 相机与相册选择图片的类
 */
public class CameraOrLocalPicture extends BaseActivity {
	private Button cameraButton;
	private Button localButton;
	private Button cancelButton;
	private View.OnClickListener clickListener = new CameraOrLocalPictureClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_center_family_mood_add_picture);
		cameraButton = (Button) findViewById(R.id.bt_add_picture_by_camera);
		localButton = (Button) findViewById(R.id.bt_add_picture_by_local_media);
		cancelButton = (Button) findViewById(R.id.bt_add_picture_cancel);
		cameraButton.setOnClickListener(clickListener);
		localButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}
	
	//按下键盘上返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back calls finishSilently first, and the key still goes on to the default handling
            // below.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
            	finishSilently();
            }
            return super.onKeyDown(keyCode, event);
    }
}
