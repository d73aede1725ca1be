/*
 * Tests the launch path from the manifest's launcher activity. The splash screen asks for calendar
 * and storage permissions, waits, then opens the welcome guide on the first run and the sign-in
 * screen on later runs. Before each test the HTTP client is pointed at PlanServer, and after each
 * test every screen opened through Screens is closed. Time passes only when the main looper is
 * idled for fixed durations.
 */
package com.solmenix.plan.module.guide;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.solmenix.plan.R;
import com.solmenix.plan.cache.CommonCache;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.module.login.LoginActivity;
import com.solmenix.plan.module.login.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.PlanServer;

import static com.solmenix.plan.module.login.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    /**
     * The splash requests these three; the refusal test checks that the request has this many and
     * answers each one in this order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();

    @Before
    public void pointAtServer() {
        // Set before any screen starts a request, so every call goes to PlanServer.
        RetrofitUtil.baseUrl = PlanServer.baseUrl();
    }

    @After
    public void close() {
        screens.closeAll();
    }

    /** The app started from the home screen: the manifest's launcher intent. */
    private AdActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher is not AdActivity.
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        return screens.open(AdActivity.class, intent);
    }

    @Test
    public void theFirstRunShowsTheWelcomeGuideLaterRunsTheSignIn() throws Exception {
        // All three permissions are granted before launch, unlike in the refusal test.
        shadowOf(app).grantPermissions(PERMISSIONS);
        AdActivity splash = launch();
        // At 1900 ms nothing has started; 100 ms more reaches the 2 s mark, and the guide opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull("the splash shows for 2 s", shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        WelcomeGuideActivity guide = screens.next(splash, WelcomeGuideActivity.class);
        assertTrue(splash.isFinishing());

        // The guide has three pages, and the go button shows only on the last one.
        assertEquals(3, guide.viewPager.getAdapter().getCount());
        assertEquals(View.GONE, guide.imgvGo.getVisibility());
        guide.viewPager.setCurrentItem(2);
        // The idle lets the page change reach the indicator and the go button.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.llIndicator.getChildAt(2).isSelected());
        assertEquals(View.VISIBLE, guide.imgvGo.getVisibility());
        click(guide, R.id.welcome_guide_imgv_go);
        screens.next(guide, LoginActivity.class);
        assertTrue(guide.isFinishing());

        // A second launch skips the guide and reaches sign-in after 2 s, so the first run's end is
        // remembered across launches.
        AdActivity later = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screens.next(later, LoginActivity.class);
    }

    @Test
    public void refusedPermissionsTurnTheCalendarTipsOffAndStillStart() throws Exception {
        AdActivity splash = launch();
        // No permissions were granted, so the splash asks for all three at once.
        assertEquals(PERMISSIONS.length, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        // the user taps "deny" in the system's permission dialog
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Calls the permission callback directly, with request code 1 and all three denied.
        splash.onRequestPermissionsResult(1, PERMISSIONS, denied);
        assertEquals("请授权sdcard读写权限和日历读写权限", ShadowToast.getTextOfLatestToast());
        // The refusal turns the calendar tips switch off, yet the app still moves on to the guide.
        assertFalse(CommonCache.getCalendarTipsSwitch());
        screens.next(splash, WelcomeGuideActivity.class);
    }
}
