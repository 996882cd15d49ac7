/*
 * Avatar source picker offering camera, local album and cancel, all routed to one shared click
 * listener. The back key and any touch not consumed by a button both close the screen through
 * finishSilently.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

/**
 * 修改头像
 */
public class ChangeHeadPortrait extends BaseActivity {
    private Button cameraButton; // 拍照

    private Button localMediaButton; // 本地相册

    private Button cancelButton; // 取消

    private View.OnClickListener clickListener = new ChangeHeadPortraitClickListener(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_infors_change_head_portrait);

        cameraButton = (Button) this
                .findViewById(R.id.bt_change_head_portrait_by_camera);
        localMediaButton = (Button) this
                .findViewById(R.id.bt_change_head_portrait_by_local_media);
        cancelButton = (Button) this
                .findViewById(R.id.bt_change_head_portrait_cancel);

        cameraButton.setOnClickListener(this.clickListener);
        localMediaButton.setOnClickListener(this.clickListener);
        cancelButton.setOnClickListener(this.clickListener);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the default back handling never runs and finishSilently
        // closes the screen instead. Other keys fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finishSilently();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no child view handled, such as taps outside the buttons.
        this.finishSilently();

        return super.onTouchEvent(event);
    }
}
