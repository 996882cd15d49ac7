package com.ralvano.lago.app.wheel;

/**
 * 滚轮监听 <br>
 *
 */
public interface OnWheelValueListener {

    /**
     * 滚轮值改变
     * 
     * @param newValue
     *            滚轮新的值
     */
    void onValueChanged(int newValue);
}
