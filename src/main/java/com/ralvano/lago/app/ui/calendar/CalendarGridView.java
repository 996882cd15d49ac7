/*
 * Seven-column grid whose 1-pixel spacing lets the calendar_line background show as separators,
 * and which measures itself tall enough for every row. The constructor casts its context to
 * Activity to read the display width.
 */
package com.ralvano.lago.app.ui.calendar;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ralvano.lago.app.R;

/**
 * Calendar gridview
 * 
 */
public final class CalendarGridView extends GridView {

	private Context context;

	public CalendarGridView(Context context) {
		super(context);
		this.context = context;
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		this.setNumColumns(7);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.setVerticalSpacing(1);
		this.setHorizontalSpacing(1);
		this.setBackgroundColor(this.getResources().getColor(R.color.calendar_line));
		
		Display display = ((Activity)this.context).getWindowManager().getDefaultDisplay();
		int cellWidth = display.getWidth()/7 ;
		int gridWidth = cellWidth*7;
		
		// Left padding takes half the pixels lost to integer division: a width of 1080 gives cells
		// of 154, a grid of 1078 and padding of 1.
		this.setPadding((display.getWidth()-gridWidth)/2, 0, 0, 0);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size that fits beside the mode bits; with AT_MOST the grid
		// measures all of its rows rather than a scrolling window.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
