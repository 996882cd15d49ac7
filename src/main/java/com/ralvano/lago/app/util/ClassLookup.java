/*
 * Maps a class to the class whose canonical name has a trailing underscore, loading it with
 * Class.forName. A class whose name already ends in an underscore comes back unchanged, null gives
 * null, and a missing class raises RuntimeException.
 */
package com.ralvano.lago.app.util;

/**
 * Class 查找
 */
public final class ClassLookup {
	
	/**
	 * 后缀指定Class
	 * @param original	原Class
	 * @return	找到的Class
	 */
	public static Class<?> getSuffixedClass(Class<?> original) {
		Class<?> clazz = null;
		if (original == null) {
			return null;
		}
		if (original.getCanonicalName().endsWith("_")) {
			return original;
		}
		String temp = original.getCanonicalName() + "_";
		try {
			clazz = Class.forName(temp);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("Cannot find class for" + temp, e);
		}
		return clazz;
	}
}
