package com.solmenix.plan.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solmenix.plan.TestSignIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: opens screens with the Intent their caller built and follows the screens the app
 * starts (Robolectric records each started Intent); closes the opened screens after a test, so no
 * screen of an earlier test stays subscribed to the app's events.
 */
public class ScreenFlow {

    /**
     * Static across tests; closeAll empties it after each one.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts the screen with the Intent (created, started, resumed, laid out). */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup creates, starts, resumes and shows the activity.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        // Runs what the lifecycle calls posted, so the returned screen has settled.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Waits (running the main looper) until the app starts the screen; screens started before it are passed over. */
    public static Intent waitForStarted(final Class<? extends Activity> screen) throws Exception {
        return waitForStarted(intent -> intent.getComponent() != null
                && screen.getName().equals(intent.getComponent().getClassName()));
    }

    /** Waits (running the main looper) until the app starts an Intent that matches. */
    public static Intent waitForStarted(Predicate<Intent> match) throws Exception {
        final Intent[] found = new Intent[1];
        TestSignIn.waitFor(() -> {
            Intent intent;
            // Consumes each started intent up to the match. Skipped intents are gone and a later
            // wait will not see them.
            while (found[0] == null && (intent = nextStarted()) != null) {
                if (match.test(intent)) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The next Intent the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Passes over every Intent started so far. */
    public static void skipStarted() {
        // Empty body: nextStarted itself consumes each intent.
        while (nextStarted() != null) {
            // passed over
        }
    }

    /** Closes the screens opened by the test, after running what its last click posted. */
    public static void closeAll() {
        shadowOf(Looper.getMainLooper()).idle(); // runs what the last click posted (ButterKnife's debouncer)
        for (ActivityController<?> controller : opened) {
            try {
                // Pause, stop and destroy must run in this order. A screen the app already
                // finished may throw, and is skipped.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already closed by the app (finish) or by the test
            }
        }
        // Cleared so the next test does not try to close these screens again.
        opened.clear();
    }
}
