/*
 * Tests PlanFragment's today and this-week lists, with each list compared as the row texts that
 * PlanScreens.rows collects. The first test adds one plan through the add screens and one from the
 * plan library, both reached from the tab's add button. Each save closes the library screen, and
 * the tab's list then shows the plans grouped by interval. The second adds plans through
 * PlanScreens and builds the expected week from today up to Sunday with the same DateUtil calls.
 */
package com.solmenix.plan.module.plan;

import android.content.Intent;
import android.widget.EditText;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.module.addtarget.AddTargetActivity;
import com.solmenix.plan.module.addtarget.AddTargetActivityTest;
import com.solmenix.plan.module.addtarget.AddTargetGuideActivity;
import com.solmenix.plan.util.DateUtil;
import com.solmenix.plan.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.solmenix.plan.module.plan.PlanScreens.AFTERNOON;
import static com.solmenix.plan.module.plan.PlanScreens.CANCELLED;
import static com.solmenix.plan.module.plan.PlanScreens.MORNING;
import static com.solmenix.plan.module.plan.PlanScreens.NIGHT;
import static com.solmenix.plan.module.plan.PlanScreens.addTarget;
import static com.solmenix.plan.module.plan.PlanScreens.click;
import static com.solmenix.plan.module.plan.PlanScreens.everyDay;
import static com.solmenix.plan.module.plan.PlanScreens.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlanFragmentTest {

    /**
     * Every test starts from a newly signed-up account with a baby.
     */
    @Before
    public void signIn() throws Exception {
        TestSignIn.newAccountWithBaby();
    }

    /** 添加计划 on the plan tab opens the plan library (AddTargetGuideActivity), which closes once a plan is saved. */
    private static AddTargetGuideActivity openLibrary(PlanFragment tab) throws Exception {
        // The tab only records the Intent, so the library screen is built from it after checking
        // its target class.
        click(tab.getView().findViewById(R.id.plan_top_tv_add));
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(AddTargetGuideActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddTargetGuideActivity.class, intent).setup().get();
    }

    @Test
    public void todayListsThePlansAddedFromTheTabByInterval() throws Exception {
        // Both flags are stored before the tab is hosted, so they are set when the tab and library
        // screens open.
        PreferenceUtil.addPrefer("guide_targetAdd", true);
        PreferenceUtil.addPrefer("guide_target_library", true);
        final PlanFragment tab = PlanScreens.hostPlanTab();
        // a new plan: 添加, a name, an icon, every afternoon from today
        final AddTargetGuideActivity guide = openLibrary(tab);
        click(guide.findViewById(R.id.add_target_guide_btn_add));
        AddTargetActivity add = Robolectric.buildActivity(AddTargetActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.add_target_edt_target_name)).setText("练字");
        click(add.findViewById(R.id.add_target_imgv_ico_1_3));
        AddTargetActivityTest.chooseEveryDay(add, 1);
        click(add.findViewById(R.id.add_target_btn_save));
        // Saving closes the library screen, and this wait marks the end of the first plan.
        TestSignIn.waitFor(guide::isFinishing);
        // a plan of the library: every morning and night
        final AddTargetGuideActivity library = openLibrary(tab);
        click(AddTargetActivityTest.pickFromLibrary(library).findViewById(R.id.add_target_btn_save));
        TestSignIn.waitFor(library::isFinishing);
        // The library plan appears in both the morning and night groups, and the cancelled header
        // has no rows under it.
        TestSignIn.waitFor(() -> Arrays.asList(MORNING, "自己刷牙", AFTERNOON, "练字", NIGHT, "自己刷牙", CANCELLED)
                .equals(rows(tab.getView().findViewById(R.id.today_recyclerview))));
    }

    @Test
    public void thisWeekListsThePlansPerDay() throws Exception {
        addTarget("晨读", everyDay(1), 7, 20, 2);
        addTarget("跳绳", everyDay(3), 1, 10, 1);
        final PlanFragment tab = PlanScreens.openPlanTab();
        click(tab.getView().findViewById(R.id.plan_tv_this_week));
        // today's group has both plans, then one a day until Sunday
        List<String> expected = new ArrayList<>();
        String[] weeks = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        // Walks from today, one day at a time, until the next Monday.
        for (int days = 0; ; days++) {
            long day = DateUtil.getTodayBeforeOrAfter(days);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(day);
            // Maps Calendar's day numbers so that Monday is 0: Sunday (1) becomes (1 + 5) % 7 = 6
            // and Monday (2) becomes 0, indexing the weeks array.
            int week = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            // Today is always listed, even on a Monday, and the walk stops at the following
            // Monday.
            if (days > 0 && week == 0) {
                break;
            }
            // Each group header is the weekday name followed by the date in parentheses.
            expected.add(weeks[week] + DateUtil.getDateStr(day, "(MM.dd)"));
            expected.add("晨读");
            // The second plan is expected only in today's group.
            if (days == 0) {
                expected.add("跳绳");
            }
        }
        // The week list loads asynchronously, so the test polls until its rows equal the built
        // list.
        TestSignIn.waitFor(() -> expected.equals(rows(tab.getView().findViewById(R.id.this_week_recyclerview))));
    }
}
