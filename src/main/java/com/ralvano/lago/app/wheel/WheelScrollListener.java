/*
 * Applies scroller callbacks to a WheelView through its package-visible fields. Start and finish
 * notifications are paired through scrollingPerformed, and each scroll delta goes to ctrlDoScroll
 * before scrollingOffset is clamped to the view height.
 */
package com.ralvano.lago.app.wheel;

final class WheelScrollListener implements ScrollCallback {
    /** 触摸View */
    final WheelView wheel;

    /**
     * 构造方法
     * @param wheel wheel
     */
    WheelScrollListener(final WheelView wheel) {
        super();
        this.wheel = wheel;
    }

    @Override
    public final void onScrollStarted() {
        wheel.scrollingPerformed = true;
        wheel.notifyScrollStarted();
    }

    @Override
    public final void onScroll(final int distance) {
        wheel.ctrlDoScroll(distance);
        int height = wheel.getHeight();
        if (wheel.scrollingOffset > height) {
            wheel.scrollingOffset = height;
            wheel.scroller.stop();
        } else if (wheel.scrollingOffset < -height) {
            wheel.scrollingOffset = -height;
            wheel.scroller.stop();
        }
    }

    @Override
    public final void onScrollFinished() {
        // scrollingPerformed makes notifyScrollFinished fire only after a matching start. The
        // offset is zeroed and the view redrawn either way.
        if (wheel.scrollingPerformed) {
            wheel.notifyScrollFinished();
            wheel.scrollingPerformed = false;
        }
        wheel.scrollingOffset = 0;
        wheel.invalidate();
    }

    @Override
    public final void onJustify() {
        if (Math.abs(wheel.scrollingOffset) > 1) {
            wheel.scroller.scrollBy(wheel.scrollingOffset);
        }
    }

}
