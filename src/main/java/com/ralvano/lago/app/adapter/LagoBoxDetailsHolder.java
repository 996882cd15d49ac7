/*
 * Keeps one row's content text view, plus a reference to the adapter that built it.
 */
package com.ralvano.lago.app.adapter;

import android.widget.TextView;

/**
 * lago尥蹶盒详情holder
 */
final class LagoBoxDetailsHolder {
	
	final LagoBoxDetailsAdapter outer;

	LagoBoxDetailsHolder(final LagoBoxDetailsAdapter temp) {
		this.outer = temp;
	}
	
	TextView text;

}
