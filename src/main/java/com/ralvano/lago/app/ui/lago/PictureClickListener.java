/*
 * Opens the image pager for a comment's pictures at the tapped index.
 */
package com.ralvano.lago.app.ui.lago;

import java.util.List;

import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.widget.NineImageIndexListener;

final class PictureClickListener implements NineImageIndexListener {
    final LagoDetailsAdapter owner;
    private final List pictures;

    PictureClickListener(LagoDetailsAdapter owner, List pictures) {
        this.owner = owner;
        this.pictures = pictures;
    }

    @Override
	public final void onIndexClick(int index) {
		// The list is copied to an array at click time, so the array reflects the list's contents
		// then; every element must be a String.
		String[] imageUrls = (String[]) pictures.toArray(new String[pictures.size()]);
		CommonUtils.openImagePagerArray(owner.context, imageUrls, index);
	}
}
