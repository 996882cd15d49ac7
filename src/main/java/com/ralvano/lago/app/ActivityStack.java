package com.ralvano.lago.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Registry of the app's open activities. BaseActivity and BaseFragmentActivity add themselves in
 * onCreate and remove themselves in onDestroy.
 *
 * Callers reach it as a pair: getInstance, which only returns the registry, followed by the
 * operation. The operations are:
 * - finishActivity: finish every registered activity of that class;
 * - finishAll: finish every registered activity;
 * - finishAllExcept: finish every registered activity of another class;
 * - getContext: the activity on top, or null;
 * - exit: finish every activity and end the process.
 */
public class ActivityStack {

	private static final Stack<Activity> activities = new Stack<Activity>();

	private static final ActivityStack instance = new ActivityStack();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		return instance;
	}

	public static void addActivity(Activity activity) {
		synchronized (activities) {
			activities.add(activity);
		}
	}

	/**
	 * Drops the activity from the registry without finishing it (called from onDestroy).
	 */
	public static void removeActivity(Activity activity) {
		synchronized (activities) {
			activities.remove(activity);
		}
	}

	public static Context getContext() {
		synchronized (activities) {
			return activities.isEmpty() ? null : activities.lastElement();
		}
	}

	public static void finishActivity(Class<?> cls) {
		for (Activity activity : snapshot()) {
			if (activity.getClass().equals(cls)) {
				activity.finish();
			}
		}
	}

	public static void finishAllExcept(Class<?> cls) {
		for (Activity activity : snapshot()) {
			if (!activity.getClass().equals(cls)) {
				activity.finish();
			}
		}
	}

	public static void finishAll() {
		for (Activity activity : snapshot()) {
			activity.finish();
		}
	}

	public static void exit() {
		finishAll();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private static List<Activity> snapshot() {
		synchronized (activities) {
			return new ArrayList<Activity>(activities);
		}
	}
}
