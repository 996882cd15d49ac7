/*
 * Screens are walked in order by the launch test. Each transition is found by next(), which idles
 * the main looper until the current activity starts another one, then builds that activity with
 * the same intent. After the home screen, every step stays in the same activity, and settle() only
 * lets its loads come back. save() draws the window's decor view to a bitmap and numbers the files
 * through the shot counter.
 */
package com.ralvano.lago.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the program as Android would, against the stand-in backend, and walks it screen by screen
 * from its launcher activity: splash, guide, entry choice, sign-in, home with its menu, message
 * center and settings. Each screen reached is
 * saved as target/screens/NN-Name.png. Run it with the README's start command; CI's test run skips
 * it (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /**
     * This is incremented before each save, so files are numbered 01, 02, … in drawing order
     * within one run.
     */
    private int shot;

    @Test
    public void launch() throws Exception {
        // The server is started and its base URL is published as the lago.backend property before
        // the first activity is built, so the app's requests reach it.
        StubServer server = StubServer.start(0);
        System.setProperty("lago.backend", server.baseUrl());
        try {
            Activity screen = Robolectric.buildActivity(AppStart.class).setup().get();
            save(screen);
            // This advances the looper clock 4 seconds so the splash screen's posted work runs
            // before next() looks for the started screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            screen = next(screen);                       // first start: the guide
            ViewPager pages = (ViewPager) screen.findViewById(R.id.viewpager);
            // Page 0 was already saved by next(), so the loop starts at page 1. Passing false
            // skips the smooth-scroll animation.
            for (int page = 1; page < pages.getAdapter().getCount(); page++) {
                pages.setCurrentItem(page, false);
                shadowOf(Looper.getMainLooper()).idle();
                save(screen);
            }
            screen.findViewById(R.id.bt_start_lago).performClick();
            screen = next(screen);                       // ChooseEntry_
            screen.findViewById(R.id.btn_choose_entry_login).performClick();
            screen = next(screen);                       // sign-in

            Map<String, Object> visitor = new HashMap<String, Object>();
            visitor.put("realName", "小明");
            visitor.put("sex", "1");
            // The account is registered directly through the API on the test thread. Its number
            // and password from the reply then fill the sign-in fields.
            SimpleResult account = UserApi.anonymityRegister((AppContext) RuntimeEnvironment.getApplication(), visitor);
            Map<?, ?> value = (Map<?, ?>) account.getData();
            ((EditText) screen.findViewById(R.id.et_entry_user_account)).setText(String.valueOf(value.get("lagoNo")));
            ((EditText) screen.findViewById(R.id.et_entry_passwd_edit)).setText(String.valueOf(value.get("password")));
            save(screen);
            screen.findViewById(R.id.btn_entry_login).performClick();
            screen = next(screen);                       // the home screen
            Main main = (Main) screen;
            main.showMenu();                             // its sliding menu
            settle(main);
            main.findViewById(R.id.fl_left_menu_msg_center).performClick();
            settle(main);                                // the message center
            main.showMenu();
            main.findViewById(R.id.tv_left_menu_setting).performClick();
            settle(main);                                // the settings
            // The screen variable still holds Main, because the menu, message center and settings
            // steps never start another activity.
            System.out.println("Launcher: reached " + screen.getClass().getName());
        } finally {
            // The server is stopped even when a step throws.
            server.stop();
        }
    }

    /** Waits for the screen that this one starts, builds it as Android would, and saves it. */
    private Activity next(Activity from) throws Exception {
        Intent intent = null;
        // This polls up to 250 × 20 ms, about 5 s of real time, and idles the looper each round.
        // The screen may be started from work that posts back from another thread.
        for (int i = 0; i < 250 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                Thread.sleep(20);
            }
        }
        if (intent == null) {
            throw new IllegalStateException(from.getClass().getSimpleName() + " started no screen");
        }
        // The class is resolved from the intent's component name and built with that same intent,
        // so its extras reach the new screen.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        save(screen);
        return screen;
    }

    /** Lets the screen's background loads come back, then saves it. */
    private void settle(Activity screen) throws Exception {
        // This runs 25 rounds of 100 ms looper time plus a 20 ms real sleep, giving 2.5 s of
        // looper time and at least 0.5 s for background threads to post back.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        save(screen);
    }

    private void save(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Before layout the decor view can measure 0, so a 480×800 bitmap is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third save on Main gives "03-Main.png".
        File file = new File(dir, String.format("%02d-%s.png", ++shot, screen.getClass().getSimpleName()));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Launcher: saved " + file);
    }
}
