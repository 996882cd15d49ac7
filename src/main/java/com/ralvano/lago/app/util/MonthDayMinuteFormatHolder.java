/*
 * Gives each thread its own MM-dd HH:mm SimpleDateFormat, created on first get().
 */
package com.ralvano.lago.app.util;

import java.text.SimpleDateFormat;

final class MonthDayMinuteFormatHolder extends ThreadLocal 
{
	@Override
	protected final Object initialValue() 
	{
		return new SimpleDateFormat("MM-dd HH:mm");
	}
}
