/*
 * Connects ButobukuaiInput to its layout and threads. onCreate makes this instance's notifier
 * current during super.onCreate and registers the activity with it. setContentView then notifies,
 * so onViewChanged binds views and click listeners and calls initViews. sendFeedback is handed to
 * ButobukuaiInputTextTask on BackgroundExecutor, and every handleMessage is posted to the main
 * looper as a ButobukuaiInputMessageTask. The static callSuper methods give those task classes a
 * way to reach the superclass bodies.
 */
package com.ralvano.lago.app.ui.housekeeper;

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
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.lago.app.R;


public final class ButobukuaiInput_ extends ButobukuaiInput implements
		HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
	/**
	 * Bound to the main looper, so posted messages reach the UI thread even when handleMessage is
	 * called from the background feedback task.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	// Entry points for the posted and background tasks to reach the superclass implementations.
	static void callSuperHandleMessage(ButobukuaiInput_ activity, Message msg) {
		activity.superHandleMessage(msg);
	}

	static void callSuperSendFeedback(ButobukuaiInput_ activity, String result) {
		activity.superSendFeedback(result);
	}

	@Override
	public final void handleMessage(Message msg) {
		// Every message is deferred, including the progress message the superclass sendFeedback
		// sends first, so each runs after the current main-thread work.
		handler.post(new ButobukuaiInputMessageTask(this, msg));
	}

	@Override
	public final void onViewChanged(HasViews rootView) {
		// Views must be bound before initViews below, which reads countView, rightButton,
		// contentEdit and titlePrompt.
		countView = (TextView) rootView.internalFindViewById(R.id.tv_butu_bukuai_input_count);
		rightButton = (Button) rootView.internalFindViewById(R.id.btn_right_btn);
		contentEdit = (EditText) rootView.internalFindViewById(R.id.et_buto_bukuai_input);
		titlePrompt = (TextView) rootView.internalFindViewById(R.id.tv_title_promtp);
		View view = rootView.internalFindViewById(R.id.btn_back_btn);
		if (view != null) {
			view.setOnClickListener(new ButobukuaiInputClickListener(this));
		}
		view = rootView.internalFindViewById(R.id.btn_right_btn);
		if (view != null) {
			view.setOnClickListener(new ButobukuaiInputTapListener(this));
		}
		initViews();
	}

	@Override
	public final void sendFeedback(String result) {
		// The superclass sendFeedback calls the network API, so the text is passed to a task on
		// BackgroundExecutor instead of running inline.
		BackgroundExecutor.execute(new ButobukuaiInputTextTask(this, "", "", result));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// During super.onCreate the current notifier is this instance's injectionHelper, so the
		// registration lands there; the previous notifier is restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(injectionHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// This triggers notifyViewChanged and therefore onViewChanged and initViews, which is why
		// initViews runs only after the layout is set.
		setContentView(R.layout.buto_bukuai_input);
	}

	@Override
	public final void setContentView(int layoutResID) {
		// Each setContentView variant notifies, so replacing the content view again rebinds the
		// fields and reruns initViews.
		super.setContentView(layoutResID);
		injectionHelper.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view,
			ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		injectionHelper.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		injectionHelper.notifyViewChanged(this);
	}

	private void superHandleMessage(Message msg) {
		super.handleMessage(msg);
	}

	private void superSendFeedback(String result) {
		super.sendFeedback(result);
	}


    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
