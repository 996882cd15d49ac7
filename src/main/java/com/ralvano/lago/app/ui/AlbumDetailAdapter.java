/*
 * Feeds a grid of album pictures. Each cell shows one local picture file, loaded through the
 * shared ImageLoader, plus a selection marker when its position is selected. getCount and getView
 * read the pictures list and the selectedPaths of the AlbumDetail activity passed in, so that
 * activity owns the data and must call notifyDataSetChanged after changing either. Rows are
 * recycled through an AlbumDetailViewHolder stored as each row's tag.
 */
package com.ralvano.lago.app.ui;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.IdentifiedValue;

final class AlbumDetailAdapter extends BaseAdapter {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built once per adapter and reused for every cell, with memory caching on and disk caching
     * off.
     */
    private DisplayImageOptions displayOptions;
    final AlbumDetail albumDetail;

    public AlbumDetailAdapter(AlbumDetail albumDetail) {
        this.albumDetail = albumDetail;
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.app_pictures_loading) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.app_default_head_portrait)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.app_pictures_default) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(false)// 设置下载的图片是否缓存在SD卡中
                .build();// 创建配置过得DisplayImageOption对象
    }

    @Override
    public int getCount() {
        return albumDetail.pictures.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so AdapterView.getItemAtPosition also yields null; the data is read by
        // position straight from albumDetail.pictures.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AlbumDetailViewHolder vh = null;

        if (convertView == null) {
            // The row is inflated with a null parent, so the root's layout_ attributes are not
            // applied, and the photo size is set explicitly below.
            convertView = LayoutInflater.from(albumDetail).inflate(R.layout.album_detail_item, null);
            vh = new AlbumDetailViewHolder(this);
            vh.photoView = (ImageView) convertView.findViewById(R.id.album_item_photo);
            vh.selectView = (ImageView) convertView.findViewById(R.id.album_item_select);
            // 计算图片的宽度
            int dp_40 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, albumDetail.getResources().getDisplayMetrics());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Each square cell is a quarter of the width left after 40dp. At 1080px wide and
            // density 3, dp_40 is 120, giving (1080 - 120) / 4 = 240px a side.
            params.width = (albumDetail.screenWidth - dp_40) / 4;
            params.height = (albumDetail.screenWidth - dp_40) / 4;
            vh.photoView.setLayoutParams(params);
            convertView.setTag(vh);
        } else {
            vh = (AlbumDetailViewHolder) convertView.getTag();
        }
        String path = "file://" + ((IdentifiedValue) albumDetail.pictures.get(position)).label;
        imageLoader.displayImage(path, vh.photoView, displayOptions);
        // Selection is kept as position strings, e.g. "3" for the fourth cell. Both branches set
        // visibility because a recycled row still carries the marker state of its previous
        // position.
        if (albumDetail.selectedPaths.contains(String.valueOf(position))) {
            vh.selectView.setVisibility(View.VISIBLE);
        } else {
            vh.selectView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
