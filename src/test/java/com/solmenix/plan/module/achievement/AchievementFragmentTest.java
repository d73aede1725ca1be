/*
 * Drives the achievement tab of the main screen against the stub server. With no medal, the
 * empty-state link switches the pager to the plan tab. After one finished plan and a refresh
 * event, the list shows a class header and the medal earned today, and clicking that medal starts
 * the medal detail with its number.
 */
package com.solmenix.plan.module.achievement;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.main.MainActivity;
import com.solmenix.plan.module.main.ScreenFlow;
import com.solmenix.plan.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AchievementFragmentTest {

    @After
    public void close() {
        ScreenFlow.closeAll();
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void theMedalTabShowsTheEarnedMedalsAndOpensOne() throws Exception {
        TestSignIn.newAccountWithBaby();
        MainActivity main = ScreenFlow.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.main_menu_ll_achievement).performClick();
        // The tab is found by type among the manager's fragments. If several match, the last one
        // is kept; if none match, tab stays null.
        AchievementFragment tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AchievementFragment) {
                tab = (AchievementFragment) fragment;
            }
        }
        // A final copy, so the lambdas below can capture it.
        final AchievementFragment medals = tab;
        // no medal yet: the link goes to the plans
        TestSignIn.waitFor(() -> medals.rlNoData.getVisibility() == View.VISIBLE);
        medals.btnLink.performClick();
        assertEquals(MainActivity.MENU_INDEX_PLAN, ((ViewPager) main.findViewById(R.id.main_vp)).getCurrentItem());

        // a plan finished: the wall refreshes with the medal earned today
        MedalTestData.finishPlans(1);
        OperateEvent refresh = new OperateEvent();
        refresh.setEventCode(OperateEvent.Code_ToAchievement_Refresh);
        EventBus.getDefault().post(refresh);
        // Two items are expected: the class header at position 0 and the medal at position 1,
        // which the checks below read.
        TestSignIn.waitFor(() -> medals.recyclerAdapter.getItemCount() == 2);
        // A short idle lets the RecyclerView lay out its children, so getChildAt returns views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("计划达人", text(medals.recyclerView.getChildAt(0), R.id.item_rv_medal_class_tv_name));
        View medal = medals.recyclerView.getChildAt(1);
        assertEquals("小小行动派", text(medal, R.id.item_rv_medal_tv_name));
        // The date is today's in yyyy.MM.dd, because the plan was finished during the test.
        assertEquals(DateUtil.getDateStr7(System.currentTimeMillis()), text(medal, R.id.item_rv_medal_tv_date));
        // Drops intents already queued, so nextStarted returns the one from the medal click.
        ScreenFlow.skipStarted();
        medal.findViewById(R.id.item_rv_medal_ll_root).performClick();
        Intent detail = ScreenFlow.nextStarted();
        assertEquals(MedalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("medalNo"));
    }
}
