/*
 * Draws the image as a filled circle: the bitmap is scaled to cover the diameter, centered by a
 * shader matrix and clamped at its edges. An optional stroke ring sits inside the circle.
 * ImageView's own drawing is replaced entirely, and drawables without an intrinsic size draw
 * nothing.
 */
package com.ralvano.lago.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：图片按中心裁成正方形后画在内切圆里，可带一圈边框
 */
public class RoundImageView extends ImageView {

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Matrix shaderMatrix = new Matrix();

	/** 边框颜色 */
	private int borderColor;

	/** 边框宽度(dp)，0为无边框 */
	private int borderWidth;

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置边框
	 * @param color 颜色
	 * @param width 宽度(dp)，0去掉边框
	 */
	public void setBorder(int color, int width) {
		this.borderColor = color;
		this.borderWidth = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmap(getDrawable());
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Nothing is drawn without a bitmap or with no room left inside the padding.
		if (bitmap == null || width <= 0 || height <= 0) {
			return;
		}
		// Example: a content area of 100x80 gives a radius of 40 centered in it.
		float radius = Math.min(width, height) / 2f;
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;

		// 按中心裁剪缩放到直径大小
		float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
		// The scale fits the bitmap's shorter side to the diameter. A 200x300 bitmap with an 80 px
		// diameter scales by 0.4 to 80x120, and the translate centers it, so 20 px above and below
		// fall outside the circle.
		shaderMatrix.reset();
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, bitmapPaint);

		if (borderWidth > 0) {
			// Converts the dp width to pixels, e.g. 2 dp at density 3 gives a 6 px stroke.
			float stroke = borderWidth * getResources().getDisplayMetrics().density;
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setColor(borderColor);
			borderPaint.setStrokeWidth(stroke);
			// The stroke is centered on its path, so the radius is inset by half the stroke to
			// keep the ring inside the image circle.
			canvas.drawCircle(cx, cy, radius - stroke / 2f, borderPaint);
		}
	}

	private static Bitmap getBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			// BitmapDrawable already holds a bitmap, so it is used directly.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		// Drawables without an intrinsic size, such as plain colors, give no bitmap, so onDraw
		// draws nothing for them.
		if (w <= 0 || h <= 0) {
			return null;
		}
		// Any other drawable is rendered into a new bitmap at its intrinsic size on every draw.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
