/*
 * Opens the image pager on a comment's pictures at the index the user tapped in the nine-image
 * grid.
 */
package com.ralvano.lago.app.ui.reminder;

import com.ralvano.lago.app.widget.NineImageIndexListener;

import java.util.List;

import com.ralvano.lago.app.enums.CommonUtils;

final class CommentPictureClickListener implements NineImageIndexListener {

    final ReminderDetailAdapter adapter;
	private final List pictures;
	
	CommentPictureClickListener(ReminderDetailAdapter adapter, List pictures) {
		this.adapter = adapter;
		this.pictures = pictures;
	}

	@Override
	public void onIndexClick(int index) {
		// The list is copied to a String array, so every element must be a String; the index is
		// passed unchanged and must refer to this same list.
		String[] paths = (String[]) pictures.toArray(new String[pictures.size()]);
		CommonUtils.openImagePagerArray(adapter.reminderDetail, paths, index);
	}
}
