/*
 * Gives each thread its own 24-hour yyyy-MM-dd HH:mm:ss SimpleDateFormat, created on first get().
 */
package com.ralvano.lago.app.util;

import java.text.SimpleDateFormat;

final class DateTimeFormatHolder extends ThreadLocal 
{
	@Override
	protected final Object initialValue() 
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
}
