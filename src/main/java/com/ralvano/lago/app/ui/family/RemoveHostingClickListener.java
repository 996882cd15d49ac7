/*
 * Routes taps on the remove-hosting page: the country code row opens the activity's country
 * picker, the next-step button passes the tapped view to submitPhone, and back closes the page.
 */
package com.ralvano.lago.app.ui.family;

import android.view.View;

import com.ralvano.lago.app.R;

/**
 * Click listener for remove hosting page.
 */
final class RemoveHostingClickListener implements View.OnClickListener {

    final RemoveHosting activity;

    /**
     * Constructor
     *
     * @param activity the owning activity
     */
    RemoveHostingClickListener(final RemoveHosting activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
        case R.id.fl_country_code_fl:
            activity.openCountryPicker();
            break;

        case R.id.btn_next_step:
            activity.submitPhone(v);
            break;

        case R.id.btn_back_btn:
            activity.finish();
            break;

        default:
            break;
        }
    }
}
