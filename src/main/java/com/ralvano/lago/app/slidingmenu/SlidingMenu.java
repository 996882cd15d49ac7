/*
 * Lays out a menu underneath a full-width content view and opens the menu by moving the content
 * right by the menu width, which is the view width less 20%. Opening and closing go through
 * slideTo, with menuShowing set to the target state and offset animated toward it. A horizontal
 * drag moves the content directly, then settles it by fling speed or position. setOffset is the
 * one place that moves the content and toggles the menu's visibility.
 */
package com.ralvano.lago.app.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左侧滑动菜单：菜单在下层靠左，内容在上层；打开时内容右移露出菜单，
 * 内容左边留出behindOffset宽度。横向拖动可打开或关闭，菜单打开时点内容关闭菜单。
 */
public class SlidingMenu extends ViewGroup {

	/** 动画时长(ms) */
	private static final int DURATION = 250;

	/** 菜单打开时内容露出的宽度占屏宽的比例 */
	private static final float BEHIND_OFFSET_RATIO = 0.2f;

	/** 快速滑动判定速度(dp/s) */
	private static final int MIN_FLING_VELOCITY = 400;

	private View menu;

	private View content;

	/** 菜单是否打开（动画的目标状态） */
	private boolean menuShowing;

	/** 内容当前右移的距离 */
	private float offset;

	private ValueAnimator animator;

	private final int touchSlop;

	private float downX;
	private float downY;
	private float lastX;
	private boolean dragging;
	private VelocityTracker velocityTracker;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * 设置菜单View
	 * @param view 菜单
	 */
	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		// Index 0 puts the menu below the content in drawing order, so the content covers it until
		// it is moved aside.
		addView(menu, 0);
		menu.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
	}

	public View getMenu() {
		return menu;
	}

	/**
	 * 设置内容View
	 * @param view 内容
	 */
	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(content);
		// A content view set later starts at the current offset, open or closed.
		content.setTranslationX(offset);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		showMenu(true);
	}

	public void showMenu(boolean animate) {
		menuShowing = true;
		// Before layout the width is 0, so the target is 0; onLayout then moves the content to the
		// real menu width while menuShowing is true.
		slideTo(getMenuWidth(), animate);
	}

	public void showContent() {
		showContent(true);
	}

	public void showContent(boolean animate) {
		menuShowing = false;
		slideTo(0, animate);
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private int getMenuWidth() {
		// With width 1080 the exposed strip is 216 px, leaving a menu width of 864.
		return getWidth() - (int) (getWidth() * BEHIND_OFFSET_RATIO);
	}

	private void setOffset(float value) {
		offset = value;
		if (content != null) {
			content.setTranslationX(offset);
		}
		if (menu != null) {
			// The menu stays visible during a closing slide because offset is still above 0; it is
			// hidden only once offset reaches 0 with the menu closed.
			menu.setVisibility(offset > 0 || menuShowing ? View.VISIBLE : View.INVISIBLE);
		}
	}

	private void slideTo(float target, boolean animate) {
		if (animator != null) {
			// A running slide is stopped first so two animators never write offset at once; its
			// end listener sees the cancel and does not jump to its own target.
			animator.cancel();
		}
		// With no width there is nothing to animate, so the offset jumps straight to the target.
		if (!animate || getWidth() == 0) {
			setOffset(target);
			return;
		}
		animator = ValueAnimator.ofFloat(offset, target);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		final float end = target;
		animator.addListener(new AnimatorListenerAdapter() {
			private boolean canceled;

			@Override
			public void onAnimationCancel(Animator animation) {
				canceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// A cancelled animator still fires onAnimationEnd, so the flag keeps a replaced
				// slide from snapping the offset to its old end.
				if (!canceled) {
					setOffset(end);
				}
			}
		});
		animator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int menuWidth = width - (int) (width * BEHIND_OFFSET_RATIO);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (menu != null) {
			// The menu is measured to the open width and the content to the full width, both at
			// the full height.
			menu.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY), heightSpec);
		}
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		if (menu != null) {
			menu.layout(0, 0, menu.getMeasuredWidth(), height);
		}
		if (content != null) {
			content.layout(0, 0, width, height);
		}
		// 打开状态下尺寸变化时内容跟着菜单宽度
		if (menuShowing && (animator == null || !animator.isRunning())) {
			setOffset(getMenuWidth());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Resets the drag state for each new gesture, so a drag never carries over from the
			// previous one.
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// 菜单打开时点到内容上由本View处理（关闭菜单）
			return menuShowing && downX >= offset;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			// A move is taken over only when it passes the touch slop, is more horizontal than
			// vertical, and goes the way that changes state: right to open, left to close. With a
			// slop of 16, dx 30 and dy 10 on a closed menu qualifies.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
					&& (menuShowing ? dx < 0 : dx > 0)) {
				dragging = true;
				lastX = ev.getX();
				if (getParent() != null) {
					// Keeps ancestors such as a scroll view from taking the drag once it is
					// claimed.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// 没有子View接下按下事件时也要接着收拖动，才能从空白处拖开菜单
			return !menuShowing || downX >= offset;
		case MotionEvent.ACTION_MOVE:
			// When the drag starts here rather than through interception, lastX is reset at the
			// slop crossing, so the content does not jump by the slop distance.
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				lastX = ev.getX();
			}
			if (dragging) {
				if (animator != null) {
					animator.cancel();
				}
				float next = offset + ev.getX() - lastX;
				// The offset follows the finger by the change since the last move and is clamped
				// between 0 and the menu width.
				setOffset(Math.max(0, Math.min(getMenuWidth(), next)));
				lastX = ev.getX();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getXVelocity();
				// The fling threshold is 400 dp/s in pixels, for example 1200 px/s at density 3;
				// faster rightward motion opens the menu and faster leftward motion closes it.
				float minVelocity = MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density;
				if (velocity > minVelocity) {
					showMenu();
				} else if (velocity < -minVelocity) {
					showContent();
				} else if (offset > getMenuWidth() / 2) {
					showMenu();
				} else {
					showContent();
				}
			} else if (menuShowing && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				showContent();
			}
			dragging = false;
			// The tracker is recycled at the end of each gesture and obtained again on the next
			// event.
			velocityTracker.recycle();
			velocityTracker = null;
			return true;
		default:
			return true;
		}
	}
}
