/*
 * Feeds flings into a LucencyWheelScroller. Plain scroll gestures are consumed and left to the
 * scroller's own move handling.
 */
package com.ralvano.lago.app.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    /** 滚轮处理 */
    final LucencyWheelScroller scroller;
    
    /**
     * 构造方法
     * @param scroller 滚轮滚动处理
     */
    ScrollGestureListener(final LucencyWheelScroller scroller) {
        super();
        this.scroller = scroller;
    }

    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
            final float distanceY) {
        return true;
    }

    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
            final float velocityY) {
        scroller.lastY = 0;
        // Starts an unbounded vertical fling from y = 0 with the velocity negated, and message 0
        // makes the handler poll it. The handler reports lastY minus currY, so the negation
        // restores the finger's direction.
        scroller.scroller.fling(0, scroller.lastY, 0, (int) (-velocityY), 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        // 滚动消息
        scroller.scheduleMessage(0);
        return true;
    }
}
