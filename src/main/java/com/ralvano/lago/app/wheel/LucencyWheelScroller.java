/*
 * Turns touches into vertical scroll callbacks for a wheel. Drags send per-move pixel deltas
 * straight to the ScrollCallback. Flings and scrollBy run an Android Scroller that ScrollHandler
 * polls through the handler, reporting lastY minus the current y. When a scroll animation ends the
 * handler calls justify, which lets the callback snap the offset and schedules a justify pass
 * whose end calls finishScroll.
 */
package com.ralvano.lago.app.wheel;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * LucencyWheelView的滚动的处理
 *
 */
public final class LucencyWheelScroller {
    /** 最后滚动的位置 */
    int lastY;
    /** 上一次触摸的Y位置 */
    private float lastTouchY;
    /** 是否正在滚动 */
    private boolean scrolling;
    /** 手势监听 */
    private GestureDetector.SimpleOnGestureListener gestureListener = new ScrollGestureListener(this);
    /** 滚动消息 */
    private final int MSG_SCROLL = 0;
    /** 滚动调整消息 */
    private final int MSG_JUSTIFY = 1;
    /** 滚轮处理 */
    Handler handler = new ScrollHandler(this);
    /** 触摸手势处理 */
    private GestureDetector gestureDetector;
    /** 滚轮滚动时平滑处理 */
    Scroller scroller;
    /** 滚动回调 */
    ScrollCallback listener;
    /** Context */
    private Context context;

    /**
     * 构造方法
     * @param context Context
     * @param listener 滚动动作回调
     */
    public LucencyWheelScroller(final Context context, final ScrollCallback listener) {
        super();
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }

    /**
     * 发送消息
     * @param msg 消息Id
     */
    final void scheduleMessage(final int msg) {
        // Clearing both message kinds first keeps a single polling loop alive. The handler reposts
        // the same what value until the Scroller finishes.
        cancelMessages();
        handler.sendEmptyMessage(msg);
    }

    /**
     * 取消所有消息，防止多个消息同时处理
     */
    private void cancelMessages() {
        handler.removeMessages(MSG_SCROLL);
        handler.removeMessages(MSG_JUSTIFY);
    }

    /**
     * 调整LucencyWheelView位置
     */
    final void justify() {
        listener.onJustify();
        scheduleMessage(MSG_JUSTIFY);
    }

    /**
     * 开始滚动，并通知触发滚动动作
     */
    private void beginScroll() {
        if (!scrolling) {
            scrolling = true;
            listener.onScrollStarted();
        }
    }

    /**
     * 停止滚动
     */
    public final void stop() {
        scroller.forceFinished(true);
    }

    /**
     * 在距离distance的范围内滚动
     * @param distance 范围
     */
    public final void scrollBy(final int distance) {
        scroller.forceFinished(true);
        
        lastY = 0;
        // Animates y from 0 to distance over 400 ms. lastY was reset to 0 just above, so the
        // handler's first delta is measured from this new start.
        scroller.startScroll(0, 0, 0, distance, 400);

        scheduleMessage(MSG_SCROLL);
        beginScroll();
    }

    /**
     * 触摸处理
     * @param event 触摸事件
     * @return true
     */
    public final boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = event.getY();
            scroller.forceFinished(true);
            cancelMessages();
            break;
        // 移动
        case MotionEvent.ACTION_MOVE:
            // Reports the raw pixel difference since the last recorded move, truncated to int.
            // lastTouchY only advances when that difference is non-zero, so sub-pixel moves add up
            // until they reach a whole pixel.
            int distanceY = (int) (event.getY() - lastTouchY);
            if (distanceY != 0) {
                beginScroll();
                listener.onScroll(distanceY);
                lastTouchY = event.getY();
            }
            break;
        default:
            break;
        }

        // 手势未处理的抬起事件，校准位置
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            // An up event the gesture detector reports as unhandled, as when it is not a fling,
            // snaps the wheel into place. A fling instead schedules its own scroll message.
            justify();
        }
        return true;
    }

    /**
     * 结束滚动，即通知回调结束滚动
     */
    final void finishScroll() {
        if (scrolling) {
            listener.onScrollFinished();
            scrolling = false;
        }
    }

}
