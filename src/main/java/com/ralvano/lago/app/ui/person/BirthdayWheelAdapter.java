/*
 * String-array wheel adapter for the birthday picker, used for the lunar month and day wheels.
 * Items come from the given array, and every label is drawn in sans-serif.
 */
package com.ralvano.lago.app.ui.person;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvano.lago.app.wheel.ArrayWheelAdapter;

final class BirthdayWheelAdapter extends ArrayWheelAdapter<String> {

	final ChangeBirthday changeBirthday;
	
	public BirthdayWheelAdapter(ChangeBirthday changeBirthday, Context context
		, String[] items) {
		super(context, items);
		this.changeBirthday = changeBirthday;
		init();
	}
	
	@Override
	public final View getItemView(int index, View convertView, ViewGroup parent) {
		View view = super.getItemView(index, convertView, parent);
		return view;
	}

	@Override
	protected final void configureTextView(TextView view) {
		// Base styling runs first, so the typeface set after it is the one used.
		super.configureTextView(view);
		view.setTypeface(Typeface.SANS_SERIF);
	}
}
