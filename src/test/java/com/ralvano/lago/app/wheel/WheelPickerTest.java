/*
 * Drives the birthday screen's month and day wheels with synthetic touches under Robolectric and
 * checks the selected item, the values an added listener receives, and how many days the day wheel
 * offers. drag sends a down, ten evenly spaced moves and an up, then pumps the main looper so the
 * wheel's scrolling finishes before anything is asserted. Each test builds its own activity, so
 * the month wheel starts at index 0 with 31 days on the day wheel.
 */
package com.ralvano.lago.app.wheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.ui.person.ChangeBirthday;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The birthday picker's wheels: dragging one picks an item and tells its listeners. */
@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest {

    /** Drags the wheel by dy pixels, then lets its fling and justify run to the end. */
    static void drag(WheelView wheel, int dy) {
        // Every event shares t as its down time; event times rise 100 ms per move, and the up
        // comes 1000 ms after the last move.
        long t = SystemClock.uptimeMillis();
        // Touches start at the wheel's centre; dy is split into ten equal steps, so the last move
        // already sits at y + dy.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
        // the scroll handler reposts itself with no delay: advance the clock one task at a time
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 500 tasks run, each after 16 ms of simulated time, so a handler that keeps
        // reposting cannot hang the test.
        for (int i = 0; i < 500 && !looper.isIdle(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            looper.runOneTask();
        }
    }

    @Test
    public void draggingTheMonthWheelPicksFebruaryAndTheDayWheelFollows() {
        ChangeBirthday screen = Robolectric.buildActivity(ChangeBirthday.class).setup().get();
        WheelView month = (WheelView) screen.findViewById(R.id.wv_birthday_month);
        WheelView day = (WheelView) screen.findViewById(R.id.wv_birthday_day);
        final List<Integer> values = new ArrayList<Integer>();
        month.addChangingListener(new OnWheelValueListener() {
            public void onValueChanged(int v) { values.add(v); }
        });
        assertEquals(0, month.getCurrentItem());
        assertEquals(31, day.getAdapter().getItemsCount());
        // One fifth of the wheel's height is taken as one item; a negative dy drags upward, toward
        // the next month.
        drag(month, -month.getHeight() / 5);
        assertEquals(1, month.getCurrentItem());
        // The listener is called once, with the new index.
        assertEquals(java.util.Collections.singletonList(1), values);
        // Index 1 is February; a 1990 February has 28 days.
        assertEquals(28, day.getAdapter().getItemsCount());   // 1990-02
    }

    @Test
    public void dragsStopWithinTheItemsAndSetCurrentItemIgnoresOutOfRange() {
        ChangeBirthday screen = Robolectric.buildActivity(ChangeBirthday.class).setup().get();
        WheelView month = (WheelView) screen.findViewById(R.id.wv_birthday_month);
        final List<Integer> values = new ArrayList<Integer>();
        month.addChangingListener(new OnWheelValueListener() {
            public void onValueChanged(int v) { values.add(v); }
        });
        int item = month.getHeight() / 5;
        // A third of an item is under half, so the wheel returns to index 0.
        drag(month, -item / 3);   // less than half an item springs back
        assertEquals(0, month.getCurrentItem());
        drag(month, item * 3);    // down past the first item stays on it
        assertEquals(0, month.getCurrentItem());
        // Neither drag changed the selection, so the listener was never called.
        assertEquals(0, values.size());
        // Thirty items overshoots the twelve months; the wheel stops on index 11 and reports it
        // once.
        drag(month, -item * 30);  // up past the last item stops on it
        assertEquals(11, month.getCurrentItem());
        assertEquals(java.util.Collections.singletonList(11), values);
        // 12 and -1 lie outside 0..11 and change neither the selection nor the listener's list.
        month.setCurrentItem(12);
        month.setCurrentItem(-1);
        assertEquals(11, month.getCurrentItem());
        // setCurrentItem notifies the same listeners as a drag, and the day wheel follows: April
        // gives 30 days.
        month.setCurrentItem(3);   // April
        assertEquals(java.util.Arrays.asList(11, 3), values);
        assertEquals(30, ((WheelView) screen.findViewById(R.id.wv_birthday_day)).getAdapter().getItemsCount());
    }
}
