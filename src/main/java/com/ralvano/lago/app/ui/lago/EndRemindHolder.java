package com.ralvano.lago.app.ui.lago;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * View holder of an end time remind item.
 */
final class EndRemindHolder
{
	/**
	 * Kept on the row's tag so rebinding skips findViewById.
	 */
	TextView label;
	CheckBox checkBox;
}
