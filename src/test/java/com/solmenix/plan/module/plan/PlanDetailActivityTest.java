/*
 * Tests PlanDetailActivity and the ClockActivity it starts. Before each test a fresh account adds
 * a daily morning plan through PlanScreens and opens the plan tab. The tests cover completing with
 * the star animation and first medal, cancelling and recovering, a server refusal when the plan
 * was finished elsewhere, and the countdown timer. Screens started for a result are answered with
 * receiveResult, and the timer is driven by moving the main looper's clock.
 */
package com.solmenix.plan.module.plan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.module.achievement.ShowMedalActivity;
import com.solmenix.plan.module.anim.StarSvgaActivity;
import com.solmenix.plan.module.integral.IntegralDetailActivity;
import com.solmenix.plan.module.integral.adapter.IntegralHolder;
import com.solmenix.plan.module.login.bean.AccountDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static com.solmenix.plan.module.plan.PlanScreens.AFTERNOON;
import static com.solmenix.plan.module.plan.PlanScreens.CANCELLED;
import static com.solmenix.plan.module.plan.PlanScreens.MORNING;
import static com.solmenix.plan.module.plan.PlanScreens.NIGHT;
import static com.solmenix.plan.module.plan.PlanScreens.addTarget;
import static com.solmenix.plan.module.plan.PlanScreens.click;
import static com.solmenix.plan.module.plan.PlanScreens.everyDay;
import static com.solmenix.plan.module.plan.PlanScreens.rows;
import static com.solmenix.plan.module.plan.PlanScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlanDetailActivityTest {

    private PlanFragment tab;

    @Before
    public void openTodaysPlan() throws Exception {
        TestSignIn.newAccountWithBaby();
        // The detail assertions show this plan as 7 days in all and worth 2 stars.
        addTarget("晨读", everyDay(1), 7, 20, 2);
        tab = PlanScreens.openPlanTab();
    }

    /**
     * Runs main-looper tasks posted within the given span on Robolectric's clock, so the timer's
     * ticks happen without real waiting.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void finishingEarnsTheStarsAndTheFirstMedal() throws Exception {
        final PlanDetailActivity detail = PlanScreens.openDetail(tab, "晨读");
        assertEquals("晨读", text(detail, R.id.global_toolbar_tv_title));
        assertEquals("上午", text(detail, R.id.plan_detail_tv_interval));
        // On the first day the plan shows day 1 of 7.
        assertEquals("1", text(detail, R.id.plan_detail_tv_curr_day));
        assertEquals("7", text(detail, R.id.plan_detail_tv_all_day));

        click(detail.findViewById(R.id.plan_detail_btn_complete));
        final ShadowActivity shadow = shadowOf(detail);
        // Completing sends a request first, so the test polls until the star animation has been
        // started for a result.
        TestSignIn.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult star = shadow.getNextStartedActivityForResult();
        assertEquals(StarSvgaActivity.class.getName(), star.intent.getComponent().getClassName());
        assertTrue(shown(detail, R.id.plan_detail_tv_event_info));
        // The stars are credited to the managed baby before the animation returns.
        assertEquals(2, PluginApplication.managingBabyDto.getUserBabyIntegral());

        // the star animation ends, then the new medal shows
        shadow.receiveResult(star.intent, Activity.RESULT_OK, null);
        // Answering the animation with RESULT_OK updates the star total and starts the medal
        // screen for a result.
        assertEquals("2", text(detail, R.id.plan_detail_tv_all_star));
        Intent medal = shadow.getNextStartedActivityForResult().intent;
        final ShowMedalActivity showMedal = Robolectric.buildActivity(ShowMedalActivity.class, medal).setup().get();
        // The medal screen fills its texts asynchronously, so the name is polled until it is not
        // empty.
        TestSignIn.waitFor(() -> showMedal.tvName.getText().length() > 0);
        assertEquals("小小行动派", showMedal.tvName.getText().toString());
        assertEquals("完成了第1个计划，迈出了第一步！", showMedal.tvIntro.getText().toString());

        // the points history lists the stars earned
        IntegralDetailActivity history = Robolectric.buildActivity(IntegralDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntegralDetailActivity.class)).setup().get();
        final RecyclerView earned = history.findViewById(R.id.integral_recyclerview);
        // The history list loads asynchronously, and the test waits for two items.
        TestSignIn.waitFor(() -> earned.getAdapter().getItemCount() == 2);
        // The list is laid out by hand for the same reason as the row helper: without a window no
        // holder exists.
        earned.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        earned.layout(0, 0, 1080, 1920);
        View row = earned.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(earned.findViewHolderForAdapterPosition(0) instanceof IntegralHolder);
        assertEquals("晨读", rowText(row, R.id.item_list_integral_tv_name));
        assertEquals("2", rowText(row, R.id.item_list_integral_tv_star));
    }

    private static String rowText(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void cancelThenRecover() throws Exception {
        final PlanDetailActivity detail = PlanScreens.openDetail(tab, "晨读");
        click(detail.findViewById(R.id.plan_detail_tv_cancel));
        // The cancel confirmation is a dialog fragment found by its tag.
        DialogFragment cancel = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("cancelPlan");
        click(cancel.getDialog().findViewById(R.id.global_btn_confirm));
        TestSignIn.waitFor(() -> shown(detail, R.id.plan_detail_btn_recover));
        // Either the dialog is gone or it is no longer showing.
        assertTrue(cancel.getDialog() == null || !cancel.getDialog().isShowing());

        // back on the list, the plan is in the cancelled group
        click(detail.findViewById(R.id.global_imgv_back));
        // Back on the tab, the today list is compared as its row texts: the interval headers, then
        // the plan under the cancelled group.
        final View today = tab.getView().findViewById(R.id.today_recyclerview);
        TestSignIn.waitFor(() -> Arrays.asList(MORNING, AFTERNOON, NIGHT, CANCELLED, "晨读").equals(rows(today)));

        final PlanDetailActivity again = PlanScreens.openDetail(tab, "晨读");
        click(again.findViewById(R.id.plan_detail_btn_recover));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Recovering brings back the complete and cancel controls.
        TestSignIn.waitFor(() -> shown(again, R.id.plan_detail_btn_complete));
        assertTrue(shown(again, R.id.plan_detail_tv_cancel));
    }

    @Test
    public void aPlanFinishedElsewhereIsRefused() throws Exception {
        PlanDetailActivity detail = PlanScreens.openDetail(tab, "晨读");
        // another parent finishes it first
        AccountDto account = VerifyCache.getLoginAccount();
        // The plan is finished on the server first, with the signed-in account's token and the
        // managed baby's token.
        PlanScreens.service().finishPlan(detail.planVo.getPlanId(), 9, account.getUserToken(),
                PluginApplication.managingBabyDto.getBabyToken(), account.getPingCode()).execute();
        click(detail.findViewById(R.id.plan_detail_btn_complete));
        TestSignIn.waitFor(() -> "计划已完成".equals(ShadowToast.getTextOfLatestToast()));
        // The refused completion adds no stars.
        assertEquals(0, PluginApplication.managingBabyDto.getUserBabyIntegral());
    }

    @Test
    public void timerShowsTimeUpAndCloses() throws Exception {
        // A second plan is added after the tab opened, so the tab reloads before the new plan can
        // be opened.
        addTarget("拼图", everyDay(2), 1, 1, 1);
        tab.initUiWithNetData();
        TestSignIn.waitFor(() -> rows(tab.getView().findViewById(R.id.today_recyclerview)).contains("拼图"));
        PlanDetailActivity detail = PlanScreens.openDetail(tab, "拼图");
        click(detail.findViewById(R.id.plan_detail_btn_time_count));
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ActivityController<ClockActivity> controller = Robolectric.buildActivity(ClockActivity.class, intent).setup();
        final ClockActivity clock = controller.get();
        // Before any tick the hint reads 1:00, in a different format from the ticking values.
        assertEquals("1:00", clock.circleProgress.getHint().toString());

        idleFor(10);
        // Ten seconds on the looper clock take ten seconds off the countdown.
        assertEquals("00:50", clock.circleProgress.getHint().toString());
        click(clock.findViewById(R.id.clock_btn_pause));
        // Pausing shows the bottom bar with the continue control.
        assertTrue(shown(clock, R.id.clock_ll_bottom));
        idleFor(5);
        // After five seconds paused the hint is only one second lower than at the pause.
        assertEquals("00:49", clock.circleProgress.getHint().toString());
        click(clock.findViewById(R.id.clock_btn_continue));
        // paused and continued within the second: still one tick a second
        click(clock.findViewById(R.id.clock_btn_pause));
        // Pausing and continuing again at once must not add or skip a tick.
        click(clock.findViewById(R.id.clock_btn_continue));
        idleFor(10);
        // Ten more seconds from 00:49 gives 00:39, so the quick pause changed nothing.
        assertEquals("00:39", clock.circleProgress.getHint().toString());
        // the time runs out while the screen is in the background
        controller.pause().saveInstanceState(new Bundle()).stop();
        // Forty seconds is more than the 39 left, so the time runs out while the activity is
        // stopped.
        idleFor(40);
        controller.start().resume();
        // On return the time-up dialog is showing, and confirming it closes the clock.
        DialogFragment timeUp = (DialogFragment) clock.getSupportFragmentManager().findFragmentByTag("timeUpDialogFragment");
        assertTrue(timeUp.getDialog().isShowing());
        click(timeUp.getDialog().findViewById(R.id.dialog_flag_time_up_btn_confirm));
        assertTrue(clock.isFinishing());
    }
}
