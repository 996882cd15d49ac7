/*
 * Vertical index bar for a sectioned list. Twenty-eight slots (a search slot, A to Z and '#') are
 * drawn in equal-height cells. Touching a cell shows its letter in a hint view and jumps the list
 * to that section. setListView and setHintView must be called before touches arrive, because
 * onTouchEvent uses both.
 */
package com.ralvano.lago.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ralvano.lago.app.R;

public class CountryCodeSideBar extends View {

	private SectionIndexer indexer = null; // 通过AdapterView获取SectionIndexer
	private char[] letters; // 选项
	/**
	 * Any value other than 2 draws the search bitmap in slot 0, and nothing in this class changes
	 * it from 1.
	 */
	private int state = 1; // 标记位，2：隐藏搜索图标
	private int textColor = 0xFF858C94; // 字体颜色
	Bitmap searchIcon;

	private ListView listView; // 通过AdapterView获取
	private TextView hintView;

	public CountryCodeSideBar(Context context) {
		super(context);
		init();
	}

	public CountryCodeSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CountryCodeSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		char[] letters = { '!', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
				'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
				'V', 'W', 'X', 'Y', 'Z', '#' };
		this.letters = letters;
		searchIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.contact_scroll_bar_search_icon);
	}

	public final void setListView(ListView listView) {
		this.listView = listView;
		// The list's adapter must already be a HeaderViewListAdapter around a SectionIndexer,
		// or these casts throw, so call this after the adapter is set.
		indexer = (SectionIndexer) ((HeaderViewListAdapter) this.listView
				.getAdapter()).getWrappedAdapter();
	}

	public final void setHintView(TextView hintView) {
		this.hintView = hintView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(textColor);
		paint.setTextSize(12);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		float widthCenter = getMeasuredWidth() / 2;
		if (letters.length > 0) {
			// Cell height uses integer division, e.g. 560 / 28 = 20 px. Each letter is drawn with
			// its baseline on its cell's bottom edge.
			float height = getMeasuredHeight() / letters.length;
			for (int i = 0; i < letters.length; i++) {
				if (i == 0 && state != 2) {
					// 用图片代替第一个元素
					canvas.drawBitmap(searchIcon, widthCenter - 7,
							(i + 1) * height - height / 2, paint);
					continue;
				}
				canvas.drawText(String.valueOf(letters[i]), widthCenter,
						(i + 1) * height, paint);
			}
		}
		invalidate();
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// 通过当前event的y方向的位置比上控件的高度，计算所占百分比%，乘以总的选项数，可以得到目标下标
		int i = (int) event.getY();
		// Uses the same cell height as onDraw: with a 560 px height, y = 95 gives 95 / 20 = 4, the
		// letter 'D'. Touches dragged outside the view are clamped to the first or last slot.
		int idx = i / (getMeasuredHeight() / letters.length);
		if (idx >= letters.length) {
			idx = letters.length - 1;
		} else if (idx < 0) {
			idx = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			setBackgroundResource(R.drawable.contact_scrollbar_bg);
			hintView.setVisibility(View.VISIBLE);
			if (idx == 0) {
				hintView.setText("Search");
				hintView.setTextSize(16);
			} else {
				hintView.setText(String.valueOf(letters[idx]));
				hintView.setTextSize(34);
			}
			if (indexer == null)
				indexer = (SectionIndexer) listView.getAdapter();
			// The letter's char value itself is passed as the section. A result of -1 leaves the
			// list where it is and skips the rest of the handling.
			int position = indexer.getPositionForSection(letters[idx]);
			if (position == -1) {
				return true;
			}
			// 设置当前listView显示到相应的位置
			listView.setSelection(position);
		} else {
			// 隐藏hintView
			hintView.setVisibility(View.INVISIBLE);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// 去掉背景选择显示
			setBackgroundDrawable(new ColorDrawable(0));
		}
		return true;
	}
}
