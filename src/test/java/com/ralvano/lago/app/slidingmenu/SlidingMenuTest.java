/*
 * Drives the left menu of BaseSlidingFragmentActivity through a small Screen subclass that sets a
 * content view and attaches a menu holding one TextView. The tests open and close the menu in four
 * ways: by method, by a simulated drag, by a tap on the visible content and by the back key. They
 * then recreate the activity. After each action, settle() runs the main looper for 500 ms so the
 * movement finishes before the checks. The checks cover the content's translation and the menu's
 * visibility. An open menu shifts the content right by the menu width minus 20 percent of it.
 */
package com.ralvano.lago.app.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvano.lago.app.ui.base.BaseSlidingFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The left menu of BaseSlidingFragmentActivity (ui.Main's base), used as its subclasses use it. */
@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

    /**
     * Follows the order a real subclass uses: super.onCreate first, then the content through
     * setContentView, then the menu through attachToMenu.
     */
    public static class Screen extends BaseSlidingFragmentActivity {
        View content;
        TextView menuItem;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            content = new FrameLayout(this);
            setContentView(content);
            FrameLayout menu = new FrameLayout(this);
            menuItem = new TextView(this);
            // A fixed id lets the test find this item through the activity's findViewById once it
            // sits inside the menu.
            menuItem.setId(4711);
            menu.addView(menuItem);
            attachToMenu(menu);
        }
    }

    static void settle() {
        // Advances the paused main looper by 500 ms, running the frames and posted work that fall
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A slow horizontal drag across the window, from x0 to x1 over two seconds. */
    static void drag(Activity a, float x0, float x1) {
        long t = SystemClock.uptimeMillis();
        // All events share downTime t. Each MOVE adds 100 ms and one twentieth of the distance to
        // x, all at y 200. For example, a drag from 10 to 410 moves through x values 30, 50, …
        // 410.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 200, 0));
        for (int i = 1; i <= 20; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 20, 200, 0));
        }
        // The UP comes 100 ms after the last MOVE at the same x, so the drag stays slow and the
        // tests can judge open or closed by distance alone.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, x1, 200, 0));
        settle();
    }

    @Test
    public void menuOpensAndCloses() {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        SlidingMenu menu = s.getSlidingMenu();
        // The width is read after setup, when layout has given the menu its size.
        int width = menu.getWidth();
        assertTrue(width > 0);
        // The sliding menu becomes the parent of the view passed to setContentView, wrapping it.
        assertSame(menu, s.content.getParent());
        assertFalse(menu.isMenuShowing());
        assertEquals(View.INVISIBLE, menu.getMenu().getVisibility());

        s.showMenu();
        settle();
        assertTrue(menu.isMenuShowing());
        assertEquals(View.VISIBLE, menu.getMenu().getVisibility());
        // For example, with a width of 480 the expected offset is 480 - 96 = 384. The int cast
        // drops any fraction before the subtraction, and the 0.5 delta absorbs rounding.
        assertEquals(width - (int) (width * 0.2f), s.content.getTranslationX(), 0.5f);
        assertSame(s.menuItem, s.findViewById(4711));   // ids inside the menu resolve too

        s.showContent();
        settle();
        assertFalse(menu.isMenuShowing());
        assertEquals(0f, s.content.getTranslationX(), 0.5f);
        assertEquals(View.INVISIBLE, menu.getMenu().getVisibility());
    }

    @Test
    public void dragTapBackAndRecreation() {
        ActivityController<Screen> c = Robolectric.buildActivity(Screen.class).setup();
        Screen s = c.get();
        SlidingMenu menu = s.getSlidingMenu();
        // The open offset is computed the same way as in menuOpensAndCloses.
        int menuWidth = menu.getWidth() - (int) (menu.getWidth() * 0.2f);
        // A drag of 40 percent of the open offset is under half, so the menu is expected to fall
        // back to closed with the content at 0.
        drag(s, 10, 10 + menuWidth * 0.4f);   // under half the menu: springs back
        assertFalse(menu.isMenuShowing());
        assertEquals(0f, s.content.getTranslationX(), 0.5f);
        drag(s, 10, 10 + menuWidth * 0.6f);   // past half: opens
        assertTrue(menu.isMenuShowing());
        assertEquals(menuWidth, s.content.getTranslationX(), 0.5f);

        // A DOWN and an UP at the same x, 50 ms apart and just right of the open menu's edge, form
        // a tap on the part of the content still shown.
        long t = SystemClock.uptimeMillis();   // a tap on the shown part of the content closes
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, menuWidth + 5, 200, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, menuWidth + 5, 200, 0));
        settle();
        assertFalse(menu.isMenuShowing());

        s.showMenu();
        settle();
        // onKeyUp returns true because the back key is used to close the menu. The activity
        // therefore does not finish.
        assertTrue(s.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        settle();
        assertFalse(menu.isMenuShowing());
        assertFalse(s.isFinishing());

        s.showMenu();   // an open menu stays open when the screen is recreated
        settle();
        // recreate runs the destroy and create cycle with saved state and returns a new Screen.
        // That is why s and its content are read again afterwards.
        s = c.recreate().get();
        settle();
        assertTrue(s.getSlidingMenu().isMenuShowing());
        assertEquals(menuWidth, s.content.getTranslationX(), 0.5f);
    }
}
