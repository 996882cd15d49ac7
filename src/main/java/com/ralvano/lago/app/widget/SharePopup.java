/*
 * Builds a vertical column of themed buttons, one per string, inside a focusable PopupWindow that
 * sits just below an anchor view near the right edge of the screen. The constructor does all the
 * layout and position math once. It captures the anchor's screen position and the horizontal
 * offset at that point, so show() uses those values even if the anchor has moved since. Each
 * button carries its list position as its tag, and this object is the click listener for every
 * button. A click reports that position to the item listener and then closes the popup.
 */
package com.ralvano.lago.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.util.ActivityUtils;

import java.util.List;

/**
 * This class can be use to show a PopupWindow
 * 
 * 
 */
public final class SharePopup implements OnClickListener {

	View anchor;
	/**
	 * This is the left edge that places the popup's right side one margin in from the right edge
	 * of the screen.
	 */
	int offsetX;// x offset
	/**
	 * Holds the anchor's screen coordinates, filled once in the constructor; show() reads only the
	 * y value.
	 */
	int[] location;
	Context context;
	PopupWindow popup;
	List<String> items;
	PopupItemListener listener;
	/**
	 * A style resource id compared against the three theme styles; any other value falls back to
	 * the pink drawables.
	 */
	int theme;

	/**
	 * Builds the popup with one button per item, styled by the given theme.
	 */
	public SharePopup(Context context, View anchor, List<String> items, PopupItemListener listener, int theme) {
		this.items = items;
		this.anchor = anchor;
		this.listener = listener;
		this.context = context;
		this.theme = theme;
		location = new int[2];

		int width = this.context.getResources().getDimensionPixelOffset(R.dimen.popupWindow_width);
		this.anchor.getLocationOnScreen(location);
		View popContent = buildLayout(this.context, this.items, this.theme);
		// The width comes from a dimension resource, so popup.getWidth() below returns that same
		// value.
		popup = new PopupWindow(popContent, width, LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);//设置点击外部PopupWindow消失窗口
		// A background drawable is set so that touches outside the popup can dismiss it.
		popup.setBackgroundDrawable(new BitmapDrawable());

		//获取屏幕宽度，显示view在屏幕中居右的位置
		Display display = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int screenWidth = display.getWidth();
		// Example: a 1080 px screen, a 300 px popup and a 16 px margin give offsetX = 1080 - 300 -
		// 16 = 764.
		offsetX = (int)(screenWidth - popup.getWidth() - this.context.getResources().getDimension(R.dimen.popupWindow_margin));

	}

	/**
	 * 渲染PopupWindow界面
	 */
	private View buildLayout(Context context, List<String> items, int theme) {
		LinearLayout popContent = new LinearLayout(context);
		LayoutParams pcParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popContent.setLayoutParams(pcParams);
		popContent.setOrientation(LinearLayout.VERTICAL);

		// Any theme other than the three listed gets the pink background.
		switch (theme) {
		case R.style.ThemePink:
			popContent.setBackgroundResource(R.drawable.back_popup_more_pink);
			break;
		case R.style.ThemeBlue:
			popContent.setBackgroundResource(R.drawable.back_popup_more_blue);
			break;
		case R.style.ThemeGreen:
			popContent.setBackgroundResource(R.drawable.back_popup_more_green);
			break;
		default:
			popContent.setBackgroundResource(R.drawable.back_popup_more_pink);
			break;
		}

		for (int i = 0; i < items.size(); i++) {
			// 除最后一项外，每个按钮后加一条分隔线
			if (i != (items.size() - 1)) {
				// The items are typed String, so this check only filters null: a null item
				// produces a button with empty text.
				String conent = "";
				if (items.get(i) instanceof String) {
					conent = (String)items.get(i);
				}

				Button btn = buildButton(context, conent, i, theme);
				ImageView dis = new ImageView(context);
				dis.setBackgroundResource(R.drawable.dis_popup_side);
				// The divider fills the popup's width, and its height comes from its drawable.
				LayoutParams disParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				dis.setLayoutParams(disParams);
				popContent.addView(btn);
				popContent.addView(dis);
			} else {
				String conent = "";
				if (items.get(i) instanceof String) {
					conent = (String)items.get(i);
				}
				Button btn = buildButton(context, conent, i, theme);
				popContent.addView(btn);
			}
		}
		return popContent;
	}

	/**
	 * 构造一个Button
	 */
	private Button buildButton(Context context, String conent, int i, int theme) {
		float density = ActivityUtils.getDensity(context);
		Button btn = new Button(context);
		btn.setText(conent);
		btn.setTextColor(context.getResources().getColor(R.color.white));
		// The tag holds the index as an Integer; onClick converts it back through toString and
		// parseInt.
		btn.setTag(i);
		// Padding is in raw pixels, while the height below scales 60 dp by screen density; for
		// example, a density of 2.0 gives 120 px.
		btn.setPadding(20, 25, 20, 25);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, (int)(density * 60));
		btn.setLayoutParams(params);
		switch (theme) {
		case R.style.ThemePink:
			btn.setBackgroundResource(R.drawable.share_item_btn_pink);
			break;
		case R.style.ThemeBlue:
			btn.setBackgroundResource(R.drawable.share_item_btn_blue);
			break;
		case R.style.ThemeGreen:
			btn.setBackgroundResource(R.drawable.share_item_btn_green);
			break;
		default:
			btn.setBackgroundResource(R.drawable.share_item_btn_pink);
			break;
		}
		// This popup handles every button's click, and tells the buttons apart by their tags.
		btn.setOnClickListener(this);
		return btn;
	}

	/**
	 * Shows the popup below the anchor view, aligned to the right of the screen.
	 */
	public final void show() {
		// Uses absolute screen coordinates. The y position is the anchor's top captured at
		// construction, plus its current height, plus 10 px.
		popup.showAtLocation(anchor, Gravity.NO_GRAVITY, offsetX, location[1] + anchor.getHeight() + 10);
	}

	/**
	 * 隐藏
	 */
	public final void dismiss() {
		popup.dismiss();
	}

	/**
	 * Check if the popup is visible.
	 * 
	 * @return <code>true</code> if visible, <code>false</code> otherwise.
	 */
	public final boolean isShowing() {
		return popup.isShowing();
	}

	@Override
	public final void onClick(View v) {
		// The item listener runs first and the popup closes after, so the listener sees the popup
		// still showing.
		listener.onItemSelected(Integer.parseInt(v.getTag().toString()));
		popup.dismiss();
	}
}
