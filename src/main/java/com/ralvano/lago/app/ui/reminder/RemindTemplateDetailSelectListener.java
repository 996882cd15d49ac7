/*
 * When an image in the nine-image view is clicked, opens an image pager over the stored list at
 * the tapped index. The detail screen serves as the context.
 */
package com.ralvano.lago.app.ui.reminder;

import java.util.List;

import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.widget.NineImageIndexListener;

final class RemindTemplateDetailSelectListener implements NineImageIndexListener {

	private final List items;

	final RemindTemplateDetail detail;

	RemindTemplateDetailSelectListener(RemindTemplateDetail detail, List items) {
		this.detail = detail;
		this.items = items;
	}

	@Override
	public final void onIndexClick(int index) {
		CommonUtils.openImagePager(detail, items, index);
	}
}
