package com.ralvano.lago.app.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Subclass that runs loadData on BackgroundExecutor and posts handleResult to the main looper.
 */
public final class FamilyFragment_ extends FamilyFragment {

	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public final void loadData(int type) {
		BackgroundExecutor.execute(new FamilyBackgroundTask(this, "", "", type));
	}

	@Override
	public final void handleResult(Message msg) {
		handler.post(new FamilyMessageRunnable(this, msg));
	}

	// The background task and the UI runnable reach the parent's methods through these.
	static void access$3800(FamilyFragment_ fragment, int type) {
		fragment.superLoadData(type);
	}

	static void access$3900(FamilyFragment_ fragment, Message msg) {
		fragment.superHandleResult(msg);
	}

	private void superLoadData(int type) {
		super.loadData(type);
	}

	private void superHandleResult(Message msg) {
		super.handleResult(msg);
	}
}
