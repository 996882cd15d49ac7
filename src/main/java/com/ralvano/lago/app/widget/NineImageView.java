/*
 * Shows up to nine image URLs in a fixed set of ten ImageViews inflated from one layout, and picks
 * which views appear from the number of URLs. showPictures is the data path: one URL goes to the
 * standalone picture0, and two to nine fill picture1 to picture9 in order, with picture1 and
 * picture2 resized to suit the count and every unused view set GONE. Images load through the
 * shared Universal Image Loader instance with one set of placeholder and caching options. Click
 * handling is wired separately by setPictureClickListeners, which gives each view its own handler
 * together with the shared index listener.
 */
package com.ralvano.lago.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.ActivityUtils;

import java.util.List;

/**
 * The ten views are looked up once in the constructor and never replaced, so every later call
 * works on the same instances.
 */
public class NineImageView extends RelativeLayout {

    /**
     * Used only when there is exactly one URL; showPictures sets it GONE for every other count it
     * handles.
     */
    ImageView picture0;
    /**
     * picture1 to picture9 take the URLs in order for two to nine images, except that four URLs
     * skip picture3 and use picture1, picture2, picture4 and picture5.
     */
    ImageView picture1, picture2, picture3;
    ImageView picture4, picture5, picture6;
    ImageView picture7, picture8, picture9;
    /**
     * Parent of all the pictures; showPictures shows it for a non-empty list and hides it for an
     * empty one.
     */
    RelativeLayout picturesContainer;

    /**
     * One listener instance is handed to every displayImage call this view makes.
     */
    private ImageLoadingListener loadingListener = new FadeInImageListener();
    /**
     * The loader is the library's process-wide singleton, so requests from every NineImageView go
     * through the same loader and its configuration.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built once per instance and reused for every image this view loads; changing a placeholder
     * here changes it for all nine grid slots and the single view alike.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.app_pictures_loading) // 设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.app_pictures_default) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.app_pictures_loading_failed) // 设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
            .build(); // 构建完成

    /**
     * Delegates to the two-argument constructor, which delegates to the three-argument one, so the
     * inflation below runs once on every construction path.
     */
    public NineImageView(Context context) {
        this(context, null);
    }

