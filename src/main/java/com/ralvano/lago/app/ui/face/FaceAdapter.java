/*
 * Supplies one page of the emoji grid. The constructor copies this page's slice of the emoji
 * resource ids, in getEmojiMap's value order. getCount always reports pageLimit + 1 cells, and
 * getView draws each cell as an ImageView, reused when convertView is one.
 */
package com.ralvano.lago.app.ui.face;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvano.lago.app.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页表情的网格：AppContext.pageLimit个表情（AppContext.getEmojiMap的顺序），
 * 最后一格（位置pageLimit）是删除键；表情不满一页时空出中间的格子
 */
public class FaceAdapter extends BaseAdapter {

	/** 表情的大小(dp) */
	private static final int FACE_SIZE = 32;

	private final Context context;

	/** 本页表情的资源id */
	private final List<Integer> faces = new ArrayList<Integer>();

	public FaceAdapter(AppContext appContext, Context context, int page) {
		this.context = context;
		List<Integer> all = new ArrayList<Integer>(appContext.getEmojiMap().values());
		// If pageLimit were 20 with 45 emojis, page 2 gives start 40 and end 45, so five faces; a
		// page past the end gives start >= end and an empty page.
		int start = page * AppContext.pageLimit;
		int end = Math.min(start + AppContext.pageLimit, all.size());
		for (int i = start; i < end; i++) {
			faces.add(all.get(i));
		}
	}

	@Override
	public int getCount() {
		// The count is fixed so that the delete key stays in the last cell even on a short page.
		return AppContext.pageLimit + 1;
	}

	@Override
	public Object getItem(int position) {
		// Both the blank cells and the delete cell return null, because faces holds only this
		// page's ids.
		return position < faces.size() ? faces.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			// Converts dp to pixels: at density 2.0 the size is 32 × 2.0 = 64 px, and the cast
			// truncates any fraction.
			int size = (int) (FACE_SIZE * context.getResources().getDisplayMetrics().density);
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		if (position == AppContext.pageLimit) {
			imageView.setImageResource(android.R.drawable.ic_input_delete);
		} else if (position < faces.size()) {
			imageView.setImageResource(faces.get(position));
		} else {
			// The drawable is cleared because a recycled view may still show an emoji from another
			// position.
			imageView.setImageDrawable(null);
		}
		return imageView;
	}
}
