/*
 * Extends ReminderChoiceness to bind its views through AndroidAnnotations and to split its work
 * across threads. onCreate registers this activity on its own notifier and then sets the
 * lago_choiceness layout. Each setContentView overload fires onViewChanged, which binds the
 * fields, attaches click listeners, and runs initListView and then initViews. loadData is handed
 * to BackgroundExecutor, and onDataLoaded is posted to the main looper.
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
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.widget.PullToRefreshListView;


public final class ReminderChoiceness_
    extends ReminderChoiceness
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    private Handler mainHandler;

    public ReminderChoiceness_() {
        // The main looper makes every posted onDataLoaded touch views on the UI thread, whichever
        // thread produced the result.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    // Lets the background task and the posted runnable run the base implementations
    static void runLoadData(ReminderChoiceness_ activity, int action) {
        activity.superLoadData(action);
    }

    static void runOnDataLoaded(ReminderChoiceness_ activity, int action, Message msg) {
        activity.superOnDataLoaded(action, msg);
    }

    @Override
    public final void loadData(final int i) {
        // Returns at once, and the load runs on a BackgroundExecutor thread instead of the
        // caller's.
        BackgroundExecutor.execute(new ReminderChoicenessLoadTask(this, "", "", i));
    }

    @Override
    public final void onDataLoaded(final int action, final Message msg) {
        mainHandler.post(new ReminderChoicenessMessageRunnable(this, action, msg));
    }

    @Override
    public final void onViewChanged(HasViews viewhost) {
        headProgress = (ProgressBar)viewhost.internalFindViewById(R.id.head_progressBar);
        backButton = (Button)viewhost.internalFindViewById(R.id.btn_back_btn);
        listView = (PullToRefreshListView)viewhost.internalFindViewById(R.id.lv_lago_choiceness);
        titleText = (TextView)viewhost.internalFindViewById(R.id.tv_title_promtp);
        rightButton = (TextView)viewhost.internalFindViewById(R.id.btn_right_btn);
        View v = viewhost.internalFindViewById(R.id.btn_back_btn);
        if (v != null) {
            v.setOnClickListener(new ReminderChoicenessTitleClickListener(this));
        }
        v= viewhost.internalFindViewById(R.id.btn_right_btn);
        if (v != null) {
            v.setOnClickListener(new ReminderChoicenessActionClickListener(this));
        }
        // Order matters: initListView creates the adapter and footer views that the load started
        // by initViews later updates.
        initListView();
        initViews();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // replaceNotifier makes viewHelper current and returns the previous notifier, so the
        // registration below goes to viewHelper and the old notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier viewnotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewnotifier);
        // Setting the layout fires notifyViewChanged, which runs onViewChanged and therefore the
        // first loadData(1).
        setContentView(R.layout.lago_choiceness);
    }

    @Override
    public final void setContentView(int i) {
        super.setContentView(i);
        // Every overload notifies, so setting content again rebinds the fields and starts another
        // load.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        viewHelper.notifyViewChanged(this);
    }

    /**
     * The overrides above are final and re-dispatch, so calling loadData or onDataLoaded on this
     * object would queue them again; these private methods reach the base code directly.
     */
    private void superLoadData(int action) {
        super.loadData(action);
    }

    private void superOnDataLoaded(int action, Message msg) {
        super.onDataLoaded(action, msg);
    }
    

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
