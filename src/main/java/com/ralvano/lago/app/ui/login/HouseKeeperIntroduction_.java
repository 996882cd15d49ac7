/*
 * Binds HouseKeeperIntroduction's views once the house_keeper_introduction layout is set. It hides
 * the back button, sets the title and builds a name label from the "name" and "gender" extras that
 * GuideFillinName passes. onCreate swaps in this activity's OnViewChangedNotifier around
 * super.onCreate so that the notification fired by setContentView reaches onViewChanged.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.Gender;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HouseKeeperIntroduction_
extends HouseKeeperIntroduction
implements HasViews,
OnViewChangedListener {
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public final void onViewChanged(HasViews hasViews) {
        this.nextButton = (Button)hasViews.internalFindViewById(R.id.next_step);
        this.backButton = (Button)hasViews.internalFindViewById(R.id.btn_back_btn);
        this.nameLabel = (TextView)hasViews.internalFindViewById(R.id.tv_gary_dun_name);
        this.titleView = (TextView)hasViews.internalFindViewById(R.id.tv_title_promtp);
        View view = hasViews.internalFindViewById(R.id.next_step);
        if (view != null) {
            // Only next_step gets a click listener, and only when the view exists.
            view.setOnClickListener(new HouseKeeperIntroductionClickListener(this));
        }
        // backButton is used without a null check, so the layout must contain btn_back_btn.
        this.backButton.setVisibility(View.GONE);
        this.titleView.setText("\u7ba1\u5bb6\u81ea\u6211\u4ecb\u7ecd");
        String name = this.getIntent().getStringExtra("name");
        String gender = this.getIntent().getStringExtra("gender");
        StringBuffer stringBuffer = new StringBuffer();
        // StringBuffer.append(null) writes "null", so a missing name extra shows as "null"
        // followed by the form of address.
        stringBuffer.append(name);
        // append the polite form of address for the chosen gender
        if (Gender.MALE.code.equals(gender)) {
            stringBuffer.append("\u5148\u751f");
        } else if (Gender.FEMALE.code.equals(gender)) {
            stringBuffer.append("\u5973\u58eb");
        }
        this.nameLabel.setText(stringBuffer.toString());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        // The previous notifier is restored after super.onCreate, so only this activity's listener
        // registration uses viewNotifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        this.setContentView(R.layout.house_keeper_introduction);
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Each setContentView overload notifies, so onViewChanged runs however the content is set.
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
