/*
 * Caches the identity TextView of one IdentityAdapter row so recycled rows skip findViewById. It
 * also keeps a reference to the adapter that created it.
 */
package com.ralvano.lago.app.ui.family;

import android.widget.TextView;

final class ViewHolder {

	TextView identityText;
	  final IdentityAdapter adapter;

	  ViewHolder(final IdentityAdapter adapter) {
		this.adapter = adapter;
	}



}
