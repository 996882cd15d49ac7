/*
 * Opens the image pager on the tapped picture. The grid reports an index, and the listener passes
 * it on with the stored URL list and the owner's context.
 */
package com.ralvano.lago.app.widget.detail;

import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.widget.NineImageIndexListener;

import java.util.List;

final class ImageIndexClickListener implements NineImageIndexListener {

    final LagoDetailView owner;
    private final List urls;

    ImageIndexClickListener(LagoDetailView owner, List urls) {
        this.owner = owner;
        this.urls = urls;
    }

    @Override
    public final void onIndexClick(int index) {
        CommonUtils.openImagePager(owner.getContext(), this.urls, index);
    }
}