    /**
     * A default style attribute of 0 means only the attributes in attrs and the theme apply.
     */
    public NineImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a null root the layout_ attributes on the inflated root element are not applied;
        // addView below gives the tree this RelativeLayout's default layout parameters instead.
        View view = LayoutInflater.from(context).inflate(R.layout.nine_item, null);
        // If an id were missing from the layout, its field would be null and the first
        // showPictures or setPictureClickListeners call touching it would throw a
        // NullPointerException.
        picture0 = view.findViewById(R.id.iv_picture_0);
        picture1 = view.findViewById(R.id.iv_nine_picture_1);
        picture2 = view.findViewById(R.id.iv_nine_picture_2);
        picture3 = view.findViewById(R.id.iv_nine_picture_3);
        picture4 = view.findViewById(R.id.iv_nine_picture_4);
        picture5 = view.findViewById(R.id.iv_nine_picture_5);
        picture6 = view.findViewById(R.id.iv_nine_picture_6);
        picture7 = view.findViewById(R.id.iv_nine_picture_7);
        picture8 = view.findViewById(R.id.iv_nine_picture_8);
        picture9 = view.findViewById(R.id.iv_nine_picture_9);
        picturesContainer = view.findViewById(R.id.rl_pictures);
        // Nothing is loaded until showPictures is called; until then each view keeps the
        // visibility the layout gives it.
        this.addView(view);
    }

    /**
     * Call after construction; each call replaces the previous listener on all ten views, and
     * every handler receives this view and the index listener.
     */
    public final void setPictureClickListeners(NineImageIndexListener imageIndexListener, List<String> mImageUrls) {
        picture0.setOnClickListener(new NineImageClickFirst(this, imageIndexListener));
        picture1.setOnClickListener(new NineImageClickSecond(this, imageIndexListener));
        picture2.setOnClickListener(new NineImageClickThird(this, imageIndexListener));
        picture3.setOnClickListener(new NineImageClickFourth(this, imageIndexListener));
        // Only the handlers for picture4 and picture5 also take the URL list; these are the two
        // views whose URL index depends on the count, picture4 showing the third URL for four
        // images and the fourth for five to nine, picture5 the fourth and the fifth.
        picture4.setOnClickListener(new NineImageCountClick(this, mImageUrls, imageIndexListener));
        picture5.setOnClickListener(new NineImageCountAltClick(this, mImageUrls, imageIndexListener));
        picture6.setOnClickListener(new NineImageClickFifth(this, imageIndexListener));
        picture7.setOnClickListener(new NineImageClickSixth(this, imageIndexListener));
        picture8.setOnClickListener(new NineImageClickSeventh(this, imageIndexListener));
        picture9.setOnClickListener(new NineImageClickEighth(this, imageIndexListener));
    }

    /**
     * mContext is used only to convert the sizes of picture1 and picture2. A null list changes
     * nothing, so the container and every picture keep what the previous call left.
     */
    public final void showPictures(List<String> mImageUrls, Context mContext) {
        if (mImageUrls != null) {
            if (mImageUrls.size() > 0) {
                // The container is shown for any non-empty size, including sizes above nine, which
                // the default branch then leaves untouched.
                picturesContainer.setVisibility(View.VISIBLE);
                // Each branch sets the visibility of all ten views, because an earlier call may
                // have shown more pictures than this one needs; dropping one of the GONE lines
                // would leave a stale image in view.
                switch (mImageUrls.size()) {
                    // A single URL goes to picture0, whose size comes from the layout and is never
                    // changed here.
                    case 1:
                        picture0.setVisibility(View.VISIBLE);
                        // displayImage returns before the image arrives; the loading drawable
                        // shows until the loader sets the result, and an empty or failing URL ends
                        // on the matching drawable from displayOptions.
                        imageLoader.displayImage(mImageUrls.get(0), picture0, displayOptions, loadingListener);
                        picture1.setVisibility(View.GONE);
                        picture2.setVisibility(View.GONE);
                        picture3.setVisibility(View.GONE);
                        picture4.setVisibility(View.GONE);
                        picture5.setVisibility(View.GONE);
                        picture6.setVisibility(View.GONE);
                        picture7.setVisibility(View.GONE);
                        picture8.setVisibility(View.GONE);
                        picture9.setVisibility(View.GONE);
                        break;
                    case 2:
                        // Two URLs use picture1 and picture2 at the size ActivityUtils.dpToPx
                        // gives for 100, larger than the 77 used for three or more.
                        picture1.setVisibility(View.VISIBLE);
                        // The params object is edited and then set back, because setLayoutParams
                        // is what requests a new layout; later cases reuse this variable since all
                        // cases of a switch share one scope.
                        ViewGroup.LayoutParams layoutParams = picture1.getLayoutParams();
                        // Width and height get the same value, keeping the view square.
                        layoutParams.width = ActivityUtils.dpToPx(mContext, 100.0F);
                        layoutParams.height = ActivityUtils.dpToPx(mContext, 100.0F);
                        picture1.setLayoutParams(layoutParams);
                        imageLoader.displayImage(mImageUrls.get(0), picture1, displayOptions, loadingListener);
                        picture2.setVisibility(View.VISIBLE);
                        layoutParams = picture2.getLayoutParams();
                        layoutParams.width = ActivityUtils.dpToPx(mContext, 100.0F);
                        layoutParams.height = ActivityUtils.dpToPx(mContext, 100.0F);
                        picture2.setLayoutParams(layoutParams);
                        imageLoader.displayImage(mImageUrls.get(1), picture2, displayOptions, loadingListener);
                        picture0.setVisibility(View.GONE);
                        picture3.setVisibility(View.GONE);
                        picture4.setVisibility(View.GONE);
                        picture5.setVisibility(View.GONE);
                        picture6.setVisibility(View.GONE);
                        picture7.setVisibility(View.GONE);
                        picture8.setVisibility(View.GONE);
                        picture9.setVisibility(View.GONE);
                        break;
                    // Three URLs fill picture1 to picture3; picture1 and picture2 must be set back
                    // to the 77 size here because a previous two-URL call may have left them at
                    // 100, while picture3 to picture9 are never resized by this class.
                    case 3:
                        picture1.setVisibility(View.VISIBLE);
                        layoutParams = picture1.getLayoutParams();
                        layoutParams.width = ActivityUtils.dpToPx(mContext, 77.0F);
                        layoutParams.height = ActivityUtils.dpToPx(mContext, 77.0F);
                        picture1.setLayoutParams(layoutParams);
                        imageLoader.displayImage(mImageUrls.get(0), picture1, displayOptions, loadingListener);
                        picture2.setVisibility(View.VISIBLE);
                        layoutParams = picture2.getLayoutParams();
                        layoutParams.width = ActivityUtils.dpToPx(mContext, 77.0F);
                        layoutParams.height = ActivityUtils.dpToPx(mContext, 77.0F);
                        picture2.setLayoutParams(layoutParams);
                        imageLoader.displayImage(mImageUrls.get(1), picture2, displayOptions, loadingListener);
                        picture3.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(2), picture3, displayOptions, loadingListener);
                        picture0.setVisibility(View.GONE);
                        picture4.setVisibility(View.GONE);
                        picture5.setVisibility(View.GONE);
                        picture6.setVisibility(View.GONE);
                        picture7.setVisibility(View.GONE);
                        picture8.setVisibility(View.GONE);
                        picture9.setVisibility(View.GONE);
                        break;
                    // Four URLs skip picture3: the URLs at indices 0, 1, 2 and 3 go to picture1,
                    // picture2, picture4 and picture5.
                    case 4:
                        picture1.setVisibility(View.VISIBLE);
                        layoutParams = picture1.getLayoutParams();
                        layoutParams.width = ActivityUtils.dpToPx(mContext, 77.0F);
                        layoutParams.height = ActivityUtils.dpToPx(mContext, 77.0F);
                        picture1.setLayoutParams(layoutParams);
                        imageLoader.displayImage(mImageUrls.get(0), picture1, displayOptions, loadingListener);
                        picture2.setVisibility(View.VISIBLE);
                        layoutParams = picture2.getLayoutParams();
                        layoutParams.width = ActivityUtils.dpToPx(mContext, 77.0F);
                        layoutParams.height = ActivityUtils.dpToPx(mContext, 77.0F);
                        picture2.setLayoutParams(layoutParams);
                        imageLoader.displayImage(mImageUrls.get(1), picture2, displayOptions, loadingListener);
                        picture4.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(2), picture4, displayOptions, loadingListener);
                        picture5.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(3), picture5, displayOptions, loadingListener);
                        // picture3 is hidden here even though picture4 and picture5 after it are
                        // shown.
                        picture0.setVisibility(View.GONE);
                        picture3.setVisibility(View.GONE);
                        picture6.setVisibility(View.GONE);
                        picture7.setVisibility(View.GONE);
                        picture8.setVisibility(View.GONE);
                        picture9.setVisibility(View.GONE);
                        break;
                    // From five URLs on, URL index i goes to picture(i+1), so five URLs fill
                    // picture1 to picture5.
                    case 5:
                        picture1.setVisibility(View.VISIBLE);
                        layoutParams = picture1.getLayoutParams();
                        layoutParams.width = ActivityUtils.dpToPx(mContext, 77.0F);
                        layoutParams.height = ActivityUtils.dpToPx(mContext, 77.0F);
                        picture1.setLayoutParams(layoutParams);
                        imageLoader.displayImage(mImageUrls.get(0), picture1, displayOptions, loadingListener);
                        picture2.setVisibility(View.VISIBLE);
                        layoutParams = picture2.getLayoutParams();
                        layoutParams.width = ActivityUtils.dpToPx(mContext, 77.0F);
                        layoutParams.height = ActivityUtils.dpToPx(mContext, 77.0F);
                        picture2.setLayoutParams(layoutParams);
                        imageLoader.displayImage(mImageUrls.get(1), picture2, displayOptions, loadingListener);
                        picture3.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(2), picture3, displayOptions, loadingListener);
                        picture4.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(3), picture4, displayOptions, loadingListener);
                        picture5.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(4), picture5, displayOptions, loadingListener);
                        picture0.setVisibility(View.GONE);
                        picture6.setVisibility(View.GONE);
                        picture7.setVisibility(View.GONE);
                        picture8.setVisibility(View.GONE);
                        picture9.setVisibility(View.GONE);
                        break;
                    // Cases six to nine repeat the five-URL pattern with one more view each; only
                    // the set hidden at the end shrinks.
                    case 6:
                        picture1.setVisibility(View.VISIBLE);
                        layoutParams = picture1.getLayoutParams();
                        layoutParams.width = ActivityUtils.dpToPx(mContext, 77.0F);
                        layoutParams.height = ActivityUtils.dpToPx(mContext, 77.0F);
                        picture1.setLayoutParams(layoutParams);
                        imageLoader.displayImage(mImageUrls.get(0), picture1, displayOptions, loadingListener);
                        picture2.setVisibility(View.VISIBLE);
                        layoutParams = picture2.getLayoutParams();
                        layoutParams.width = ActivityUtils.dpToPx(mContext, 77.0F);
                        layoutParams.height = ActivityUtils.dpToPx(mContext, 77.0F);
                        picture2.setLayoutParams(layoutParams);
                        imageLoader.displayImage(mImageUrls.get(1), picture2, displayOptions, loadingListener);
                        picture3.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(2), picture3, displayOptions, loadingListener);
                        picture4.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(3), picture4, displayOptions, loadingListener);
                        picture5.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(4), picture5, displayOptions, loadingListener);
                        picture6.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(5), picture6, displayOptions, loadingListener);
                        picture0.setVisibility(View.GONE);
                        picture7.setVisibility(View.GONE);
                        picture8.setVisibility(View.GONE);
                        picture9.setVisibility(View.GONE);
                        break;
                    case 7:
                        picture1.setVisibility(View.VISIBLE);
                        layoutParams = picture1.getLayoutParams();
                        layoutParams.width = ActivityUtils.dpToPx(mContext, 77.0F);
                        layoutParams.height = ActivityUtils.dpToPx(mContext, 77.0F);
                        picture1.setLayoutParams(layoutParams);
                        imageLoader.displayImage(mImageUrls.get(0), picture1, displayOptions, loadingListener);
                        picture2.setVisibility(View.VISIBLE);
                        layoutParams = picture2.getLayoutParams();
                        layoutParams.width = ActivityUtils.dpToPx(mContext, 77.0F);
                        layoutParams.height = ActivityUtils.dpToPx(mContext, 77.0F);
                        picture2.setLayoutParams(layoutParams);
                        imageLoader.displayImage(mImageUrls.get(1), picture2, displayOptions, loadingListener);
                        picture3.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(2), picture3, displayOptions, loadingListener);
                        picture4.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(3), picture4, displayOptions, loadingListener);
                        picture5.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(4), picture5, displayOptions, loadingListener);
                        picture6.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(5), picture6, displayOptions, loadingListener);
                        picture7.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(6), picture7, displayOptions, loadingListener);
                        picture0.setVisibility(View.GONE);
                        picture8.setVisibility(View.GONE);
                        picture9.setVisibility(View.GONE);
                        break;
                    case 8:
                        picture1.setVisibility(View.VISIBLE);
                        layoutParams = picture1.getLayoutParams();
                        layoutParams.width = ActivityUtils.dpToPx(mContext, 77.0F);
                        layoutParams.height = ActivityUtils.dpToPx(mContext, 77.0F);
                        picture1.setLayoutParams(layoutParams);
                        imageLoader.displayImage(mImageUrls.get(0), picture1, displayOptions, loadingListener);
                        picture2.setVisibility(View.VISIBLE);
                        layoutParams = picture2.getLayoutParams();
                        layoutParams.width = ActivityUtils.dpToPx(mContext, 77.0F);
                        layoutParams.height = ActivityUtils.dpToPx(mContext, 77.0F);
                        picture2.setLayoutParams(layoutParams);
                        imageLoader.displayImage(mImageUrls.get(1), picture2, displayOptions, loadingListener);
                        picture3.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(2), picture3, displayOptions, loadingListener);
                        picture4.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(3), picture4, displayOptions, loadingListener);
                        picture5.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(4), picture5, displayOptions, loadingListener);
                        picture6.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(5), picture6, displayOptions, loadingListener);
                        picture7.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(6), picture7, displayOptions, loadingListener);
                        picture8.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(7), picture8, displayOptions, loadingListener);
                        picture0.setVisibility(View.GONE);
                        picture9.setVisibility(View.GONE);
                        break;
                    // Nine URLs use every view except picture0; this is the largest count with its
                    // own branch.
                    case 9:
                        picture1.setVisibility(View.VISIBLE);
                        layoutParams = picture1.getLayoutParams();
                        layoutParams.width = ActivityUtils.dpToPx(mContext, 77.0F);
                        layoutParams.height = ActivityUtils.dpToPx(mContext, 77.0F);
                        picture1.setLayoutParams(layoutParams);
                        imageLoader.displayImage(mImageUrls.get(0), picture1, displayOptions, loadingListener);
                        picture2.setVisibility(View.VISIBLE);
                        layoutParams = picture2.getLayoutParams();
                        layoutParams.width = ActivityUtils.dpToPx(mContext, 77.0F);
                        layoutParams.height = ActivityUtils.dpToPx(mContext, 77.0F);
                        picture2.setLayoutParams(layoutParams);
                        imageLoader.displayImage(mImageUrls.get(1), picture2, displayOptions, loadingListener);
                        picture3.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(2), picture3, displayOptions, loadingListener);
                        picture4.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(3), picture4, displayOptions, loadingListener);
                        picture5.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(4), picture5, displayOptions, loadingListener);
                        picture6.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(5), picture6, displayOptions, loadingListener);
                        picture7.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(6), picture7, displayOptions, loadingListener);
                        picture8.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(7), picture8, displayOptions, loadingListener);
                        picture9.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(mImageUrls.get(8), picture9, displayOptions, loadingListener);
                        picture0.setVisibility(View.GONE);
                        break;
                    // A list longer than nine matches no case: no image is loaded and every
                    // picture keeps its state from the previous call, while the container was
                    // already made visible above.
                    default:
                        break;
                }
            } else {
                // An empty list hides only the container; the pictures inside keep their old state
                // but are not seen.
                picturesContainer.setVisibility(View.GONE);
            }
        }
    }
}
