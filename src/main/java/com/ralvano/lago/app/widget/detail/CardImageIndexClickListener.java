/*
 * Connects the picture grid's index callback to the image pager: a tapped index opens the pager
 * over the card's full URL list, starting at that position.
 */
package com.ralvano.lago.app.widget.detail;

import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.widget.NineImageIndexListener;

import java.util.List;

final class CardImageIndexClickListener implements NineImageIndexListener {

	final LagoCardView owner;

	private final List<String> urls;

	CardImageIndexClickListener(LagoCardView lagoCardView, List<String> urls) {
		this.owner = lagoCardView;
		this.urls = urls;
	}

	@Override
	public final void onIndexClick(int index) {
		CommonUtils.openImagePager(owner.getContext(), urls, index);
	}
}
