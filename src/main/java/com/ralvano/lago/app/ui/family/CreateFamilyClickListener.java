/*
 * Dispatches the create-family screen's clicks. Back calls finishSilently with a bottom slide, the
 * right button hands the clicked view to submitFamily, and the address row starts SelectArea for a
 * result with request code 1 and a left slide. Ids not listed fall through with no action.
 */
package com.ralvano.lago.app.ui.family;

import android.content.Intent;
import android.view.View;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.setting.SelectArea;

final class CreateFamilyClickListener implements android.view.View.OnClickListener {

    final CreateFamily activity;

    CreateFamilyClickListener(CreateFamily createfamily) {
        activity = createfamily;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_btn:
                activity.finishSilently();
                activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                break;

            case R.id.btn_right_btn:
                activity.submitFamily(view);
                break;

            case R.id.fl_create_family_choose_addr:
                activity.startActivityForResult(new Intent(activity, SelectArea.class), 1);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }
}
