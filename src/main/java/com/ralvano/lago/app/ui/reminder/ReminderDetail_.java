/*
 * Extends ReminderDetail to bind the reminder_detail layout through AndroidAnnotations and to send
 * eight operations to fixed threads. loadInteracts, sendComment, doToggleStatus and doDelete each
 * hand a task to BackgroundExecutor and return at once. handleLoadResult, handleToggleResult,
 * handleSendResult and handleDeleteResult each post a runnable to the main looper. For each of the
 * eight, a private method calls the base implementation and a static run method makes it reachable
 * within the package. onCreate registers this activity on its own notifier, and setting the layout
 * then triggers onViewChanged.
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
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.widget.sticky.StickyListHeadersListView;


public final class ReminderDetail_
    extends ReminderDetail
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    private Handler mainHandler;

    public ReminderDetail_() {
        // All four handle methods post through this main-looper handler, so their base code runs
        // on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    // Let the background tasks and the posted runnables run the base implementations
    static void runDoDelete(ReminderDetail_ detail) {
        detail.superDoDelete();
    }

    static void runLoadInteracts(ReminderDetail_ detail, int action) {
        detail.superLoadInteracts(action);
    }

    static void runHandleLoadResult(ReminderDetail_ detail, int action, Message msg) {
        detail.superHandleLoadResult(action, msg);
    }

    static void runHandleDeleteResult(ReminderDetail_ detail, Message msg) {
        detail.superHandleDeleteResult(msg);
    }

    static void runHandleSendResult(ReminderDetail_ detail, Message msg, long cid) {
        detail.superHandleSendResult(msg, cid);
    }

    static void runSendComment(ReminderDetail_ detail, MediaGroup mg, long cid) {
        detail.superSendComment(mg, cid);
    }

    static void runDoToggleStatus(ReminderDetail_ detail) {
        detail.superDoToggleStatus();
    }

    static void runHandleToggleResult(ReminderDetail_ detail, Message msg) {
        detail.superHandleToggleResult(msg);
    }

    @Override
    public final void loadInteracts(final int action) {
        // The action value is passed to the task unchanged; the same two empty strings are given
        // to every task queued in this class.
        BackgroundExecutor.execute(new ReminderDetailLoadTask(this, "", "", action));
    }

    @Override
    public final void handleLoadResult(final int action, final Message msg) {
        mainHandler.post(new ReminderDetailPositionRunnable(this, action, msg));
    }

    @Override
    public final void handleToggleResult(final Message msg) {
        mainHandler.post(new ReminderDetailHandleRunnable(this, msg));
    }

    @Override
    public final void handleSendResult(final Message msg, final long cid) {
        // cid is carried into the posted runnable together with msg, so the base handler receives
        // both values from this call.
        mainHandler.post(new ReminderDetailDelayedRunnable(this, msg, cid));
    }

    @Override
    public final void sendComment(final MediaGroup mg, final long cid) {
        // mg and cid are captured when the task is built, so the base sendComment later sees the
        // values from this call.
        BackgroundExecutor.execute(new ReminderDetailSendTask(this, "", "", mg, cid));
    }

    @Override
    public final void onViewChanged(HasViews viewhost) {
        // actionButton and rightButton are cast without a null check, but listeners are only
        // attached below when the view is found.
        actionButton = (Button)viewhost.internalFindViewById(R.id.btn_back_btn);
        listView = (StickyListHeadersListView)viewhost.internalFindViewById(R.id.lv_reminder_details);
        titleView = (TextView)viewhost.internalFindViewById(R.id.tv_title_promtp);
        rightButton = (Button)viewhost.internalFindViewById(R.id.btn_right_btn);
        View v = viewhost.internalFindViewById(R.id.btn_back_btn);
        if (v != null) {
            v.setOnClickListener(new ReminderDetailClickListener(this));
        }
        v= viewhost.internalFindViewById(R.id.btn_right_btn);
        if (v != null) {
            v.setOnClickListener(new ReminderDetailTapListener(this));
        }
        // initViews runs only after every field above is assigned, but a field whose view is
        // missing from the layout is null at that point.
        initViews();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // viewHelper is current only while super.onCreate runs, so this activity registers with
        // viewHelper and the caller's notifier is put back afterwards.
        OnViewChangedNotifier viewnotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewnotifier);
        setContentView(R.layout.reminder_detail);
    }

    @Override
    public final void setContentView(int i) {
        super.setContentView(i);
        // Every overload notifies, so replacing the content view rebinds the fields and calls
        // initViews again.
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

	@Override
	public final void handleDeleteResult(final Message msg) {
		mainHandler.post(new ReminderDetailMessageRunnable(this, msg));
	}

	@Override
	public final void doToggleStatus() {
		// Toggle and delete take no arguments, so their tasks capture only this activity.
		BackgroundExecutor.execute(new RefreshTask(this, "", ""));
	}

	@Override
	public final void doDelete() {
		BackgroundExecutor.execute(new ReminderDetailInitTask(this, "", ""));
	}

    /**
     * The final overrides above re-dispatch every call, so invoking doDelete and the others on
     * this object would just queue them again; these private methods reach the base code directly.
     */
    private void superDoDelete() {
        super.doDelete();
    }

    private void superLoadInteracts(int action) {
        super.loadInteracts(action);
    }

    private void superHandleLoadResult(int action, Message msg) {
        super.handleLoadResult(action, msg);
    }

    private void superHandleDeleteResult(Message msg) {
        super.handleDeleteResult(msg);
    }

    private void superHandleSendResult(Message msg, long cid) {
        super.handleSendResult(msg, cid);
    }

    private void superSendComment(MediaGroup mg, long cid) {
        super.sendComment(mg, cid);
    }

    private void superDoToggleStatus() {
        super.doToggleStatus();
    }

    private void superHandleToggleResult(Message msg) {
        super.handleToggleResult(msg);
    }
    

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // The generic return type lets each cast in onViewChanged choose the view type, and a
        // wrong type fails at run time with a ClassCastException.
        return findViewById(id);
    }

}
