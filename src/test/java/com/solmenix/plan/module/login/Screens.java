package com.solmenix.plan.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solmenix.plan.TestSignIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: opens screens with the intents their callers build, follows the screens they
 * start, and closes them after the test (so they leave the EventBus the next test posts on).
 */
public class Screens {

    private static final AtomicInteger phones = new AtomicInteger(1000);

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** A phone number no account has yet. */
    public static String newPhone() {
        return "1370000" + phones.incrementAndGet();
    }

    public <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Waits until the activity starts a screen; the intent it built. */
    public static Intent started(final Activity from) throws Exception {
        TestSignIn.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** The screen the activity started, opened with the intent it built. */
    public <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public void closeAll() {
        shadowOf(Looper.getMainLooper()).idle(); // runs what the last click posted (ButterKnife's debouncer)
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        opened.clear();
    }
}
