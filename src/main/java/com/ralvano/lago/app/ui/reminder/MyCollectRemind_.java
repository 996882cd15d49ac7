/*
 * Connects MyCollectRemind to its layout and splits its loading across threads. loadData hands the
 * base body to a background task, and that base code calls onDataLoaded. This override posts the
 * base result handler to the main looper, so list and view updates run on the UI thread. Because
 * the base handler calls loadData(2) after mode 1, that follow-up load is also sent to the
 * background.
 */
package com.ralvano.lago.app.ui.reminder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.BackgroundExecutor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.widget.PullToRefreshListView;


public final class MyCollectRemind_ extends MyCollectRemind implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();
    private Handler mainHandler_ = new Handler(Looper.getMainLooper());

    /**
     * Loading goes through a MyCollectRemindLoadTask built with the mode and given to
     * BackgroundExecutor.execute; the task runs the base body through runLoadData.
     */
    @Override
    public final void loadData(final int mode) {
        // Returns at once; the base load, including the RemindService call, runs later off the
        // calling thread.
        BackgroundExecutor.execute(new MyCollectRemindLoadTask(this, "", "", mode));
    }

    // Let the background task and the posted runnable run the base implementations
    static void runLoadData(MyCollectRemind_ activity, int mode) {
        activity.superLoadData(mode);
    }

    static void runOnDataLoaded(MyCollectRemind_ activity, int mode, android.os.Message message) {
        activity.superOnDataLoaded(mode, message);
    }

    /**
     * Private bridges reach the base versions that the final overrides here hide.
     */
    private void superLoadData(int mode) {
        super.loadData(mode);
    }

    private void superOnDataLoaded(int mode, android.os.Message message) {
        super.onDataLoaded(mode, message);
    }

    @Override
    public final void onDataLoaded(final int mode, final android.os.Message message) {
        // Posting makes the base handler run later on the UI thread even when the call comes from
        // the background load.
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MyCollectRemind_.super.onDataLoaded(mode, message);
            }
        }
        );
    }
    @Override
    public final void onCreate(Bundle bundle) {
        // Registration goes to notifier_ because it is swapped in first; the old notifier is
        // restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which assigns listView, titleText and
        // backButton before initData and initList use them.
        setContentView(R.layout.my_collect_remind);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        listView = ((PullToRefreshListView) hasViews.internalFindViewById(R.id.lv_my_collect_remind));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title_promtp));
        backButton = ((Button) hasViews.internalFindViewById(R.id.btn_back_btn));
        View view_btn_back_btn = hasViews.internalFindViewById(R.id.btn_back_btn);
        if (view_btn_back_btn!= null) {
            view_btn_back_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The back button finishes the activity through goBack.
                    goBack();
                }
            });
        }
        // initData starts the mode 1 load before initList builds the adapter and footer; the
        // result reaches onDataLoaded only through a main-looper post, so it runs after this call
        // has returned.
        initData();
        initList();
    }


    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Uses the activity's own findViewById, returning null for ids not in my_collect_remind.
        return findViewById(id);
    }

}
