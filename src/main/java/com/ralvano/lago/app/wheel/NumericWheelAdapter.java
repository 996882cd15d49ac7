package com.ralvano.lago.app.wheel;

import android.content.Context;

/**
 * The numeric wheel adapter
 *
 */
public class NumericWheelAdapter extends AbstractWheelAdapter {
	
	/** The min value */
    private int minValue;
    
    /** The max value */
    private int maxValue;
    
    /** The format string */
    private String format;
    
    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }
    
    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
    	super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public final CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
        	// Index 0 maps to minValue: min 10 and max 15 give 6 items, and index 2 shows 12.
        	int value = minValue + index;
            // A non-null format goes through String.format with one int argument, so it must take
            // one, such as "%02d".
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public final int getItemsCount() {
        // Both bounds are included. If maxValue is below minValue the count is zero or negative,
        // and no index passes the range checks.
        return maxValue - minValue + 1;
    }

	@Override
	public final String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
        	int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
		return null;
	}

}
