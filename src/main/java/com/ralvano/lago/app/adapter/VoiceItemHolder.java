/*
 * Keeps the icon and label views of one list row, plus the owning adapter.
 */
package com.ralvano.lago.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * listView元素item 装载
 */
final class VoiceItemHolder {

	ImageView icon;
	TextView label;
	
	final VoiceListAdapter owner;
	
	VoiceItemHolder(VoiceListAdapter owner) {
		this.owner = owner;
	}
}
