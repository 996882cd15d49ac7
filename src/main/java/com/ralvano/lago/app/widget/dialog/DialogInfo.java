/*
 * A holder for an input dialog's context and its title, content, hint and confirm texts, set field
 * by field.
 */
package com.ralvano.lago.app.widget.dialog;

import android.content.Context;

/**
 * 输入框对话框的参数
 */
final class DialogInfo {

	Context context;
	String title;
	String content;
	String hint;
	String confirmText;
}
