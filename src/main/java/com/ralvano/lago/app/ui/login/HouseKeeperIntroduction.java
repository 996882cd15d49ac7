/*
 * Activity holding the introduction screen's views, which HouseKeeperIntroduction_ assigns;
 * openReviewPage opens whatever ClassLookup.getSuffixedClass returns for ReviewPage.
 */
package com.ralvano.lago.app.ui.login;

import android.widget.Button;
import android.widget.TextView;

import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.ClassLookup;

public class HouseKeeperIntroduction
extends BaseActivity {
    Button backButton;
    Button nextButton;
    TextView titleView;
    TextView nameLabel;

    final void openReviewPage() {
        this.openActivity(ClassLookup.getSuffixedClass(ReviewPage.class));
    }
}
