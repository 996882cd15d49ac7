/*
 * Wheel adapter whose values run from a fixed 0 up to the caller's maxValue in the caller's
 * format; items come from the base adapter unchanged.
 */
package com.ralvano.lago.app.ui.reminder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvano.lago.app.wheel.NumericWheelAdapter;

final class ReminderTimeSettingWheelAdapter extends NumericWheelAdapter
{
	public ReminderTimeSettingWheelAdapter(ReminderTimeSetting owner, Context context, int maxValue, String format)
	{
		super(context, 0, maxValue, format);
		this.owner = owner;
	}

	@Override
	public final View getItemView(int index, View convertView, ViewGroup parent)
	{
		return super.getItemView(index, convertView, parent);
	}

	@Override
	protected final void configureTextView(TextView textView)
	{
		// The base configuration is applied first so that the sans-serif normal face set next
		// overrides it.
		super.configureTextView(textView);
		textView.setTypeface(Typeface.SANS_SERIF, 0);
	}

	final ReminderTimeSetting owner;
}
