/*
 * Lets a ListView measure to the full height of its rows, so an enclosing scrolling parent does
 * the scrolling.
 */
package com.ralvano.lago.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 扩展ListView，让ListView在含有ScrollView的父容器中呈现完整的高度。
 */
public class ExtensionListView extends ListView {

    public ExtensionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExtensionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtensionListView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST bound lets every row be measured; the shift keeps the size out of
        // MeasureSpec's two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
