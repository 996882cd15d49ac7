package com.ralvano.lago.app.pageindicator;

import android.support.v4.view.ViewPager;

/**
 * ViewPager的页码指示器
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/**
	 * 绑定ViewPager，指示器成为它的页面监听
	 * @param view ViewPager
	 */
	void setViewPager(ViewPager view);

	/**
	 * 切换到指定页
	 * @param item 页
	 */
	void setCurrentItem(int item);

	/**
	 * 设置页面监听，指示器收到的页面事件转给它
	 * @param listener 监听
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
