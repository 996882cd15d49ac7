/*
 * A FrameLayout that lays a pinned section header over an inner pull-to-refresh list. The caller's
 * StickyHeaderAdapter is wrapped in SectionAdapter, which puts each section's header above that
 * section's first row inside one vertical LinearLayout. Every scroll of the inner list comes back
 * through onListScroll to updateStickyHeader. That method takes the header of the first visible
 * row, reuses or replaces the pinned view, and shifts it up by however far the next section's
 * start row pushes into it. Any data change hides the pinned header and clears its cached id, so
 * the next scroll fetches it again.
 */
package com.ralvano.lago.app.widget.sticky;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 段头悬停的下拉刷新列表。每段第一项的上面显示该段的头部；段头滚出顶部后悬停在列表顶端，
 * 下一段的头部到达时把它顶上去。没有项时只显示第一段的头部。
 */
public class StickyListHeadersListView extends FrameLayout {

	/** 里面的下拉刷新列表 */
	private PullToRefreshWrapperList list;

	/** 列表的Adapter */
	private StickyHeaderAdapter adapter;

	/** 调用者的滚动监听 */
	private AbsListView.OnScrollListener scrollListener;

	/** 悬停的头部 */
	private View stickyHeader;

	/** 悬停头部的id */
	private Long stickyHeaderId;

