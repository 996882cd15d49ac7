/*
 * Click handler for the lago spirit screen; only the back button does anything, finishing the
 * activity, and other ids are ignored.
 */
package com.ralvano.lago.app.ui.setting;

import android.view.View;

import com.ralvano.lago.app.R;

/**
 * 拉钩精神点击监听
 */
class LagoSpiritClickListener implements View.OnClickListener {

    final LagoSpirit spirit;

    LagoSpiritClickListener(LagoSpirit spirit) {
        this.spirit = spirit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_btn:
                spirit.finish();
                break;

            default:
                break;
        }

    }

}
