/*
 * Shares one Gson instance, built once with a fixed date pattern, for turning objects into JSON
 * and parsing JSON into untyped maps and lists.
 */
package com.ralvano.lago.app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class JsonUtils {

	private static Gson gson = null;
	
	static {
		// Dates serialize as year-month-day followed by 24-hour hours:minutes:seconds.
		gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	}
	
	public static String toJson(Object obj) {
		return gson != null ? gson.toJson(obj) : null;
	}
	
	public static String toJsonList(List<Map<String, Object>> in) {
		return gson != null ? gson.toJson(in) : null;
	}
	
	public static Map<String, Object> fromJsonToMap(String json) {
		Map<String, Object> retMap = null;
		
		if (gson != null) {
			// The TypeToken subclass carries the generic Map<String, Object> type that a plain
			// class literal would erase. With Object values, Gson yields nested maps, lists,
			// strings, booleans and Double numbers.
			Type type = new MapTypeToken().getType();
			retMap = gson.fromJson(json, type);
		}
		
		return retMap;
	}
	
	public static List<Object> fromJsonToList(String json) {
		List<Object> retList = null; 
		
		if (gson != null) {
			Type type = new ListTypeToken().getType();
			retList = gson.fromJson(json, type);
		}
		
		return retList;
		
	}
	
	
}
