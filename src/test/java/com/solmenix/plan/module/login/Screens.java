package com.solmenix.plan.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.module.main.ScreenFlow;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: opens screens with the intents their callers build, follows the screens they
 * start, and closes them after the test (so they leave the EventBus the next test posts on).
 */
public class Screens {

    /**
     * Shared by every test in the JVM. The first number is "13700001001", and numbers stay eleven
     * digits until the counter passes 9999.
     */
    private static final AtomicInteger phones = new AtomicInteger(1000);

    /** A phone number no account has yet. */
    public static String newPhone() {
        return "1370000" + phones.incrementAndGet();
    }

    public <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        return ScreenFlow.open(screen, intent);
    }

    /** Waits until the activity starts a screen; the intent it built. */
    public static Intent started(final Activity from) throws Exception {
        TestSignIn.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // waitFor only peeks. This call consumes the intent, so the next call sees the screen
        // started after it.
        return shadowOf(from).getNextStartedActivity();
    }

    /** The screen the activity started, opened with the intent it built. */
    public <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = started(from);
        // Fails if the activity started a different screen than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main looper, so its effects are visible when click
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public void closeAll() {
        ScreenFlow.closeAll();
    }
}
