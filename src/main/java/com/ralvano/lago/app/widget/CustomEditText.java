/*
 * Input box with a remaining-character counter. updateCount shows maxCount minus a weighted length
 * in which characters 1 to 126 weigh half and all others weigh one. With the default limit of 12,
 * that allows 24 such characters or 12 others. The constructor calls it once, and a text watcher
 * holding this view is attached to the EditText.
 */
package com.ralvano.lago.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvano.lago.app.R;

/**
 * 自定义EditText，带有输入文本的数量限制。<br>
 * XML包括{@link android.widget.FrameLayout}和{@link EditText}，TextView
 */
public class CustomEditText extends FrameLayout {
	/** 最大字数 */
	int maxCount = 12;
	/** 内容视图 */
	EditText editText;
	/** 字数显示 */
	private TextView countView;

	/**
	 * 构造方法。<br>
	 * @param context 上下文
	 * @param attrs xml属性
	 */
	public CustomEditText(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		View rootView = inflate(context, R.layout.custom_edit_text, this);
		rootView.setPadding(0, -1, 0, 0);
		editText = (EditText) rootView.findViewById(R.id.et_input);
		// textWatcher is a field initializer, so it is already set here even though it is declared
		// below the constructor.
		editText.addTextChangedListener(textWatcher);
		countView = (TextView) rootView.findViewById(R.id.tv_count);
		updateCount();
	}

	/**
	 * 输入内容字数变动事件
	 */
	TextWatcher textWatcher = new CountTextWatcher(this);

	/**
	 * 统计输入文本长度。<br>
	 * @param s 内容
	 * @return 长度
	 */
	private static long countChars(final CharSequence s) {
		double count = .0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Half-weight characters are summed and then rounded with Math.round. For example,
			// "abc" is 1.5, counted as 2, and one CJK character plus 'a' is also 1.5, so also 2.
			if (c > 0 && c < 127) {
				count += .5;
			} else {
				count++;
			}
		}
		return Math.round(count);
	}

	/** 刷新计算显示 */
	public final void updateCount() {
		countView.setText(String.valueOf(maxCount
				- countChars(editText.getText().toString())));
	}

	/**
	 * 获取输入的内容。<br>
	 * @return 内容
	 */
	public final String getText() {
		return editText.getText() != null ? editText.getText().toString() : "";
	}

	/**
	 * 设置输入框左侧icon。<br>
	 * @param drawable icon资源
	 */
	public final void setIcon(final Drawable drawable) {
		editText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,
				null);
	}

	/**
	 * 设置输入的内容（覆盖原文本）。<br>
	 * @param code 内容
	 */
	public final void setText(final String code) {
		editText.setText(code);
	}

	/**
	 * 允许在原有基础上增加字数。<br>
	 */
	public final void enlargeLimit() {
		// The counter reflects the new limit only on the next updateCount call.
		maxCount = 14;
	}

	/**
	 * 设置输入框hint。<br>
	 * @param hint 内容
	 */
	public final void setHint(final String hint) {
		editText.setHint(hint);
	}

	/**
	 * 移动光标到内容末尾。
	 */
	public final void moveCursorToEnd() {
		editText.setSelection(editText.length());
	}
}
