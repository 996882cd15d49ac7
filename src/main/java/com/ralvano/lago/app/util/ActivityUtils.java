/*
 * Static helpers that turn dp into pixels and read screen size from the context's display metrics,
 * and that ask ActivityManager whether this app's process is in the foreground or whether an
 * activity class heads or roots one of the running tasks.
 */
package com.ralvano.lago.app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * 屏幕尺寸及应用/界面运行状态.
 */
public class ActivityUtils {

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 1.5 gives 1.5
		// + 0.5 = 2.
		return (int) (dp * getDensity(context) + 0.5f);
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	/**
	 * @return 本应用的进程在前台时返回true
	 */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A missing service or a null process list is treated as not in the foreground.
		List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Only the process whose name equals the package name counts, so processes of this app
			// running under other names are ignored.
			if (process.processName.equals(packageName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return 本应用的任务中有该界面(位于栈顶或栈底)时返回true
	 */
	public static boolean isActivityRunning(Context context, Class<?> cls) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 100 tasks are asked for, and since only top and base activities are compared, an
		// activity in the middle of a task is not found.
		List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(100);
		if (tasks == null) {
			return false;
		}
		for (ActivityManager.RunningTaskInfo task : tasks) {
			if ((task.topActivity != null && cls.getName().equals(task.topActivity.getClassName()))
					|| (task.baseActivity != null && cls.getName().equals(task.baseActivity.getClassName()))) {
				return true;
			}
		}
		return false;
	}
}
