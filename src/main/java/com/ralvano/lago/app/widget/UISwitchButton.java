/*
 * Draws a switch itself: a rounded track, green when checked and light gray when not, and a white
 * bordered circle at the right or left end. Clicks toggle the checked state through
 * CompoundButton, and the button's normal text drawing is skipped.
 */
package com.ralvano.lago.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：圆角滑轨加圆形滑块，点击切换，选中时滑块在右、滑轨为绿色
 */
public class UISwitchButton extends CompoundButton {

	/** 默认宽高(dp) */
	private static final int DEFAULT_WIDTH = 51;
	private static final int DEFAULT_HEIGHT = 31;

	private static final int TRACK_ON_COLOR = 0xFF4CD964;
	private static final int TRACK_OFF_COLOR = 0xFFE5E5E5;
	private static final int THUMB_COLOR = 0xFFFFFFFF;
	private static final int THUMB_BORDER_COLOR = 0xFFCCCCCC;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final RectF trackRect = new RectF();

	public UISwitchButton(Context context) {
		super(context);
		// Clickable, so a click toggles the checked state.
		setClickable(true);
	}

	public UISwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public UISwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// The default of 51x31 dp is 102x62 px at density 2; resolveSize lets an exact or smaller
		// spec override it.
		int width = resolveSize((int) (DEFAULT_WIDTH * density), widthMeasureSpec);
		int height = resolveSize((int) (DEFAULT_HEIGHT * density), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		// Half the height as the corner radius gives the track fully round ends.
		float radius = height / 2f;
		trackRect.set(0, 0, width, height);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(isChecked() ? TRACK_ON_COLOR : TRACK_OFF_COLOR);
		canvas.drawRoundRect(trackRect, radius, radius, paint);

		// The thumb is 2 px smaller than the track's half height, so a thin band of track color
		// shows around it.
		float thumbRadius = radius - 2;
		// The thumb center sits one radius in from the right edge when checked, and from the left
		// edge otherwise.
		float cx = isChecked() ? width - radius : radius;
		paint.setColor(THUMB_COLOR);
		canvas.drawCircle(cx, radius, thumbRadius, paint);
		// The same circle is drawn again as a 1 px stroke to outline the thumb.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(THUMB_BORDER_COLOR);
		canvas.drawCircle(cx, radius, thumbRadius, paint);
	}
}
