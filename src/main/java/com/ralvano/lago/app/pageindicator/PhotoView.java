/*
 * Displays an image through a matrix built from two parts: a base fit that places the drawable in
 * the view, and a user transform for pinch, double-tap zoom and drag. Touches go to the scale
 * detector and then the gesture detector. Every change to the user transform passes through
 * checkAndDisplayMatrix, which keeps the image centred or edge-filled before it is applied. Size
 * or drawable changes reset both matrices, discarding any zoom.
 */
package com.ralvano.lago.app.pageindicator;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 可放缩的图片（同chrisbanes PhotoView）：双指放缩，双击在原大和放大之间切换，放大后可拖动；
 * 图片拖到边缘时把触摸交还给ViewPager翻页。单击时调用OnExitListener和OnTapListener，
 * 长按调用View的OnLongClickListener。
 */
public class PhotoView extends ImageView {

	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 1.75f;
	private static final float MAX_SCALE = 3.0f;

	/** 图片适配View的矩阵 */
	private final Matrix baseMatrix = new Matrix();
	/** 用户放缩拖动的矩阵 */
	private final Matrix suppMatrix = new Matrix();
	/**
	 * Scratch objects reused on each update: drawMatrix is the base followed by the user
	 * transform, and displayRect holds the image bounds it produces in view coordinates.
	 */
	private final Matrix drawMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final float[] matrixValues = new float[9];

	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;

	private OnExitListener exitListener;
	private OnTapListener tapListener;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event is what lets the detector go on to report scrolls, taps
				// and double taps.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (exitListener != null) {
					exitListener.onExit();
				}
				if (tapListener != null) {
					tapListener.onTap();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale();
				// Below 1.75 the target is 1.75, otherwise it is 1.0. At scale 2.5 the factor is
				// 1.0 / 2.5 = 0.4, zoomed about the tap point.
				float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
				zoom(target / scale, e.getX(), e.getY());
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				performLongClick();
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (!scaleDetector.isInProgress()) {
					// dx and dy are the previous position minus the current one, so they are
					// negated to move the image with the finger; drags are ignored while a pinch
					// is in progress.
					suppMatrix.postTranslate(-dx, -dy);
					checkAndDisplayMatrix();
					allowParentAtEdge(dx);
				}
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float scale = getScale();
				// The factor is trimmed so the resulting scale stays between 1 and 3; at scale 2.5
				// a factor of 1.5 would give 3.75, so it becomes 3 / 2.5 = 1.2.
				if (scale * factor > MAX_SCALE) {
					factor = MAX_SCALE / scale;
				} else if (scale * factor < MIN_SCALE) {
					factor = MIN_SCALE / scale;
				}
				zoom(factor, detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	/**
	 * 设置单击退出的监听
	 * @param listener 监听
	 */
	public void setOnExitListener(OnExitListener listener) {
		this.exitListener = listener;
	}

	/**
	 * 设置单击监听
	 * @param listener 监听
	 */
	public void a(OnTapListener listener) {
		this.tapListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// ImageView's constructor sets android:src before the matrices exist
		if (baseMatrix != null) {
			resetMatrix();
		}
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		if (changed) {
			// A new size refits the image and drops any user zoom.
			resetMatrix();
		}
		return changed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			ViewParent parent = getParent();
			if (parent != null) {
				// Claims the gesture from the parent at the start; allowParentAtEdge hands it back
				// when the image cannot move further.
				parent.requestDisallowInterceptTouchEvent(true);
			}
		}
		// Both detectors see every event, the scale detector first so its in-progress state is
		// current when onScroll checks it; returning true keeps all later events for this view.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	private float getScale() {
		suppMatrix.getValues(matrixValues);
		// Reads only the user transform's x scale, so 1.0 means the fitted size whatever the base
		// fit is.
		return matrixValues[Matrix.MSCALE_X];
	}

	private void zoom(float factor, float focusX, float focusY) {
		suppMatrix.postScale(factor, factor, focusX, focusY);
		checkAndDisplayMatrix();
	}

	/**
	 * 没有放大，或者图片已拖到边缘时，让ViewPager接手翻页
	 */
	private void allowParentAtEdge(float dx) {
		RectF rect = getDisplayRect();
		// dx < 0 means the finger moved right; with the image's left edge already in view, the
		// pager may take the swipe to the previous page, and the right edge works the same way for
		// the next page.
		boolean atLeft = rect.left >= 0 && dx < 0;
		boolean atRight = rect.right <= getWidth() && dx > 0;
		if (getScale() <= MIN_SCALE || atLeft || atRight) {
			ViewParent parent = getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
		}
	}

	private RectF getDisplayRect() {
		Drawable d = getDrawable();
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		if (d == null) {
			displayRect.setEmpty();
		} else {
			displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(displayRect);
		}
		return displayRect;
	}

	/**
	 * 不让图片拖出View：比View小时居中，比View大时边缘不留空
	 */
	private void checkAndDisplayMatrix() {
		RectF rect = getDisplayRect();
		float deltaX = 0;
		float deltaY = 0;
		int width = getWidth();
		int height = getHeight();
		if (rect.height() <= height) {
			// With view height 1000, an image 500 high at top 100 gets deltaY = 250 - 100 = 150,
			// which centres it; a taller image whose top is at 50 gets -50 to close the gap.
			deltaY = (height - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < height) {
			deltaY = height - rect.bottom;
		}
		if (rect.width() <= width) {
			deltaX = (width - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < width) {
			deltaX = width - rect.right;
		}
		suppMatrix.postTranslate(deltaX, deltaY);
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}

	/**
	 * 图片按比例居中放进View，清掉用户的放缩
	 */
	private void resetMatrix() {
		Drawable d = getDrawable();
		baseMatrix.reset();
		suppMatrix.reset();
		// Without a laid-out view or a drawable with positive intrinsic size, the base stays
		// identity, so the image draws at its own size from the top-left until setFrame reports a
		// size.
		if (d != null && getWidth() > 0 && getHeight() > 0
				&& d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, getWidth(), getHeight());
			// CENTER keeps the aspect ratio: a 2000 x 1000 image in a 1000 x 1000 view is scaled
			// by 0.5 to 1000 x 500 and placed 250 px from the top.
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		drawMatrix.set(baseMatrix);
		setImageMatrix(drawMatrix);
	}
}
