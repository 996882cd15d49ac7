/*
 * Shared, process-wide lists held in public static fields that any code may read or replace, plus
 * a helper that opens a bundled asset. Nothing synchronizes the lists, so callers must coordinate
 * access across threads.
 */
package com.ralvano.lago.app.util;

import android.content.Context;

import com.ralvano.lago.app.bean.CategoryGroup;
import com.ralvano.lago.app.bean.ItemGroup;
import com.ralvano.lago.app.bean.KeyValueItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Cache数据区
 */
public final class CacheLists {
	
	public static List<String> pathList = new ArrayList<String>();
	
	public static List<String> nameList = new ArrayList<String>();
	
	public static List<String> urlList = new ArrayList<String>();
	
	public static List<CategoryGroup> itemList = new ArrayList<CategoryGroup>();
	
	public static List<ItemGroup> dataList = new ArrayList<ItemGroup>();
	
	public static List<KeyValueItem> entryList = new ArrayList<KeyValueItem>();

	/**
	 * Returns null instead of throwing when the asset cannot be opened, so callers must
	 * null-check; the caller owns a returned stream and must close it.
	 */
	public static InputStream openAsset(Context context, String path) {
		InputStream is = null;
		try {
			is = context.getAssets().open(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}
}