	/**
	 * Registered only on the caller's adapter. A change or invalidation drops the cached header
	 * id, so even an unchanged position gets a freshly fetched header.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			clearStickyHeader();
		}

		@Override
		public void onInvalidated() {
			clearStickyHeader();
		}
	};

	public StickyListHeadersListView(Context context) {
		super(context);
		init(context);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The list is added first, so a pinned header added later by updateStickyHeader is drawn above
	 * it in FrameLayout's child order.
	 */
	private void init(Context context) {
		list = new PullToRefreshWrapperList(context, this);
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 获取里面的下拉刷新列表
	 * @return 列表
	 */
	public final PullToRefreshWrapperList a() {
		return list;
	}

	/**
	 * 加列表头
	 * @param header 头
	 */
	public final void a(View header) {
		list.addHeaderView(header);
	}

	/**
	 * 加列表尾
	 * @param footer 尾
	 */
	public final void b(View footer) {
		list.addFooterView(footer);
	}

	/**
	 * 设置分隔线
	 * @param divider 分隔线
	 */
	public final void a(Drawable divider) {
		list.setDivider(divider);
	}

	/**
	 * 设置Adapter
	 * @param adapter 带段头的Adapter
	 */
	public final void a(StickyHeaderAdapter adapter) {
		// The observer is unregistered from the old adapter before the swap, so the old adapter's
		// changes no longer clear the new adapter's pinned header.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		// This runs before the null check, so an old header never stays visible over new or absent
		// data.
		clearStickyHeader();
		if (adapter == null) {
			list.setAdapter(null);
			return;
		}
		// The list also observes the wrapped adapter, because SectionAdapter forwards its register
		// calls. Both the pinned header and the rows therefore react to one notifyDataSetChanged.
		adapter.registerDataSetObserver(dataObserver);
		list.setAdapter(new SectionAdapter(adapter));
	}

	/**
	 * 设置项点击监听，位置含列表头
	 * @param listener 监听
	 */
	public final void a(AdapterView.OnItemClickListener listener) {
		list.setOnItemClickListener(listener);
	}

	/**
	 * 设置滚动监听，回调里的AbsListView是里面的列表
	 * @param listener 监听
	 */
	public final void a(AbsListView.OnScrollListener listener) {
		this.scrollListener = listener;
	}

	/**
	 * The header is moved before the caller's listener runs, so the listener sees the header
	 * already in place for this scroll position.
	 */
	final void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		updateStickyHeader(firstVisibleItem);
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	final void onListScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	private void clearStickyHeader() {
		// 列表布局时的滚动回调也会调到这里，只隐藏不移除，免得本View布局子View时少了一个
		if (stickyHeader != null) {
			stickyHeader.setVisibility(View.GONE);
		}
		stickyHeaderId = null;
	}

	/**
	 * 按第一个可见项更新悬停的头部
	 * @param firstVisibleItem 列表第一个可见位置(含列表头)
	 */
	private void updateStickyHeader(int firstVisibleItem) {
		int count = adapter == null ? 0 : adapter.getCount();
		// This turns a list position into an adapter position by removing the list's header views.
		// For example, with two header views, first visible item 2 gives adapter position 0.
		int position = firstVisibleItem - list.getHeaderViewsCount();
		View firstChild = list.getChildAt(0);
		// 列表头还在顶部、没有数据，或者本段头部还整个显示在第一项里时不悬停
		if (position < 0 || position >= count || firstChild == null
				|| (isSectionStart(position) && firstChild.getTop() >= 0)) {
			clearStickyHeader();
			return;
		}
		long headerId = adapter.getHeaderId(position);
		// The header view is fetched only when the section changes. The current pinned view is
		// passed as convertView, and if the adapter returns a different view, the old one is
		// removed and the new one is added at the top with wrap-content height.
		if (stickyHeaderId == null || stickyHeaderId.longValue() != headerId) {
			View header = adapter.getHeaderView(position, stickyHeader, this);
			if (header != stickyHeader) {
				if (stickyHeader != null) {
					removeView(stickyHeader);
				}
				stickyHeader = header;
				addView(stickyHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			stickyHeaderId = headerId;
			stickyHeader.setVisibility(View.VISIBLE);
		}

		// 下一段的头部到达时把悬停的头部顶上去
		int offset = 0;
		// The height is 0 until the pinned header has been laid out. Until then, no push-up
		// applies for next rows whose top is at or below 0.
		int headerHeight = stickyHeader.getHeight();
		// Visible child i is treated as adapter position position + i. The scan stops at the first
		// section start or at the end of data. Example: header height 40 and next start row top 25
		// give offset -15, so the header is drawn 15px higher. A top of 40 or more leaves the
		// offset at 0.
		for (int i = 1; i < list.getChildCount(); i++) {
			int next = position + i;
			if (next >= count) {
				break;
			}
			if (isSectionStart(next)) {
				int top = list.getChildAt(i).getTop();
				if (top < headerHeight) {
					offset = top - headerHeight;
				}
				break;
			}
		}
		// The translation is set on every pass, so it returns to 0 once no section start is close.
		stickyHeader.setTranslationY(offset);
	}

	private boolean isSectionStart(int position) {
		// Adjacent positions with equal header ids form one section, and position 0 always starts
		// one. The caller must have a non-null adapter.
		return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
	}

	/**
	 * 把每段第一项和段头一起放进一个竖排的LinearLayout
	 */
	private final class SectionAdapter extends BaseAdapter {

		private final StickyHeaderAdapter wrapped;

		SectionAdapter(StickyHeaderAdapter wrapped) {
			this.wrapped = wrapped;
		}

		@Override
		public int getCount() {
			// 没有项时也留一行，只放段头
			return Math.max(1, wrapped.getCount());
		}

		@Override
		public Object getItem(int position) {
			return wrapped.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return wrapped.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return wrapped.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return wrapped.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			// 只有段头的那一行不拿去复用
			return wrapped.isEmpty() ? IGNORE_ITEM_VIEW_TYPE : wrapped.getItemViewType(position);
		}

		@Override
		public boolean isEnabled(int position) {
			// 只有段头的那一行不是项，点了不算
			return !wrapped.isEmpty() && wrapped.isEnabled(position);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return !wrapped.isEmpty() && wrapped.areAllItemsEnabled();
		}

		/**
		 * The observer is kept on this adapter's own list and also added to the wrapped adapter,
		 * so the wrapped adapter's notifications reach the list directly.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
			wrapped.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			super.unregisterDataSetObserver(observer);
			wrapped.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout wrapper;
			View convertItem = null;
			// A wrapper is reused only if its tag is this SectionAdapter instance, so rows built
			// for an earlier adapter are rebuilt. The wrapper's last child is the old item view,
			// handed on as convertView before the wrapper is emptied.
			if (convertView instanceof LinearLayout && convertView.getTag() == this) {
				wrapper = (LinearLayout) convertView;
				convertItem = wrapper.getChildAt(wrapper.getChildCount() - 1);
				wrapper.removeAllViews();
			} else {
				wrapper = new LinearLayout(getContext());
				wrapper.setOrientation(LinearLayout.VERTICAL);
				wrapper.setTag(this);
			}
			// When the data is empty, the single row is position 0, which is a section start, so
			// the row holds only the first header.
			if (isSectionStart(position)) {
				// Headers are always requested with a null convertView, so inline headers are
				// never recycled.
				View header = wrapped.getHeaderView(position, null, wrapper);
				detach(header);
				wrapper.addView(header, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			if (wrapped.isEmpty()) {
				return wrapper;
			}
			View item = wrapped.getView(position, convertItem, wrapper);
			detach(item);
			wrapper.addView(item, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			return wrapper;
		}

		/**
		 * Android's addView throws if the child already has a parent. A view the adapter returns
		 * still attached elsewhere is removed from that parent first.
		 */
		private void detach(View view) {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
	}
}
