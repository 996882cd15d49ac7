/*
 * Relays adapter data-set events to a WheelView. onChanged redraws through invalidateWheel(false),
 * and onInvalidated redraws through invalidateWheel(true).
 */
package com.ralvano.lago.app.wheel;

import android.database.DataSetObserver;

/**
 * WheelView数据监听
 *
 */
final class WheelDataSetObserver extends DataSetObserver {

    /** 滚轮视图 */
    final WheelView wheel;

    /**
     * 构造方法
     * @param wheel WheelView
     */
    WheelDataSetObserver(final WheelView wheel) {
        super();
        this.wheel = wheel;
    }

    /**
     * {@inheritDoc}
     * @see android.database.DataSetObserver#onChanged() onChanged
     */
    @Override
    public final void onChanged() {
        // Content changes pass false. onInvalidated below passes true, and that flag is the only
        // difference between the two callbacks.
        wheel.invalidateWheel(false);
    }

    /**
     * {@inheritDoc}
     * @see android.database.DataSetObserver#onInvalidated() onInvalidated
     */
    @Override
    public final void onInvalidated() {
        wheel.invalidateWheel(true);
    }
}
