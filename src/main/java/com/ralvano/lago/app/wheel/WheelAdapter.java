package com.ralvano.lago.app.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮Adapter<br>
 *
 */
public interface WheelAdapter {

    /**
     * 获取空视图
     * @param convertView 可复用的View
     * @param parent 父ViewGroup
     * @return View
     */
    View getEmptyView(View convertView, ViewGroup parent);

    /**
     * 获取指定位置的View
     * @param index 位置
     * @param convertView 可复用的View
     * @param parent 父ViewGroup
     * @return View
     */
    View getItemView(int index, View convertView, ViewGroup parent);

    /**
     * 获取数据数量
     * @return 数量
     */
    int getItemsCount();

    /**
     * 获取指定位置的数据
     * @param index 位置索引
     * @return 可能为null
     */
    String getItem(int index);

    /**
     * 注册一个数据集的观察者
     * @param observer 数据集观察者
     * @see #unregisterObserver(DataSetObserver) unregisterObserver
     */
    void registerObserver(DataSetObserver observer);

    /**
     * 注销指定的观察者
     * @param observer 数据集观察者
     * @see #registerObserver(DataSetObserver) registerObserver
     */
    void unregisterObserver(DataSetObserver observer);

}
