/*
 * Shows one image, named by the "img_url" intent extra, full screen with drag and pinch zoom and a
 * save button. Loading runs on a background thread that reports back through a handler. onTouch
 * turns touch events into changes to one shared Matrix: a drag translates a snapshot taken at
 * touch-down, and a pinch scales that snapshot about the midpoint between the fingers. center then
 * clamps the zoom and shifts the image so it is centered when smaller than the screen and leaves
 * no gap at an edge when larger. initMinScale needs bitmap and displayMetrics set, and shrinks a
 * bitmap wider than the screen to fit its width.
 */
package com.ralvano.lago.app.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.base.BaseActivity;

public class ImageZoomDialog extends BaseActivity implements View.OnTouchListener {
	static final String TAG = ImageZoomDialog.class.getSimpleName();

	// 触屏状态：0 空闲，1 拖动，2 缩放
	int touchMode = 0;
	Matrix matrix = new Matrix();
	/**
	 * Copy of matrix from the start of the current gesture; each move rebuilds matrix from it, so
	 * per-event deltas never pile up.
	 */
	Matrix savedMatrix = new Matrix();
	PointF lastPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger spacing when the pinch began; the pinch scale is the current spacing divided by this.
	 */
	float oldDistance = 1f;
	float minScale;
	DisplayMetrics displayMetrics;

	ImageView imageView;
	ViewSwitcher viewSwitcher;
	Button saveButton;
	Bitmap bitmap;

	/**
	 * Distance between the first two pointers; only meaningful while at least two are down.
	 */
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	final void center() {
		float[] matrixValues = new float[9];
		this.matrix.getValues(matrixValues);
		// 限制缩放范围
		if (this.touchMode == 2) {
			// Below minScale the matrix is replaced by a pure scale, dropping any translation; the
			// shift computed below re-centers it.
			if (matrixValues[0] < this.minScale) {
				this.matrix.setScale(this.minScale, this.minScale);
			}
			// Zooming past 4x reverts to the matrix from the start of the pinch, so the zoom stops
			// at its last allowed step.
			if (matrixValues[0] > (float) 4) {
				this.matrix.set(this.savedMatrix);
			}
		}
		Matrix matrix1 = new Matrix();
		matrix1.set(this.matrix);
		RectF rectf1 = new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
		matrix1.mapRect(rectf1);
		float f4 = 0.0F;
		float f5 = 0.0F;
		float f6 = rectf1.height();
		float f7 = rectf1.width();
		int heigh = this.displayMetrics.heightPixels;
		// Example: on a screen 1920 px high, an image 1000 px tall with top at 100 gets f4 = (1920
		// - 1000) / 2 - 100 = 360, moving its top to 460.
		if (f6 < (float) heigh)
			f4 = ((float) heigh - f6) / 2 - rectf1.top;
		else if (rectf1.top > 0.0F)
			f4 = -rectf1.top;
		else if (rectf1.bottom < (float) heigh) {
			f4 = this.imageView.getHeight() - rectf1.bottom;
		}
		int width = this.displayMetrics.widthPixels;
		// Horizontal rules match the vertical ones: center when narrower than the screen,
		// otherwise close a gap at the left or right edge.
		if (f7 < (float) width)
			f5 = ((float) width - f7) / 2 - rectf1.left;
		else if (rectf1.left > 0.0F)
			f5 = -rectf1.left;
		else if (rectf1.right < (float) width) {
			f5 = (float) width - rectf1.right;
		}
		this.matrix.postTranslate(f5, f4);
	}

	// 图片宽于屏幕时按屏幕宽度缩小
	static void initMinScale(ImageZoomDialog dialog) {
		// Example: a 2160 px wide bitmap on a 1080 px wide screen gives minScale 0.5; any bitmap
		// narrower than the screen gives 1.
		if (dialog.bitmap.getWidth() >= dialog.displayMetrics.widthPixels) {
			dialog.minScale = (float) dialog.displayMetrics.widthPixels / dialog.bitmap.getWidth();
		} else {
			dialog.minScale = 1.0F;
		}
		// The matrix is only ever shrunk here; a minScale of 1 leaves it untouched.
		if (dialog.minScale < 1.0) {
			dialog.matrix.postScale(dialog.minScale, dialog.minScale);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_zoom_dialog);

		// 初始化常用参数
		this.displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		this.imageView = (ImageView) this.findViewById(R.id.imagezoomdialog_image);
		this.imageView.setOnTouchListener(this);
		this.viewSwitcher = (ViewSwitcher) this.findViewById(R.id.imagezoomdialog_view_switcher);
		this.saveButton = (Button) this.findViewById(R.id.btn_save);
		this.saveButton.setOnClickListener(new SaveImageClickListener(this));

		String imageUrl = getIntent().getStringExtra("img_url");
		ZoomImageHandler handler = new ZoomImageHandler(this, getString(R.string.msg_load_image_fail));
		// The image is fetched off the UI thread; the handler carries the result, or the failure
		// message, back.
		new ZoomImageLoadThread(this, imageUrl, handler).start();
	}

	@Override
	protected void onDestroy() {
		// Recycling frees the bitmap's pixel memory at once; clearing the field keeps later code
		// from touching a recycled bitmap.
		if (this.bitmap != null) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
		super.onDestroy();
	}

	/**
	 * 处理缩放、平移
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		ImageView view = (ImageView) v;

		// 通过与运算保留最后八位 MotionEvent.ACTION_MASK = 255
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.savedMatrix.set(this.matrix);
			this.lastPoint.set(event.getX(), event.getY());
			this.touchMode = 1;
			break;
		// 设置多点触摸模式
		case MotionEvent.ACTION_POINTER_DOWN:// 虽然使用&运算符，运算结果为数值，但是可以当作常量来解释
			this.oldDistance = ImageZoomDialog.spacing(event);
			// A pinch starts only if the fingers are more than 10 px apart, which keeps the
			// divisor used for the scale well away from zero.
			if (this.oldDistance > 10f) {
				this.savedMatrix.set(this.matrix);
				midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				this.touchMode = 2;
			}
			break;
		case MotionEvent.ACTION_MOVE:// 移动事件
			if (this.touchMode == 1) { // 单指移动操作，更新布局参数，实现平移
				this.matrix.set(this.savedMatrix);
				// The offset is measured from the touch-down point and applied to the snapshot, so
				// it is the total drag, not the last step.
				this.matrix.postTranslate(event.getX() - this.lastPoint.x, event.getY() - this.lastPoint.y);
			} else if (this.touchMode == 2) {
				// 双指移动操作，更新布局参数，实现缩放
				float f1 = ImageZoomDialog.spacing(event);
				if (f1 > 10.0F) {
					this.matrix.set(this.savedMatrix);
					// Example: fingers that started 200 px apart and are now 300 px apart give a
					// scale of 1.5 relative to the snapshot.
					float scale = f1 / this.oldDistance;
					this.matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		case MotionEvent.ACTION_UP:// 手指离开屏幕后停止拖动
		case MotionEvent.ACTION_POINTER_UP:// 手指抬起，结束当前操作
			// Lifting any finger ends the gesture; a finger still down does not resume dragging
			// until the next ACTION_DOWN.
			this.touchMode = 0;
		}
		view.setImageMatrix(this.matrix);
		this.center();
		return true;
	}

}
