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
 * Callers reach it under several names, always as a pair: one name that only returns the
 * registry (getInstance, init, beginBatch, beginClear, clearStack, reset, clear, clearAll, pause),
 * followed by the operation. The operations are:
 * - finishActivity, finishUntil, popTo, track, openActivity, removeActivity(Class): finish every
 *   registered activity of that class;
 * - finishAll, finishAllActivities: finish every registered activity;
 * - finishAllExcept: finish every registered activity of another class;
 * - getContext: the activity on top, or null;
 * - exit, resume: finish every activity and end the process.
 */
public class ActivityStack {

	private static final Stack<Activity> activities = new Stack<Activity>();

	private static final ActivityStack instance = new ActivityStack();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		return instance;
	}

	public static ActivityStack init() {
		return instance;
	}

	public static ActivityStack beginBatch() {
		return instance;
	}

	public static ActivityStack beginClear() {
		return instance;
	}

	public static ActivityStack clearStack() {
		return instance;
	}

	public static ActivityStack reset() {
		return instance;
	}

	public static ActivityStack clear() {
		return instance;
	}

	public static ActivityStack clearAll() {
		return instance;
	}

	public static ActivityStack pause() {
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

	public static void removeActivity(Class<?> cls) {
		finishActivity(cls);
	}

	public static void track(Class<?> cls) {
		finishActivity(cls);
	}

	public static void finishUntil(Class<?> cls) {
		finishActivity(cls);
	}

	public static void popTo(Class<?> cls) {
		finishActivity(cls);
	}

	public static void openActivity(Class<?> cls) {
		finishActivity(cls);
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

	public static void finishAllActivities() {
		finishAll();
	}

	public static void exit() {
		finishAll();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void resume() {
		exit();
	}

	private static List<Activity> snapshot() {
		synchronized (activities) {
			return new ArrayList<Activity>(activities);
		}
	}
}
