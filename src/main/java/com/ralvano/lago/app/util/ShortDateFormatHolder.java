/*
 * Gives each thread its own yy-MM-dd SimpleDateFormat with a two-digit year, created on first
 * get().
 */
package com.ralvano.lago.app.util;

import java.text.SimpleDateFormat;

final class ShortDateFormatHolder extends ThreadLocal
{
	@Override
	protected final Object initialValue() 
	{
		return new SimpleDateFormat("yy-MM-dd");
	}
}
