/*
 * Adds view binding and threading to AppRecommend: loadRecommend and sendRecommend are overridden
 * to queue background tasks, and handleMessage to post a runnable to the main looper, while the
 * private super* methods lead back to the superclass bodies. When the superclass loadRecommend
 * runs, its own calls to handleMessage and loadRecommend(2) dispatch to these overrides. Each
 * setContentView overload notifies the injector, and onViewChanged then binds the views and calls
 * setupViews.
 */
package com.ralvano.lago.app.ui.setting;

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
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.R;


public final class AppRecommend_ extends AppRecommend implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
	/**
	 * Bound to the main looper so that posted runnables run on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	// Entry points that let the background tasks and the UI runnable reach the superclass implementations
	static void runLoadRecommend(final AppRecommend_ activity, final int method) {
		activity.superLoadRecommend(method);
	}

	static void runHandleMessage(final AppRecommend_ activity, final Message message) {
		activity.superHandleMessage(message);
	}

	static void runSendRecommend(final AppRecommend_ activity, final Long payload, final String model, final String feedbackInfo) {
		activity.superSendRecommend(payload, model, feedbackInfo);
	}

	@Override
	public final void loadRecommend(final int method) {
		// Returns at once; the load runs later as an AppRecommendTask built with two empty strings
		// and the method code.
		BackgroundExecutor.execute(new AppRecommendTask(this, "", "", method));
	}

	@Override
	public final void handleMessage(final Message message) {
		// Posting defers handling to the main looper, so a message built during a background load
		// is handled on the UI thread.
		handler.post(new AppRecommendMessageRunnable(this, message));
	}

	@Override
	public final void sendRecommend(final Long payload, final String model, final String feedbackInfo) {
		BackgroundExecutor.execute(new AppRecommendSaveTask(this, "", "", payload, model, feedbackInfo));
	}

	@Override
	public final void onViewChanged(final HasViews imageView) {
		// Runs after every setContentView call, so setupViews, and with it a new load, runs again
		// each time content is set.
		titleView = (TextView) imageView.internalFindViewById(R.id.tv_title_promtp);
		listView = (ListView) imageView.internalFindViewById(R.id.list_view);
		View view = imageView.internalFindViewById(R.id.btn_back_btn);
		if (view != null) {
			view.setOnClickListener(new AppRecommendClickListener(this));
		}
		setupViews();
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		// The injector is made current only while super.onCreate runs, so this activity registers
		// with it, and then the previous notifier is restored.
		final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout here is what triggers onViewChanged and so setupViews, after
		// base-class setup has finished.
		setContentView(R.layout.app_recommend);
	}

	@Override
	public final void setContentView(final int layoutResID) {
		super.setContentView(layoutResID);
		this.injector.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(final View view) {
		super.setContentView(view);
		this.injector.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(final View view, final ViewGroup.LayoutParams layoutParams) {
		super.setContentView(view, layoutParams);
		this.injector.notifyViewChanged(this);
	}

	/**
	 * Private, so within this class only the static run* helpers call them.
	 */
	private void superLoadRecommend(final int method) {
		super.loadRecommend(method);
	}

	private void superHandleMessage(final Message message) {
		super.handleMessage(message);
	}

	private void superSendRecommend(final Long payload, final String model, final String feedbackInfo) {
		super.sendRecommend(payload, model, feedbackInfo);
	}

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
