package com.solmenix.plan;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solmenix.plan.component.http.RetrofitUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.PlanServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (GUIDE §4), run only by name: {@code mvn -q test -Dtest=AppStart}.
 * Robolectric is the host: this starts the stub server, points the app at it, grants what the
 * splash asks for (a user tapping "allow"), launches the manifest's launcher intent, runs the
 * main looper through the splash, follows each started screen and prints its class and texts.
 * The first start ends on the welcome guide; the user pages through it, and a later start
 * goes from the splash to the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private final Application app = RuntimeEnvironment.getApplication();
    private int toasts;

    @Test
    public void start() throws Exception {
        // Set before anything is launched, so every request the app makes goes to this server.
        RetrofitUtil.baseUrl = PlanServer.baseUrl();
        // Granted before launch, so the splash finds the permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        System.out.println("== 首次启动 (stub server " + RetrofitUtil.baseUrl + ")");
        Activity last = follow(launch());
        ViewPager guide = last.findViewById(R.id.welcome_guide_vp);
        if (guide != null) {
            System.out.println("-- 用户翻到引导的最后一页，点“立即体验”");
            // Jumps to the last page, where the go button is, and settles so the page change takes
            // effect.
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            settle();
            last.findViewById(R.id.welcome_guide_imgv_go).performClick();
            // The click starts the next screen from the guide, so that screen is taken from the
            // guide activity.
            follow(next(last));
        }

        System.out.println("== 再次启动");
        // This is a second launch in the same process, so it should pass the guide and reach
        // sign-in.
        follow(launch());
    }

    /** The launcher intent of the manifest, started as the home screen starts it. */
    private Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        return start(intent);
    }

    private Activity start(Intent intent) throws Exception {
        // Loads the component's class and builds it with setup(), which runs create, start and
        // resume.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Prints each screen and follows the screens it starts; returns the last one. */
    private Activity follow(Activity activity) throws Exception {
        // Stops when a screen starts no other. Each started screen is built fresh from its intent.
        while (true) {
            settle();
            print(activity);
            Activity next = next(activity);
            if (next == null) {
                return activity;
            }
            activity = next;
        }
    }

    private Activity next(Activity activity) throws Exception {
        settle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Lets the splash's delay pass and the server's answers arrive. */
    private void settle() throws Exception {
        // First advances the main looper clock by 3 s for posted delays. Then 20 rounds of 25 ms
        // real sleep (0.5 s in all) let answers from other threads post back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void print(Activity activity) {
        System.out.println("[" + activity.getClass().getName() + "]" + (activity.isFinishing() ? " (closed)" : ""));
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("    " + text);
        }
        if (texts.isEmpty()) {
            System.out.println("    (no text)");
        }
        // Prints only toasts shown since the last print; the counter carries over between screens.
        while (toasts < ShadowToast.shownToastCount()) {
            toasts++;
            System.out.println("    toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString().trim();
            // An empty EditText shows its hint in brackets. Line breaks become " / " so each text
            // prints on one line.
            if (text.isEmpty() && view instanceof EditText && tv.getHint() != null) {
                text = "[" + tv.getHint() + "]";
            }
            if (!text.isEmpty()) {
                texts.add(text.replace("\n", " / "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
