/*
 * Base row with three text fields that a subclass fills after inflating; LagoCardView writes a
 * label and two counts into them.
 */
package com.ralvano.lago.app.widget.detail;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 统计实例
 * 
 */
public class StatisticsRowView extends LinearLayout {
	TextView titleView;// 统计名称
	TextView successView;// 统计成功项
	TextView failureView;// 统计失败项

	public StatisticsRowView(Context context) {
		super(context);
	}
}
