/*
 * Shows a swipeable set of images whose URLs come from the launching intent, starting at a given
 * index, and can copy the image on the current page into a save directory. onCreate reads the URL
 * array and start index from the intent extras, then replaces them with saved instance state when
 * the activity is re-created. It then wires the pager and the circle indicator to each other.
 * onPageSelected keeps currentIndex in step with the visible page, so onActivityResult copies the
 * image the user is looking at.
 */
package com.ralvano.lago.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.pageindicator.CirclePageIndicator;
import com.ralvano.lago.app.pageindicator.HackyViewPager;
import com.ralvano.lago.app.pageindicator.PageIndicator;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.FileUtils;
import com.ralvano.lago.app.util.HashUtils;

import java.io.File;

public class ImagePagerActivity extends BaseActivity implements OnPageChangeListener {
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	HackyViewPager pager;
	PageIndicator indicator;

	String[] imageUrls;
	/**
	 * Index into imageUrls of the page on screen; it is set from the extras or saved state, then
	 * changed only by onPageSelected.
	 */
	int currentIndex = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 1 is handled; a "type" extra of 1 triggers the
		// copy, and any other value, or a missing extra read as 0, does nothing.
		if (resultCode == RESULT_OK && requestCode == 1) {
			int resultType = data.getIntExtra("type", 0);
			if (resultType == 1) {
				String url = imageUrls[currentIndex];
				// Both paths use the MD5 hash of the URL, so saving the same image twice writes to
				// the same ".jpg" file under saveDir.
				File file = new File(AppConfig.cacheDir + HashUtils.md5Hash(url));
				String savePath = AppConfig.saveDir + HashUtils.md5Hash(url) + ".jpg";
				// The save directory is created on first use so the copy has a parent folder to
				// write into.
				if (!new File(savePath).getParentFile().exists()) {
					new File(savePath).getParentFile().mkdirs();
				}
				File file2 = new File(savePath);

				// If no file for this URL exists in cacheDir, nothing is copied and no toast is
				// shown.
				if (file.exists()) {
					FileUtils.copyFile(file, file2);
					CommonUtils.showLongToast(this, getString(R.string.picture_save_path, AppConfig.saveDir));
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_pager);

		Bundle bundle = getIntent().getExtras();
		imageUrls = bundle.getStringArray("images");
		currentIndex = bundle.getInt("image_index", 0);

		// Saved state takes precedence over the intent, so after re-creation the user returns to
		// the page they were on, not the start index.
		if (savedInstanceState != null) {
			imageUrls = savedInstanceState.getStringArray("STATE_IMAGE_URL");
			currentIndex = savedInstanceState.getInt("STATE_POSITION");
		}

		imageLoader = ImageLoader.getInstance();
		// Empty or failing URLs show the default picture; images fade in over 300 ms, are cached
		// on disc and are decoded as ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.app_pictures_default)
				.showImageOnFail(R.drawable.app_pictures_default).resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		pager = (HackyViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(this, imageUrls));
		pager.setCurrentItem(currentIndex);

		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setCurrentItem(currentIndex);
		// Registering on the indicator is what keeps currentIndex updated through onPageSelected.
		indicator.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int pos) {
		currentIndex = pos;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The position is read from the pager itself rather than from currentIndex.
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
		outState.putStringArray("STATE_IMAGE_URL", imageUrls);
	}
}
