/*
 * Numeric wheel adapter for the birthday picker that shows minValue..maxValue as the base adapter
 * does, but draws each item in the sans-serif typeface. init() runs after the owning screen is
 * stored.
 */
package com.ralvano.lago.app.ui.person;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvano.lago.app.wheel.NumericWheelAdapter;

final class BirthdayNumericAdapter extends NumericWheelAdapter {

	final ChangeBirthday changeBirthday;

	public BirthdayNumericAdapter(ChangeBirthday changeBirthday, Context context, int minValue,
			int maxValue) {
		super(context, minValue, maxValue);
		this.changeBirthday = changeBirthday;
		init();
	}

	@Override
	public final View getItemView(int index, View convertView, ViewGroup parent) {
		// This passes straight through to the base adapter's view.
		View view = super.getItemView(index, convertView, parent);
		return view;
	}

	@Override
	protected final void configureTextView(TextView view) {
		// Base styling is applied first, so the typeface set after it takes effect.
		super.configureTextView(view);
		view.setTypeface(Typeface.SANS_SERIF);
	}
}
