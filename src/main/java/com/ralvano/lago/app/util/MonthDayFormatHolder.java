/*
 * Gives each thread its own MM-dd SimpleDateFormat, created on first get().
 */
package com.ralvano.lago.app.util;

import java.text.SimpleDateFormat;

final class MonthDayFormatHolder extends ThreadLocal 
{
	@Override
	protected final Object initialValue() 
	{
		return new SimpleDateFormat("MM-dd");
	}
}
