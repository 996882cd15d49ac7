/*
 * Toggles photo selection in the album detail grid when an item is tapped. Positions are kept as
 * strings in the activity's selectedPaths. A new pick is refused with a toast once the quota is
 * used up, and each accepted change refreshes the count and the grid.
 */
package com.ralvano.lago.app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.R;

final class AlbumDetailItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumDetail albumDetail;

    AlbumDetailItemClickListener(AlbumDetail albumDetail) {
        super();
        this.albumDetail = albumDetail;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (albumDetail.selectedPaths.contains(position + "")) {
            albumDetail.selectedPaths.remove(position + "");
        } else {
            // Quota left for this screen: if maxCount were 9 and currentCount 6, at most 3 may be
            // ticked here. Removing a pick never checks it.
            int maxCanSelectedCount = AppConfig.maxCount - albumDetail.currentCount;
            if (albumDetail.selectedPaths.size() >= maxCanSelectedCount) {
                String reminderTags = albumDetail.getString(
                        R.string.family_center_family_mood_add_picture_max_count_toast,
                        maxCanSelectedCount);
                albumDetail.showShortToast(reminderTags);
                return;
            }
            albumDetail.selectedPaths.add(position + "");
        }
        albumDetail.updateSelectedCount(albumDetail.selectedPaths.size());
        albumDetail.adapter.notifyDataSetChanged();
    }
}
