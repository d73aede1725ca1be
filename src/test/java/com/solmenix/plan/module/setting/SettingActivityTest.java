/*
 * Tests the settings screen, opened through ScreenFlow, for each of its features. Logging out
 * finishes both the main and settings screens, starts login and clears the login state and
 * managing baby. Each entry starts its own screen, and the version text matches on both settings
 * and About. The calendar-reminder switch inserts an event when calendar permission and a calendar
 * account exist. Without the permission, the switch turns itself back off and shows a toast.
 */
package com.solmenix.plan.module.setting;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.cache.CommonCache;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.login.InfoSupplementActivity;
import com.solmenix.plan.module.login.LoginActivity;
import com.solmenix.plan.module.login.PrivacyPolicyActivity;
import com.solmenix.plan.module.login.UserAgreementActivity;
import com.solmenix.plan.module.main.MainActivity;
import com.solmenix.plan.module.main.ScreenFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void close() {
        ScreenFlow.closeAll();
    }

    private static SettingActivity open() {
        return ScreenFlow.open(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    @Test
    public void logOutReturnsToSignIn() throws Exception {
        TestSignIn.newAccountWithBaby();
        MainActivity main = ScreenFlow.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        SettingActivity setting = open();
        setting.findViewById(R.id.setting_ll_logout).performClick();
        ScreenFlow.waitForStarted(LoginActivity.class);
        // Both screens must be finishing: the main screen as well as the settings screen that
        // started the logout.
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        assertFalse(VerifyCache.isLogin());
        assertNull(PluginApplication.managingBabyDto);
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        TestSignIn.newAccountWithBaby();
        SettingActivity setting = open();
        assertEquals(VerifyCache.getLoginAccount().getNickName(), setting.tvNickName.getText().toString());
        // Each pair gives a clickable view id and the activity class its click must start, and the
        // loop checks the pairs in this order.
        Object[][] entries = {
                {R.id.setting_ll_ico, InfoSupplementActivity.class},
                {R.id.setting_ll_safe_account, SafeAccountActivity.class},
                {R.id.setting_ll_about, AboutActivity.class},
                {R.id.setting_tv_user_agreement, UserAgreementActivity.class},
                {R.id.setting_tv_privacy_policy, PrivacyPolicyActivity.class},
        };
        ScreenFlow.skipStarted();
        Intent aboutIntent = null;
        for (Object[] entry : entries) {
            setting.findViewById((Integer) entry[0]).performClick();
            // The main looper is idled so click handlers that were posted run before the started
            // intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = ScreenFlow.nextStarted();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            // The About intent is kept so the About screen can later be built from exactly what
            // settings sent.
            if (entry[1] == AboutActivity.class) {
                aboutIntent = started;
            }
        }

        // the manifest's versionName
        assertEquals("1.0.0", setting.tvVersion.getText().toString());
        AboutActivity about = ScreenFlow.open(AboutActivity.class, aboutIntent);
        assertEquals("1.0.0", about.tvVersion.getText().toString());
    }

    @Test
    public void calendarReminderSwitchAddsTheEvent() throws Exception {
        TestSignIn.newAccountWithBaby();
        // Both calendar permissions are granted here. The last test leaves them out and sees the
        // switch refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        RoboCursor calendars = new RoboCursor(); // the phone's calendar account
        // The single row with id 1 is what the resolver returns for a Calendars query, so the
        // switch finds one calendar account to add the event to.
        calendars.setResults(new Object[][]{{1L}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        SettingActivity setting = open();
        // The switch is turned off first because CompoundButton only calls its listener when the
        // checked state really changes; setting true on a switch that is already on would do
        // nothing.
        setting.swhNotice.setChecked(false); // on by default (CommonCache)
        setting.swhNotice.setChecked(true);
        assertTrue(CommonCache.getCalendarTipsSwitch());
        boolean added = false;
        // This goes over every insert the shadow resolver recorded; |= keeps added true once any
        // insert hits the Events URI with the expected title.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(setting.getContentResolver()).getInsertStatements()) {
            added |= CalendarContract.Events.CONTENT_URI.equals(insert.getUri())
                    && "小小计划，记录宝贝成长每一步".equals(insert.getContentValues().getAsString(CalendarContract.Events.TITLE));
        }
        assertTrue(added);
    }

    @Test
    public void calendarReminderNeedsCalendarPermission() throws Exception {
        TestSignIn.newAccountWithBaby();
        SettingActivity setting = open();
        setting.swhNotice.setChecked(false);
        setting.swhNotice.setChecked(true);
        // Without the permission the screen turns the switch back off instead of keeping it on.
        assertFalse(setting.swhNotice.isChecked());
        assertEquals("请到设置处开启日历读写权限！", ShadowToast.getTextOfLatestToast());
    }
}
