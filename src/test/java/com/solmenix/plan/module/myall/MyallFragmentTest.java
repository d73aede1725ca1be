/*
 * Opens the main screen for a signed-in account with a baby and moves to the menu page that hosts
 * MyallFragment. It clicks each entry in turn and checks the screen class each one starts against
 * a table of view ids and classes. Finally it checks that the follow entry shows a toast and
 * copies text to the clipboard.
 */
package com.solmenix.plan.module.myall;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.module.evaluate.AssessActivity;
import com.solmenix.plan.module.growup.GrowUpActivity;
import com.solmenix.plan.module.habit.HabitActivity;
import com.solmenix.plan.module.integral.IntegralDetailActivity;
import com.solmenix.plan.module.main.MainActivity;
import com.solmenix.plan.module.main.ScreenFlow;
import com.solmenix.plan.module.mybaby.AddBabyActivity;
import com.solmenix.plan.module.mybaby.MyBabyActivity;
import com.solmenix.plan.module.myfamily.MyFamilyActivity;
import com.solmenix.plan.module.plan.PlanManageActivity;
import com.solmenix.plan.module.setting.SettingActivity;
import com.solmenix.plan.module.tag.TagManageActivity;
import com.solmenix.plan.module.targetmanage.TargetManageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyallFragmentTest {

    @After
    public void close() {
        ScreenFlow.closeAll();
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        TestSignIn.newAccountWithBaby();
        MainActivity main = ScreenFlow.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The setting menu item shows the page hosting MyallFragment; the looper is run so the
        // switch completes before the fragments are searched.
        main.findViewById(R.id.main_menu_ll_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View me = null;
        // Scans the attached fragments for MyallFragment, keeping the view of the last match; if
        // none is attached, the assertion below fails.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MyallFragment) {
                me = tab.getView();
            }
        }
        assertNotNull(me);
        // Each row pairs an entry's view id with the screen class its click should start.
        Object[][] entries = {
                {R.id.myall_ll_top_info, AddBabyActivity.class},
                {R.id.myall_ll_baby_manage, MyBabyActivity.class},
                {R.id.myall_ll_family_manage, MyFamilyActivity.class},
                {R.id.myall_ll_target_manage, TargetManageActivity.class},
                {R.id.myall_ll_plan_manage, PlanManageActivity.class},
                {R.id.myall_ll_tag, TagManageActivity.class},
                {R.id.myall_ll_habit, HabitActivity.class},
                {R.id.myall_ll_grow_up, GrowUpActivity.class},
                {R.id.myall_ll_assess, AssessActivity.class},
                {R.id.myall_ll_integral, IntegralDetailActivity.class},
                {R.id.myall_ll_setting, SettingActivity.class},
        };
        // Drops the intents recorded so far, such as any the main screen started while opening, so
        // the first read below sees the first entry's intent.
        ScreenFlow.skipStarted();
        for (Object[] entry : entries) {
            me.findViewById((Integer) entry[0]).performClick();
            // Read straight after the click without running the looper, so each entry must start
            // its screen during performClick; each read takes one intent, which keeps the rows in
            // step.
            Intent started = ScreenFlow.nextStarted();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
        }

        me.findViewById(R.id.myall_ll_attent).performClick();
        // Checked straight after the click, so the toast is shown during performClick.
        assertEquals("复制成功，请关注微信公众号：小小计划App", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the first item of the clipboard's primary clip.
        assertEquals("小小计划App", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
