package com.ralvano.lago.app.wheel;

/**
 * LucencyWheelView监听， 用来处理LucencyWheelView数值等动作
 *
 */
public interface OnLucencyValueListener {
    /**
     * LucencyWheelView数值改变
     * @param newValue LucencyWheelView新的值
     */
    void onValueChanged(int newValue);
}
