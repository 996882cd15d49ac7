/*
 * Base adapter that shows each wheel item as one TextView: getItemView and getEmptyView reuse a
 * passed TextView or make a new one, fill it from getItemText or leave it blank, and restyle it
 * through configureTextView. registerObserver and notifyDataChangedEvent keep a list of
 * DataSetObserver to tell wheels about data changes. Subclasses supply getItemsCount and
 * getItemText.
 */
package com.ralvano.lago.app.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮文字Adapter的基类：每一项是一个居中的单行TextView，文字由getItemText给出
 */
public abstract class AbstractWheelAdapter implements WheelAdapter {

	/** 默认文字颜色 */
	private static final int TEXT_COLOR = 0xFF585858;

	/** 默认文字大小(sp) */
	private static final int TEXT_SIZE = 24;

	/** 项的上下留白(dp) */
	private static final int ITEM_PADDING = 8;

	protected Context context;

	/**
	 * Created on the first registration, so it stays null while no wheel is registered.
	 */
	private List<DataSetObserver> observers;

	protected AbstractWheelAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 获取指定位置显示的文字
	 * @param index 位置
	 * @return 文字，越界时为null
	 */
	public abstract CharSequence getItemText(int index);

	/**
	 * 子类构造完成后调用：通知滚轮数据已就绪，重新布局
	 */
	protected void init() {
		notifyDataChangedEvent();
	}

	@Override
	public View getItemView(int index, View convertView, ViewGroup parent) {
		// Out-of-range indexes give null; blank rows come from getEmptyView instead.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// Any TextView handed back is reused; other views are ignored and a new one is made.
		TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView();
		CharSequence text = getItemText(index);
		textView.setText(text == null ? "" : text);
		// Styling runs on every call, so a recycled view always gets the current style.
		configureTextView(textView);
		return textView;
	}

	@Override
	public View getEmptyView(View convertView, ViewGroup parent) {
		TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView();
		textView.setText("");
		configureTextView(textView);
		return textView;
	}

	/**
	 * 设置项的文字样式
	 * @param view 项的TextView
	 */
	protected void configureTextView(TextView view) {
		// Subclasses override this to change the look; setTextSize takes TEXT_SIZE in sp.
		view.setTextColor(TEXT_COLOR);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TEXT_SIZE);
		view.setLines(1);
		view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
	}

	private TextView newTextView() {
		TextView textView = new TextView(context);
		// dp become pixels by truncation: 8 dp at density 1.5 gives 12 px above and below.
		int padding = (int) (ITEM_PADDING * context.getResources().getDisplayMetrics().density);
		textView.setPadding(0, padding, 0, padding);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return textView;
	}

	@Override
	public void registerObserver(DataSetObserver observer) {
		if (observers == null) {
			observers = new LinkedList<DataSetObserver>();
		}
		// No duplicate check: an observer registered twice hears each change twice, and one
		// unregister removes only one entry.
		observers.add(observer);
	}

	@Override
	public void unregisterObserver(DataSetObserver observer) {
		if (observers != null) {
			observers.remove(observer);
		}
	}

	/**
	 * 通知观察者数据已改变
	 */
	protected void notifyDataChangedEvent() {
		if (observers != null) {
			for (DataSetObserver observer : observers) {
				observer.onChanged();
			}
		}
	}
}
