/*
 * Reads one string value from the application's manifest meta-data.
 */
package com.ralvano.lago.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * MetaData信息读取
 */
public final class MetaDataUtil {
	
	/**
	 * 读取Application段电MetaData
	 * @param context	上下文
	 * @param key	关键字
	 * @return	关键字对应值
	 */
	public static String getMetaData(Context context, String key) {
		// Returns null for a null context or key, a failed package lookup, no meta-data bundle, or
		// a key that is missing or not stored as a String.
		if (context == null || key == null) {
			return null;
		}
		String value = null;
		try {
			ApplicationInfo appinfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appinfo != null ? appinfo.metaData : null;
			value = bundle != null ? bundle.getString(key) : null;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return value;
	}
}
