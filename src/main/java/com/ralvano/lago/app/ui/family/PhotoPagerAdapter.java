/*
 * Pager adapter for the photo viewer. Each page inflates an image layout, loads the activity's
 * image at that position through an AsyncImageLoader with a spinner, and hands the image view a
 * PhotoPagerTapListener. The count and the images are read live from the activity's images array,
 * so once the delete listener replaces the array and calls notifyDataSetChanged, the pager shows
 * the new list.
 */
package com.ralvano.lago.app.ui.family;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.pageindicator.PhotoView;
import com.ralvano.lago.app.util.AsyncImageLoader;

final class PhotoPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;

    private AsyncImageLoader imageLoader;

    final PhotoScanView activity;

    PhotoPagerAdapter(final PhotoScanView activity, final Activity context) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        // The default bitmap is decoded once here and given to the loader, which serves every
        // page.
        Bitmap defaultBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.app_pictures_default);
        imageLoader = new AsyncImageLoader(context, defaultBitmap);
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final void finishUpdate(final View container) {
    }

    @Override
    public final int getCount() {
        return activity.images.length;
    }

    @Override
    public final int getItemPosition(final Object object) {
        // POSITION_NONE marks every existing page as stale, so notifyDataSetChanged destroys and
        // recreates all of them instead of keeping a page that may show a removed image.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(final ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.item_native_pager_image, view, false);
        PhotoView myImageView = (PhotoView) imageLayout.findViewById(R.id.image);
        ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

        imageLoader.display(activity.images[position], myImageView, spinner);

        myImageView.a(new PhotoPagerTapListener(PhotoPagerAdapter.this));

        ((ViewPager) view).addView(imageLayout, 0);
        // The layout was added at child index 0 and is itself returned as the key object, which
        // isViewFromObject matches by equals.
        return imageLayout;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        return view.equals(object);
    }

    @Override
    public final void restoreState(final Parcelable state, final ClassLoader loader) {
    }

    @Override
    public final Parcelable saveState() {
        // No pager state is saved, and restoreState ignores what it is given.
        return null;
    }

    @Override
    public final void startUpdate(final View container) {
    }
}
