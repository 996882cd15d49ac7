/*
 * ScrollView whose single child can be dragged past the top or bottom edge at half the finger's
 * speed and springs back on release. While a move happens at either edge, the child is shifted
 * with layout() and its original bounds are saved once in originalRect. On ACTION_UP those bounds
 * are animated back and restored, and the rect is emptied.
 */
package com.ralvano.lago.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {

	private View content; // 唯一的子布局
	private float lastY; // 最后一次焦点Y坐标
	private Rect originalRect = new Rect();
	private boolean isMoving = false;

	public BounceScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			// 获得唯一子控件的引用
			content = getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (content != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				float exactY = ev.getY();
				int deltaY = (int) (lastY - exactY);
				if (!isMoving) {
					// The first move after a release has no valid lastY, so its delta is forced to
					// 0 to avoid a jump.
					deltaY = 0;
				}
				lastY = exactY;
				// Largest scroll position. For example, a 1200 px child in an 800 px view can
				// scroll to 400, which counts as the bottom edge.
				int menuScrollTop = content.getMeasuredHeight() - getHeight();
				int scrollTop = getScrollY();
				// 当滚动条处于scrollView拉动到顶或者底端时
				boolean isPulledToCorner = scrollTop == 0
						|| scrollTop == menuScrollTop;
				if (!isPulledToCorner) {
				} else {
					// 保存，回弹时恢复
					if (originalRect.isEmpty()) {
						originalRect.set(content.getLeft(), content.getTop(),
								content.getRight(), content.getBottom());
					}
					content.layout(content.getLeft(), content.getTop()
							- deltaY / 2, content.getRight(),
							content.getBottom() - deltaY / 2);
				}
				isMoving = true;
				break;
			case MotionEvent.ACTION_UP:
				if (!originalRect.isEmpty()) {
					TranslateAnimation ta = new TranslateAnimation(0, 0,
							content.getTop(), originalRect.top);
					ta.setDuration(200);
					content.startAnimation(ta);
					content.layout(originalRect.left, originalRect.top,
							originalRect.right, originalRect.bottom);
					originalRect.setEmpty();
				}
				isMoving = false;
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
