/*
 * Supplies one ViewPager page per entry in imageUrls. Each page is inflated and its PhotoView is
 * filled asynchronously through the activity's imageLoader, with a spinner listener. The page also
 * gets long-press and exit listeners and is added to the pager. The inflated view itself is the
 * page key, which isViewFromObject compares and destroyItem removes.
 */
package com.ralvano.lago.app.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.pageindicator.PhotoView;

final class ImagePagerAdapter extends PagerAdapter {
	private String[] imageUrls;
	private LayoutInflater inflater;
	final ImagePagerActivity activity;

	ImagePagerAdapter(ImagePagerActivity activity, String[] images) {
		this.activity = activity;
		this.imageUrls = images;
		this.inflater = activity.getLayoutInflater();
	}

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final int getCount() {
		return this.imageUrls.length;
	}

	@Override
	public final Object instantiateItem(ViewGroup view, int position) {
		// Inflated with attachToRoot false because the layout is added to the pager by hand below,
		// at index 0.
		View imageLayout = this.inflater.inflate(R.layout.item_pager_image,
				view, false);
		PhotoView image = (PhotoView) imageLayout.findViewById(R.id.image);
		final ProgressBar spinner = (ProgressBar) imageLayout
				.findViewById(R.id.loading);
		activity.imageLoader.displayImage(this.imageUrls[position], image,
				activity.displayOptions, new ImageLoadProgressListener(this, spinner));
		image.setOnLongClickListener(new PhotoLongClickListener(this));
		image.setOnExitListener(new PhotoExitListener(this));
		((ViewPager) view).addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		// Returning null saves nothing, and restoreState ignores its input, so pages are rebuilt
		// from imageUrls after a restore.
		return null;
	}

	@Override
	public final void startUpdate(View container) {
	}
}
