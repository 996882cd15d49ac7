/*
 * Text block with a toggle label beneath it. After the layout that follows setText or a toggle
 * click, it compares the content's line count with MAX_LINES. Short text hides the toggle, and
 * longer text hands off to a runnable posted after layout. laidOut limits this check to once per
 * request, because onLayout also runs for unrelated reasons.
 */
package com.ralvano.lago.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.R;

/**
 * TextView（其实是两个TextView），有收起和展开功能<br>
 * 一个收起开关，一个消息文本内容
 */
public class CollapsibleTextView extends LinearLayout implements
		View.OnClickListener {
	/** 内容TextView */
	TextView contentView;
	/** 收起或展开开关Label */
	TextView toggleView;
	/** 当前显示状态 */
	int state;
	private boolean laidOut;
	/** 显示最多行数 */
	static final int MAX_LINES = AppConfig.sampleRate;

	/** 构造方法 */
	public CollapsibleTextView(final Context context) {
		this(context, null);
	}

	/**
	 * 构造方法。<br>
	 * @param context 上下文
	 * @param attrs xml属性
	 */
	public CollapsibleTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		shrinkUpText = context.getString(R.string.desc_shrinkup);
		spreadText = context.getString(R.string.desc_spread);
		View rootView = inflate(context, R.layout.collapsible_textview, this);
		rootView.setPadding(0, -1, 0, 0);
		contentView = (TextView) rootView.findViewById(R.id.desc_tv);
		contentView.setOnLongClickListener(longClickListener);
		toggleView = (TextView) rootView.findViewById(R.id.desc_op_tv);
		toggleView.setOnClickListener(this);
	}

	public final void setText(final CharSequence text, final TextView.BufferType type) {
		contentView.setText(text, type);
		state = 2;
		laidOut = false;
		// Clearing laidOut before requestLayout makes the next onLayout recount lines for the new
		// text.
		requestLayout(); // 再次触发onLayout事件
	}

	String shrinkUpText;
	String spreadText;

	/** 长按事件 */
	private OnLongClickListener longClickListener = new CollapsibleLongClickListener(this);

	@Override
	public void onClick(final View v) {
		laidOut = false;
		requestLayout();
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
		super.onLayout(changed, l, t, r, b);

		if (!laidOut) { // 如果尚未处理本次布局
			laidOut = true;
			// getLineCount is only meaningful once the TextView has been laid out, which is why
			// the check lives here rather than in setText.
			if (contentView.getLineCount() <= MAX_LINES // 不需要显示展开状态
			) {
				// 不显示操作TextView
				state = 0;
				toggleView.setVisibility(GONE);
				contentView.setMaxLines(MAX_LINES + 1);
				return;
			} else { // 需要显示展开状态
				post(new CollapseRunnable(this));
			}
		}
	}
}
