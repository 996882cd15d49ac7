package com.ralvano.lago.app.wheel;

import android.os.Handler;
import android.os.Message;

/**
 * 滚动的处理
 *
 */
final class ScrollHandler extends Handler {
    /** 手势处理 */
    final LucencyWheelScroller scroller;

    /**
     * 构造方法
     * @param scroller 手势处理
     */
    ScrollHandler(final LucencyWheelScroller scroller) {
        super();
        this.scroller = scroller;
    }

    /**
     * {@inheritDoc}
     * @see android.os.Handler#handleMessage(Message) handleMessage
     */
    @Override
    public final void handleMessage(final Message msg) {

        scroller.scroller.computeScrollOffset();
        int currY = scroller.scroller.getCurrY();
        // delta is the previous position minus the current one: a Scroller going from 0 to 40 and
        // then to 55 reports -40 and then -15.
        int delta = scroller.lastY - currY;
        scroller.lastY = currY;
        if (delta != 0) {
            scroller.listener.onScroll(delta);
        }

        // scrolling is not finished when it comes to final Y
        // so, finish it manually
        if (Math.abs(currY - scroller.scroller.getFinalY()) <= 0) {
            currY = scroller.scroller.getFinalY();
            scroller.scroller.forceFinished(true);
        }
        // While the Scroller runs, the handler reposts the same message each step. When it is
        // done, a scroll message leads to justify (which may start another scroll) and a justify
        // message ends the session.
        if (!scroller.scroller.isFinished()) {
            scroller.handler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0) { // 滚动消息
            scroller.justify();
        } else {
            scroller.finishScroll();
        }
    }
}
