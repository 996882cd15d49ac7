/*
 * Bottom menu overlay. A dimming mask fills the whole layout, and an inflated menu bar with a
 * start button and four item views sits above it. showMenu and hideMenu switch the mask and menu
 * visibility together and keep menuOpen and the start icon in step. Item clicks are wired only
 * once setOnMenuItemClickListener is called, and each listener gets its array index.
 */
package com.ralvano.lago.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralvano.lago.app.R;

public class BottomView extends RelativeLayout {
	boolean menuOpen = false;
	public int duration = 300;
	ImageView startButton;
	ImageView startBgView;
	LinearLayout menuLayout;
	View[] menuItems;
	private View maskView;

	public BottomView(Context context) {
		super(context);
		init(context);
	}

	public BottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void updateStartIcon(boolean isOpen) {
		if (isOpen) {
			startButton.setImageResource(R.drawable.bottom_menu_start_normal_add);
		} else {
			startButton.setImageResource(R.drawable.bottom_menu_start_pressed_add);
		}
	}

	private void init(Context context) {
		// 添加Mask，打开菜单以后，将屏幕变暗
		maskView = new View(getContext());
		// Black mask at 150/255 alpha. It stays GONE while the menu is closed, so it neither dims
		// the screen nor receives touches.
		maskView.setBackgroundColor(Color.argb(150, 0, 0, 0));
		RelativeLayout.LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Added before the inflated root, so it is drawn beneath the menu bar and the bar stays
		// tappable above the dim layer.
		addView(maskView, params);
		maskView.setVisibility(View.GONE);
		// 点击其它View时，隐藏菜单
		maskView.setOnTouchListener(new MaskTouchListener(this));

		View rootView = LayoutInflater.from(context).inflate(
				R.layout.bottom_view, null);
		menuLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom_view);
		// INVISIBLE rather than GONE, so the menu bar keeps its layout space while hidden.
		menuLayout.setVisibility(View.INVISIBLE);
		startBgView = (ImageView) rootView
				.findViewById(R.id.iv_bottom_menu_start_bg);
		startButton = (ImageView) rootView
				.findViewById(R.id.iv_bottom_menu_start);
		// The order here is fixed, and setOnMenuItemClickListener passes these positions, 0 to 3,
		// as the item indices.
		menuItems = new View[4];
		menuItems[0] = rootView.findViewById(R.id.iv_bottom_menu_create_lago);
		menuItems[1] = rootView.findViewById(R.id.iv_bottom_menu_lago_box);
		menuItems[2] = rootView.findViewById(R.id.iv_bottom_menu_create_dingdong);
		menuItems[3] = rootView.findViewById(R.id.iv_bottom_menu_mood);
		addView(rootView);
		startBgView.setOnClickListener(new StartButtonClickListener(this));
	}

	protected final void showMenu() {
		maskView.setVisibility(View.VISIBLE);
		menuLayout.setVisibility(View.VISIBLE);
		menuOpen = true;
		updateStartIcon(!menuOpen);
	}

	protected final void hideMenu() {
		maskView.setVisibility(View.GONE);
		menuLayout.setVisibility(View.INVISIBLE);
		menuOpen = false;
		updateStartIcon(!menuOpen);
	}

	public final void setOnMenuItemClickListener(PopupItemListener listener) {
		for (int i = 0; i < menuItems.length; i++) {
			View menuItem = menuItems[i];
			menuItem.setOnClickListener(new MenuItemClickListener(this,
					listener, menuItem, i));
		}
	}
}
