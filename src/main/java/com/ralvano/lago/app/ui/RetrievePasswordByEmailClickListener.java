/*
 * Routes the back button to finish() and the retrieve button to the activity's onRetrieveClick;
 * clicks on any other view are ignored.
 */
package com.ralvano.lago.app.ui;

import android.view.View;

import com.ralvano.lago.app.R;

final class RetrievePasswordByEmailClickListener implements View.OnClickListener {
    final RetrievePasswordByEmail activity;

    RetrievePasswordByEmailClickListener(RetrievePasswordByEmail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_btn:
                activity.finish();
                break;
            case R.id.bt_retrieve_email:
                activity.onRetrieveClick(v);
                break;
            default:
                break;
        }

    }
}
