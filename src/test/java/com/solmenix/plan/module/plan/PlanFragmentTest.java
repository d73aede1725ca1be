package com.solmenix.plan.module.plan;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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

@RunWith(RobolectricTestRunner.class)
public class PlanFragmentTest {

    @Before
    public void signIn() throws Exception {
        TestSignIn.newAccountWithBaby();
    }

    @Test
    public void todayListsTheDaysPlansByInterval() throws Exception {
        addTarget("晨读", everyDay(1), 7, 20, 2);
        addTarget("跳绳", everyDay(3), 7, 10, 1);
        PlanFragment tab = PlanScreens.openPlanTab();
        assertEquals(Arrays.asList(MORNING, "晨读", AFTERNOON, NIGHT, "跳绳", CANCELLED),
                rows(tab.getView().findViewById(R.id.today_recyclerview)));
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
        for (int days = 0; ; days++) {
            long day = DateUtil.getTodayBeforeOrAfter(days);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(day);
            int week = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            if (days > 0 && week == 0) {
                break;
            }
            expected.add(weeks[week] + DateUtil.getDateStr(day, "(MM.dd)"));
            expected.add("晨读");
            if (days == 0) {
                expected.add("跳绳");
            }
        }
        TestSignIn.waitFor(() -> expected.equals(rows(tab.getView().findViewById(R.id.this_week_recyclerview))));
    }
}
