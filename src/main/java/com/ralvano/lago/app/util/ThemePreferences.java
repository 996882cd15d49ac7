/*
 * Stores the chosen theme style id in default shared preferences under "theme", defaulting to
 * R.style.ThemeGreen. The preferences and editor are cached statically from the first Context
 * passed in.
 */
package com.ralvano.lago.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralvano.lago.app.R;

public final class ThemePreferences {
	private static SharedPreferences preferences = null;
	private static SharedPreferences.Editor editor = null;

	public static int getTheme(Context context) {
		if (null == preferences) {
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
		return preferences.getInt("theme", R.style.ThemeGreen);
	}

	public static void setTheme(Context context, int theme) {
		if (null == editor) {
			editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		}
		// commit writes synchronously on the calling thread.
		editor.putInt("theme", theme).commit();
	}
}
