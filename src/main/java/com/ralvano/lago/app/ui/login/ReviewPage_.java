/*
 * Wires the views of ReviewPage. onCreate makes its own OnViewChangedNotifier current while the
 * parent runs, then inflates review_page, and every setContentView variant fires that notifier,
 * which calls back onViewChanged. There the view fields are looked up, the two question buttons
 * get listeners, and initView runs once all fields are set.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Build;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReviewPage_ extends ReviewPage
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering while the private notifier is current makes later notifyViewChanged calls
        // reach onViewChanged; the previous notifier is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation comes after the old notifier is restored but still fires onViewChanged,
        // because the overrides notify onViewChangedNotifier_ directly.
        setContentView(R.layout.review_page);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on API levels below 5 is a first back press routed to onBackPressed; the event
        // still reaches the parent either way.
        if (Build.VERSION.SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        backButton = ((Button) finder.internalFindViewById(R.id.btn_back_btn));
        questionText = ((TextView) finder.internalFindViewById(R.id.tv_question_content));
        questionImage = ((ImageView) finder.internalFindViewById(R.id.iv_question_logo));
        titleText = ((TextView) finder.internalFindViewById(R.id.tv_title_promtp));
        muyouButton = ((Button) finder.internalFindViewById(R.id.fb_question_muyou));
        backgroundImage = ((ImageView) finder.internalFindViewById(R.id.iv_question_logo_bg));
        youaiButton = ((Button) finder.internalFindViewById(R.id.fb_question_youai));
        progressText = ((TextView) finder.internalFindViewById(R.id.tv_question_index));
        {
            View view = finder.internalFindViewById(R.id.fb_question_muyou);
            if (view!= null) {
                // Each listener is set only if the layout has that view, so a missing button is
                // left unwired instead of throwing.
                view.setOnClickListener(new ReviewPageClickListener(this));
            }
        }
        {
            View view = finder.internalFindViewById(R.id.fb_question_youai);
            if (view!= null) {
                view.setOnClickListener(new ReviewPageYesClickListener(this));
            }
        }
        // Called after every field above is assigned, so initView sees each one filled, or null
        // where the layout lacks that id.
        initView();
    }


    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
