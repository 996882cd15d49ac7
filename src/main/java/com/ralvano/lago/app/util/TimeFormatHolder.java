/*
 * Gives each thread its own 24-hour HH:mm SimpleDateFormat, created on first get().
 */
package com.ralvano.lago.app.util;

import java.text.SimpleDateFormat;

final class TimeFormatHolder extends ThreadLocal
{
	@Override
	protected final Object initialValue() 
	{
		return new SimpleDateFormat("HH:mm");
	}
}
