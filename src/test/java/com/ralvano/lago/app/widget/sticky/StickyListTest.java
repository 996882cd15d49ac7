/*
 * Robolectric tests that lay the list out over a 30-row sectioned adapter in a 300x400 activity,
 * scroll it to given rows and pixel offsets, and check the text and the translation of the list's
 * second child. They also check how many times a drag down from the top calls a LoadMoreListener.
 * The shown, scrollTo and pull helpers each idle the main looper before returning, so queued
 * layout passes have run before any assertion reads a child view.
 */
package com.ralvano.lago.app.widget.sticky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sectioned pull-to-refresh list of the mood and lago detail screens. */
@RunWith(RobolectricTestRunner.class)
public class StickyListTest {

    /** Three sections ("A", "B", "C") of ten 40px rows, 30px section headers. */
    static class Sections extends BaseAdapter implements StickyHeaderAdapter {
        /**
         * With getHeaderId as position / 10, the 30 rows form three sections of ten: rows 0-9 give
         * 0, rows 10-19 give 1 and rows 20-29 give 2 (row 13 gives 1).
         */
        public int getCount() { return 30; }
        public Object getItem(int position) { return position; }
        public long getItemId(int position) { return position; }
        public long getHeaderId(int position) { return position / 10; }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only when it is a TextView, because both getView and
            // getHeaderView cast it; anything else gets a new TextView from the parent's context.
            TextView v = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            v.setText("row " + position);
            v.setHeight(40);
            return v;
        }

        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            TextView v = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            // The letter comes from position / 10 added to 'A', so position 13 gives 'A' + 1,
            // which is "B".
            v.setText(String.valueOf((char) ('A' + position / 10)));
            v.setHeight(30);
            return v;
        }
    }

    static String sticky(StickyListHeadersListView list) {
        // A missing child and a child that is not VISIBLE both give null, so assertNull covers
        // either case; otherwise child 1 is cast to TextView and its text is returned.
        View v = list.getChildAt(1);
        return v == null || v.getVisibility() != View.VISIBLE ? null : ((TextView) v).getText().toString();
    }

    static StickyListHeadersListView shown(Activity a) {
        StickyListHeadersListView list = new StickyListHeadersListView(a);
        // A fixed 300x400 size keeps the number of laid-out rows the same on every run, so the
        // pixel offsets asserted below stay stable.
        a.setContentView(list, new ViewGroup.LayoutParams(300, 400));
        list.a(new Sections());
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static void scrollTo(StickyListHeadersListView list, int position, int top) {
        // The view's getHeaderViewsCount is added so that position counts adapter rows only: with
        // one header view, row 4 becomes selection 5.
        list.a().setSelectionFromTop(position + list.a().getHeaderViewsCount(), top);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stickyHeaderFollowsTheFirstVisibleSectionAndPullAsksForMore() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        StickyListHeadersListView list = shown(a);
        final int[] asked = new int[1];
        list.a().a(new LoadMoreListener() {
            public void onRefresh() { asked[0]++; }
        });
        assertNull(sticky(list));         // section A's header is still in its first row
        // Row 4 sits 5px above the top, so section A's own header row is already scrolled out of
        // view.
        scrollTo(list, 4, -5);
        assertEquals("A", sticky(list));
        scrollTo(list, 13, -5);
        assertEquals("B", sticky(list));

        scrollTo(list, 0, 0);
        assertNull(sticky(list));
        // Fifteen 20px steps drag the list 300px down from its top.
        pull(list, 15);
        assertEquals(1, asked[0]);
    }

    /** Drags the list down from its top by steps of 20px and lets go. */
    static void pull(StickyListHeadersListView list, int steps) {
        long t = SystemClock.uptimeMillis();
        View inner = list.a();
        // The gesture starts at y = 10, each move is 20px lower and 50ms later (y = 30, 50, ...),
        // and the release comes at the last move's position.
        inner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= steps; i++) {
            inner.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 100, 10 + i * 20, 0));
        }
        inner.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 50 + 50, MotionEvent.ACTION_UP, 100, 10 + steps * 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nextHeaderPushesTheStickyOneAndPullsWaitForTheRefreshToEnd() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        StickyListHeadersListView list = shown(a);
        final int[] asked = new int[1];
        list.a().a(new LoadMoreListener() {
            public void onRefresh() { asked[0]++; }
        });
        final int[] scrolled = new int[1];
        // Only the first visible position is kept, so the assertion below can check the scroll
        // position after the last scrollTo.
        list.a(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) { }
            public void onScroll(AbsListView view, int first, int visible, int total) { scrolled[0] = first; }
        });
        scrollTo(list, 5, -5);    // the sticky header appears, and is laid out on the next pass
        scrollTo(list, 8, -5);
        scrollTo(list, 9, -15);   // section B's header starts below row 9 at 26px (1px divider)
        assertEquals("A", sticky(list));
        // The first visible position counts the view's header views, so the count is added to row
        // 9.
        assertEquals(9 + list.a().getHeaderViewsCount(), scrolled[0]);
        assertEquals(26, list.a().getChildAt(1).getTop());
        // The expected translation is the next header's top minus the 30px header height: 26 - 30
        // = -4.
        assertEquals(26 - 30, list.getChildAt(1).getTranslationY(), 0.5f);   // pushed up by 4px

        scrollTo(list, 0, 0);
        // A single 20px step ends the drag at y = 30, and the assertion expects no onRefresh call.
        pull(list, 1);            // too short a pull
        assertEquals(0, asked[0]);
        pull(list, 15);
        pull(list, 15);           // still refreshing: not asked again
        assertEquals(1, asked[0]);
        // After this call, the next 15-step pull raises the count to 2, unlike the pull just
        // before it.
        list.a().a("刚刚");
        pull(list, 15);
        assertEquals(2, asked[0]);
    }
}
