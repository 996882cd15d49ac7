/*
 * Caches one member row's name, checkbox and face views so that a recycled row skips repeated
 * findViewById lookups.
 */
package com.ralvano.lago.app.ui.lago;

import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvano.lago.app.widget.RoundImageView;

final class MemberViewHolder {
		TextView nameView;
		CheckBox checkBox;
		RoundImageView faceView;
		final ChooseLagoMember activity;

		MemberViewHolder(ChooseLagoMember activity) {
			this.activity = activity;
		}
	}
