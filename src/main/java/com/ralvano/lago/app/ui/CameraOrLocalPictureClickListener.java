/*
 * Turns the three buttons of a picture-source chooser into an activity result. Camera and local
 * media each set RESULT_OK with a "type" extra of "camera" or "media" and then close; cancel
 * closes without setting a result.
 */
package com.ralvano.lago.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;

final class CameraOrLocalPictureClickListener implements View.OnClickListener {
    final CameraOrLocalPicture picture;

    CameraOrLocalPictureClickListener(CameraOrLocalPicture picture) {
        this.picture = picture;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_picture_by_camera:
                Intent camera = new Intent();
                camera.putExtra("type", "camera");
                picture.setResult(Activity.RESULT_OK, camera);
                // 拍照
                picture.finishSilently();
                break;
            case R.id.bt_add_picture_by_local_media:
                Intent local = new Intent();
                local.putExtra("type", "media");
                picture.setResult(Activity.RESULT_OK, local);
                // 选择图库图片
                picture.finishSilently();
                break;
            // No setResult here, so the caller gets whatever result was set before, by default
            // RESULT_CANCELED.
            case R.id.bt_add_picture_cancel:
                picture.finishSilently();
                break;
        }
    }
}
