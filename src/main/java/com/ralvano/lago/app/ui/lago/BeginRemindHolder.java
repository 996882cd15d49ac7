package com.ralvano.lago.app.ui.lago;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * View holder of a begin time remind item.
 */
final class BeginRemindHolder
{
	/**
	 * Kept on the row's tag so rebinding skips findViewById.
	 */
	TextView label;
	CheckBox checkBox;
}
