/*
 * Numeric wheel adapter for RemindTimeSelectYearDialog that keeps the parent's item views and
 * changes only the label styling. Every text view the parent configures is then set to the
 * sans-serif typeface in normal style.
 */
package com.ralvano.lago.app.ui.reminder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvano.lago.app.wheel.NumericWheelAdapter;

final class RemindTimeAdapter extends NumericWheelAdapter {

    public RemindTimeAdapter(RemindTimeSelectYearDialog remindtimeselectyeardialog, Context context, int i, int j, String s) {
        super(context, i, j, s);
        dialog = remindtimeselectyeardialog;
    }

    @Override
    public final View getItemView(int i, View view, ViewGroup viewgroup) {
        // Delegates unchanged, so the parent's view creation and recycling apply.
        return super.getItemView(i, view, viewgroup);
    }

    @Override
    protected final void configureTextView(TextView textview) {
        super.configureTextView(textview);
        // Runs after the superclass setup, so this typeface replaces any set there; style 0 is
        // Typeface.NORMAL.
        textview.setTypeface(android.graphics.Typeface.SANS_SERIF, 0);
    }

    final RemindTimeSelectYearDialog dialog;
}
