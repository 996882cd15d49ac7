/*
 * Lists the device's photo folders for the album picker. Its data is the grouping PhotoLoadTask
 * writes into the app context's contactsByLetter map, one entry per group name. Each row shows a
 * group's first photo as a thumbnail, the group name and how many photos it holds.
 */
package com.ralvano.lago.app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.IdentifiedValue;

import java.util.List;

final class PhotoAlbumAdapter extends BaseAdapter {
    final PhotoAlbum photoAlbum;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Thumbnails are cached in memory only, not on disk, and drawn with rounded corners of radius
     * 2.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.app_pictures_loading)
            .showImageForEmptyUri(R.drawable.app_default_head_portrait)
            .showImageOnFail(R.drawable.app_pictures_default).cacheInMemory(true)
            .cacheOnDisc(false).displayer(new RoundedBitmapDisplayer(2)).build();

    public PhotoAlbumAdapter(PhotoAlbum photoAlbum) {
        super();
        this.photoAlbum = photoAlbum;
    }

    @Override
    public final int getCount() {
        // One row per map key, so the row count follows the number of groups, not the number of
        // photos.
        return photoAlbum.appContext.contactsByLetter.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PhotoAlbumViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(photoAlbum).inflate(
                    R.layout.phone_album_item, null);
            holder = new PhotoAlbumViewHolder(this);
            holder.photoView = (ImageView) convertView
                    .findViewById(R.id.phonealbum_item_photo);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.phonealbum_item_name);
            holder.countView = (TextView) convertView
                    .findViewById(R.id.phonealbum_item_count);
            convertView.setTag(holder);
        } else {
            holder = (PhotoAlbumViewHolder) convertView.getTag();
        }
        // Each row is found by its index into the key set's array. This relies on the map's
        // iteration order staying the same between getCount and every getView call.
        List<IdentifiedValue> photoAlbumItem = photoAlbum.appContext.contactsByLetter
                .get(photoAlbum.appContext.contactsByLetter.keySet().toArray()[position]);
        String photoPath = "file://" + photoAlbumItem.get(0).label;
        imageLoader.displayImage(photoPath, holder.photoView, displayOptions);
        holder.nameView.setText(photoAlbumItem.get(0).name);
        // The count appears in brackets, e.g. (12) for a group with twelve entries.
        holder.countView.setText("(" + photoAlbumItem.size() + ")");
        return convertView;
    }
}
