/*
 * Layout that showers copies of one flower bitmap from above the screen to below it. initFlowers
 * must run first: it builds index-paired lists of particle geometry and ImageViews and adds the
 * views. startFlowerAnimations then gives each view a ten-second decelerating translation and
 * hides the view when it ends. A second call to initFlowers replaces all the flowers instead of
 * adding more.
 */
package com.ralvano.lago.app.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class StrewFlowersView extends RelativeLayout {

	Bitmap flowerBitmap;
	/**
	 * Kept the same length as flowerViews, with entry i describing the view at index i;
	 * startFlowerAnimations relies on this pairing.
	 */
	List<FlowerParticle> particles;
	List<View> flowerViews;
	private int particleCount;
	/**
	 * Screen size in pixels, read once at construction; it bounds every particle's start and end
	 * positions.
	 */
	int screenHeight;
	int screenWidth;

	public StrewFlowersView(Context context) {
		this(context, null);
	}

	public StrewFlowersView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StrewFlowersView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		particles = new ArrayList<FlowerParticle>();
		flowerViews = new ArrayList<View>();
		this.screenWidth = ActivityUtils.getScreenWidth(context);
		this.screenHeight = ActivityUtils.getScreenHeight(context);
		// Default bitmap, which initFlowers replaces with the requested drawable.
		this.flowerBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.f002);
		this.particleCount = 32;
	}

	public final void startFlowerAnimations() {
		// Does nothing until initFlowers has filled the lists.
		for (int i = 0; i < this.particles.size(); i++) {
			FlowerParticle flower = this.particles.get(i);
			View flowerView = this.flowerViews.get(i);

			// With float arguments TranslateAnimation uses pixel offsets from the view's own
			// position, and each ImageView sits at the layout's top-left corner because it has no
			// placement rules.
			TranslateAnimation flowerAnimation = new TranslateAnimation(
					flower.startX, flower.endX, flower.startY,
					flower.endY);
			flowerAnimation.setDuration(10000L);
			flowerAnimation.setInterpolator(new DecelerateInterpolator());
			flowerAnimation.setAnimationListener(new FlowerHideListener(
					this, flowerView));
			flowerView.startAnimation(flowerAnimation);
		}
	}

	public final void initFlowers(int flowerId) {
		this.particleCount = 32;
		this.flowerBitmap = BitmapFactory
				.decodeResource(getResources(), flowerId);
		// The height-to-width ratio keeps each scaled copy in the bitmap's proportions; for a
		// 100-wide, 80-high bitmap it is 0.8.
		float ratio = (float) this.flowerBitmap.getHeight() / this.flowerBitmap.getWidth();
		int count = this.particleCount;
		// Both lists and the child views are cleared together, which keeps them paired and stops
		// repeated calls from piling up flowers.
		this.particles.clear();
		this.flowerViews.clear();
		removeAllViews();
		for (int i = 0;i<count;i++) {
			float screenMaxWidth = this.screenWidth;
			float screenMaxHeight = this.screenHeight;
			FlowerParticle flower = new FlowerParticle();
			float random = (float) Math.random();
			// Width ranges from 5 to 54 pixels. A random value of 0.5 gives 30, and with a ratio
			// of 0.8 the height is 24.
			flower.width = ((int) (5.0F + 50.0F * random));
			flower.height = ((int) (ratio * flower.width));
			// Subtracting the width keeps the flower inside the screen horizontally; on a
			// 1080-pixel-wide screen a 30-pixel flower starts between 0 and 1050.
			float xrandom = (float) Math.random() * (screenMaxWidth - flower.width);
			flower.startX = xrandom;
			xrandom = (float) Math.random();
			flower.endX = ((screenMaxWidth - flower.width) * xrandom);
			// Start Y lies between one screen height above the top and the top edge, so most
			// flowers begin above the visible area.
			xrandom = 0.0F - (float) Math.random() * screenMaxHeight;
			flower.startY = xrandom;
			// End Y lies at least 1.5 screen heights down, for example 2880 to 4776 on a
			// 1920-pixel screen with a 24-pixel flower, so every flower falls past the bottom
			// edge.
			xrandom = 1.5F * screenMaxHeight
					+ (screenMaxHeight - flower.height)
					* (float) Math.random();
			flower.endY = xrandom;
			this.particles.add(flower);
			ImageView imageView = new ImageView(getContext());
			imageView
					.setLayoutParams(new RelativeLayout.LayoutParams(
							flower.width, flower.height));
			// All the views share the one decoded bitmap.
			imageView.setImageBitmap(this.flowerBitmap);
			this.flowerViews.add(imageView);
			addView(imageView);
		}
	}
}
