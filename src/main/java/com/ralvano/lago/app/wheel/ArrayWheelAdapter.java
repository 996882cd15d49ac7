/*
 * Adapts a plain array to the wheel adapter contract. The item count is the array length, and both
 * text lookups return null for any index outside 0 to length-1 instead of throwing.
 */
package com.ralvano.lago.app.wheel;

import android.content.Context;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {
	
	// items
    private T items[];
    
    /**
     * Constructor
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, T items[]) {
    	super(context);
        this.items = items;
    }

    @Override
    public final CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // CharSequence items are returned as the same object, so styled text keeps its spans;
            // every other type falls back to toString.
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public final int getItemsCount() {
        return items.length;
    }

    @Override
    public final String getItem(int index) {
        return index >= 0 && index < items.length ? items[index].toString() : null;
    }

}
