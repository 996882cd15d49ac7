/*
 * Runs ChooseEntry's login on a background thread via BackgroundExecutor and handles each result
 * Message on the main thread via a Handler. Click listeners are wired in onViewChanged, which runs
 * each time setContentView is called here. The static callSuper helpers let the background task
 * and the posted runnable reach the parent's own login and handleMessage without landing back in
 * these overrides.
 */
package com.ralvano.lago.app.ui;

import android.os.Build;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.ralvano.lago.app.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseEntry_
    extends ChooseEntry
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();
    private Handler handler;

    public ChooseEntry_() {
        // Bound to the main looper, so messages posted from the login thread are handled on the
        // thread that owns the views.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void login() {
        BackgroundExecutor.execute(new ChooseEntryBackgroundTask(this, "", ""));
    }

    @Override
    public final void handleMessage(Message message) {
        // Posting also defers the call when already on the main thread, so the message is handled
        // only after the current callback returns.
        handler.post(new ChooseEntryMessageRunnable(this, message));
    }

    @Override
    public final void onViewChanged(HasViews viewhost) {
        View view = viewhost.internalFindViewById(R.id.btn_choose_entry_login);
        // Each view is null-checked, so a layout without one of these ids just skips that
        // listener.
        if(view != null)
            view.setOnClickListener(new ChooseEntryFirstClickListener(this));
        view = viewhost.internalFindViewById(R.id.btn_choose_entry_register);
        if(view != null)
            view.setOnClickListener(new ChooseEntrySecondClickListener(this));
        view = viewhost.internalFindViewById(R.id.tv_choose_entry_guang);
        if(view != null)
            view.setOnClickListener(new ChooseEntryThirdClickListener(this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Swaps in holder while the parent's onCreate runs, so listeners registered then attach to
        // it, and restores the previous notifier afterwards.
        OnViewChangedNotifier viewnotifier = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(viewnotifier);
        // The layout is set only after the parent's onCreate, and this call fires onViewChanged to
        // wire the clicks.
        setContentView(R.layout.choose_entry);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyevent) {
        // Below API level 5 the framework does not route Back to onBackPressed, so the first,
        // non-repeated Back press is routed there here.
        if (Build.VERSION.SDK_INT < 5 && i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0) {
        	onBackPressed();
        }
        return super.onKeyDown(i, keyevent);
    }

    @Override
    public final void setContentView(int i) {
        super.setContentView(i);
        holder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        holder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        holder.notifyViewChanged(this);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    // The background task and the UI runnable reach the parent's methods through these.
    static void callSuperLogin(ChooseEntry_ entry) {
        entry.superLogin();
    }

    static void callSuperHandleMessage(ChooseEntry_ entry, Message message) {
        entry.superHandleMessage(message);
    }

    private void superLogin() {
        // super.login() reaches the parent's synchronous body, whereas calling login() would only
        // schedule another task.
        super.login();
    }

    private void superHandleMessage(Message message) {
        super.handleMessage(message);
    }

}
