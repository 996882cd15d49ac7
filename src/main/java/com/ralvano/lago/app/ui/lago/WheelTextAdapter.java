/*
 * Numeric wheel adapter whose range runs from 0 to the given maximum in the given format. Its only
 * change from the base adapter is to set each item's text view to sans serif after the base class
 * configures it.
 */
package com.ralvano.lago.app.ui.lago;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvano.lago.app.wheel.NumericWheelAdapter;

/**
 * Numeric wheel adapter that draws its items in a sans serif typeface.
 */
final class WheelTextAdapter extends NumericWheelAdapter
{
    final TimeSettingDetail detail;

    public WheelTextAdapter(TimeSettingDetail detail, Context context, int maxValue, String format)
    {
        super(context, 0, maxValue, format);
        this.detail = detail;
    }

    @Override
    public final View getItemView(int index, View cachedView, ViewGroup parent)
    {
        // Item views come unchanged from the base adapter.
        return super.getItemView(index, cachedView, parent);
    }

    @Override
    protected final void configureTextView(TextView view)
    {
        super.configureTextView(view);
        // Style 0 is Typeface.NORMAL, so the text is neither bold nor italic.
        view.setTypeface(Typeface.SANS_SERIF, 0);
    }
}
