/*
 * Opens the image pager at the tapped index, over the row's picture file paths.
 */
package com.ralvano.lago.app.ui.family;

import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.widget.NineImageIndexListener;

import java.util.List;

final class PhotoClickListener implements NineImageIndexListener
{
	final CommentAdapter adapter;
	private final List urls;
	PhotoClickListener(CommentAdapter adapter, List tempItem)
	{
		this.adapter = adapter;
		this.urls = tempItem;
	}

	@Override
	public void onIndexClick(int index)
	{
		// The list is converted at click time, so the index follows the order in which
		// CommentAdapter collected the pictures.
		String[] imageUrlArray = (String[]) urls.toArray(new String[urls
				.size()]);
		CommonUtils.openImagePagerArray(adapter.context, imageUrlArray,
				index);
	}
}
