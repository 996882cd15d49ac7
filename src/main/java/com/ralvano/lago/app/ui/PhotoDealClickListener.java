/*
 * Handles the save and cancel buttons of the photo screen. Save sets RESULT_OK with an int "type"
 * extra of 1 and, having no break, falls through into the cancel case, so both buttons end by
 * finishing. Cancel on its own finishes without setting a result.
 */
package com.ralvano.lago.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;

final class PhotoDealClickListener implements View.OnClickListener {
    final PhotoDeal deal;

    PhotoDealClickListener(PhotoDeal deal) {
        this.deal = deal;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_picture_save:
                Intent picture_save = new Intent();
                picture_save.putExtra("type", 1);
                deal.setResult(Activity.RESULT_OK, picture_save);
                // 保存后同样关闭页面
            case R.id.btn_picture_cancel:
                deal.finishSilently();
                break;
        }
    }
}
