/*
 * Tests the growth report's day and week tabs, its tag list and tag detail screens, WeChat sharing
 * and its network-error state. Each test signs in a new account with a baby and keeps the
 * presenter's static request service so it can be put back afterwards. Most tests plan a fixed
 * week through GrowupTestData, open GrowUpActivity, then poll the fragment's views with waitFor
 * until the loaded values appear. RecyclerViews are measured and laid out by hand at 480 × 2000 px
 * before their rows are read.
 */
package com.solmenix.plan.module.growup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.growup.presenter.PresenterGrowupList;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static com.solmenix.plan.module.growup.GrowupTestData.EVERY_AFTERNOON;
import static com.solmenix.plan.module.growup.GrowupTestData.EVERY_EVENING;
import static com.solmenix.plan.module.growup.GrowupTestData.EVERY_MORNING;
import static com.solmenix.plan.module.growup.GrowupTestData.addTarget;
import static com.solmenix.plan.module.growup.GrowupTestData.finishPlans;
import static com.solmenix.plan.module.growup.GrowupTestData.monday;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GrowUpActivityTest {

    /**
     * The signed-in account whose tokens addTarget sends for each target.
     */
    private AccountDto account;
    /**
     * The original PresenterGrowupList.requestSerive; the network-error test replaces that static
     * field, and the other tests need the original.
     */
    private RequestService service;

    @Before
    public void signIn() throws Exception {
        account = TestSignIn.newAccountWithBaby();
        service = PresenterGrowupList.requestSerive;
    }

    @After
    public void restoreServer() {
        // Runs even when a test fails partway, because a static field outlives the test and would
        // leave later tests pointed at a closed port.
        PresenterGrowupList.requestSerive = service;
    }

    /** This week 跳绳 every morning; today only 口算练习 (afternoon), 亲子阅读 and 练习钢琴 (evening); 跳绳 and 口算练习 done today. */
    private void planThisWeek() throws Exception {
        long today = DateUtil.getToday();
        // Skipping runs from Monday to this week's Sunday: getDayOfWeek is 1 on Monday, so 7 − day
        // days ahead is Sunday, e.g. Wednesday (3) gives +4.
        String skipping = addTarget(account, "跳绳", "3_1", EVERY_MORNING, monday(), DateUtil.getTodayBeforeOrAfter(7 - DateUtil.getDayOfWeek()), 20, 2, "运动");
        // The other three targets cover today only; their 15, 30 and 25 minutes and 1, 3 and 2
        // stars feed the totals asserted later.
        String sums = addTarget(account, "口算练习", "4_3", EVERY_AFTERNOON, today, today, 15, 1, "数学");
        addTarget(account, "亲子阅读", "4_1", EVERY_EVENING, today, today, 30, 3, "阅读");
        addTarget(account, "练习钢琴", "2_1", EVERY_EVENING, today, today, 25, 2, "音乐");
        // Only today's plans of these two targets are marked done in the server's table.
        finishPlans(skipping, today);
        finishPlans(sums, today);
    }

    /** Opens the growth report as MyallFragment and MainActivity do. */
    private GrowUpFragment open() {
        // setup runs create, start and resume, so the fragment is attached and loading before it
        // is returned.
        GrowUpActivity activity = Robolectric.buildActivity(GrowUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GrowUpActivity.class)).setup().get();
        assertEquals("我的成长", activity.tvToolbarTitle.getText().toString());
        return activity.growUpFragment;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A RecyclerView with no parent has no size; an exact 480×2000 measure and layout makes it
        // bind the rows that fit, so findViewHolderForAdapterPosition can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static View item(RecyclerView list, int position) {
        // A position outside the laid-out rows gives a null holder and a NullPointerException.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        // The view must be a TextView, or the cast fails.
        return ((TextView) view).getText().toString();
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    @Test
    public void dayReportCountsTheDaysPlans() throws Exception {
        planThisWeek();
        final GrowUpFragment growUp = open();
        // Four plans today, skipping's morning plan plus the three today-only targets; polling on
        // this waits for the day summary to load.
        TestSignIn.waitFor(() -> "4".equals(text(growUp.tvDayToDay)));
        assertEquals(DateUtil.getTodayStr(), text(growUp.tvDayDate));
        // Two done, skipping and sums, and two still to do, reading and piano.
        assertEquals("2", text(growUp.tvDayFinish));
        assertEquals("2", text(growUp.tvDayUnFinish));
        // Stars count only finished plans: 2 for skipping + 1 for sums = 3.
        assertEquals("3", text(growUp.tvDayStar));
        // Minutes likewise: 20 for skipping + 15 for sums = 35.
        assertEquals("35", text(growUp.tvDayExTime));
        assertEquals("做得不错，今天已完成2个，继续加油！", text(growUp.tvDayBless));
        assertEquals(View.VISIBLE, growUp.dayClassChart.getVisibility());
        assertEquals(View.VISIBLE, growUp.llAwardNoData.getVisibility());

        // the day's first three targets and "more"
        assertEquals(4, growUp.rvSchedule.getAdapter().getItemCount());
        View skipping = item(growUp.rvSchedule, 0);
        assertEquals("跳绳", text(skipping, R.id.item_list_growup_day_tv_plan_name));
        // Skipping spans 7 days, Monday to Sunday; its executed-day value equals today's day of
        // the week, and one day is clocked.
        assertEquals("7", text(skipping, R.id.item_list_growup_day_tv_plan_day_num));
        assertEquals(String.valueOf(DateUtil.getDayOfWeek()), text(skipping, R.id.item_list_growup_day_tv_plan_execute_day));
        assertEquals("1", text(skipping, R.id.item_list_growup_day_tv_plan_clock_day));
        // View more drops the footer, so the count stays at 4 but the fourth row becomes the last
        // plan.
        item(growUp.rvSchedule, 3).findViewById(R.id.item_list_growup_day_tv_plan_more).performClick();
        TestSignIn.waitFor(() -> !growUp.scheduleAdapter.isHasViewMoreFootView());
        assertEquals(4, growUp.rvSchedule.getAdapter().getItemCount());
        assertEquals("练习钢琴", text(item(growUp.rvSchedule, 3), R.id.item_list_growup_day_tv_plan_name));

        // the day before: 跳绳 only, unless today is Monday
        growUp.getView().findViewById(R.id.growup_day_btn_pre).performClick();
        final String yesterday = DateUtil.getDateStr(DateUtil.getTodayBeforeOrAfter(-1));
        TestSignIn.waitFor(() -> yesterday.equals(text(growUp.tvDayDate)));
        // Yesterday has only skipping's morning plan when it falls in this week; on a Monday
        // yesterday is the previous week, which has none.
        assertEquals(DateUtil.getDayOfWeek() > 1 ? "1" : "0", text(growUp.tvDayToDay));
        // Nothing was finished yesterday.
        assertEquals("0", text(growUp.tvDayFinish));
    }

    @Test
    public void weekReportOpensTheWeeksTagsAndATagsPlans() throws Exception {
        planThisWeek();
        final GrowUpFragment growUp = open();
        growUp.tvTabWeek.performClick();
        // Polls until the week's day count of 7 shows, which means the week summary has loaded.
        TestSignIn.waitFor(() -> "7".equals(text(growUp.tvWeekDayNum)));
        // The label is this week's Monday and Sunday joined by " ~ ", the same two dates as
        // skipping's range.
        String week = DateUtil.getDateStr(monday()) + " ~ " + DateUtil.getDateStr(DateUtil.getTodayBeforeOrAfter(7 - DateUtil.getDayOfWeek()));
        assertEquals(week, text(growUp.tvWeekDate));
        assertEquals("0", text(growUp.tvWeekFinish));
        assertEquals("7", text(growUp.tvWeekUnFinish));
        // Stars and minutes match the day report, 3 and 35, since only today's two plans were
        // finished.
        assertEquals("3", text(growUp.tvWeekStar));
        assertEquals("35", text(growUp.tvWeekExTime));
        assertEquals(View.VISIBLE, growUp.weekDayChart.getVisibility());

        // header, the three tags with the most minutes, "more"
        assertEquals(5, growUp.rvWeekTag.getAdapter().getItemCount());
        // Position 1 is the first tag after the header: 运动, with skipping's 20 finished minutes
        // and 2 stars, ahead of 数学.
        View sport = item(growUp.rvWeekTag, 1);
        assertEquals("运动", text(sport, R.id.item_list_growup_week_tag_tv_name));
        assertEquals("20", text(sport, R.id.item_list_growup_week_tag_tv_time));
        assertEquals("2", text(sport, R.id.item_list_growup_week_tag_tv_stars));
        assertEquals("数学", text(item(growUp.rvWeekTag, 2), R.id.item_list_growup_week_tag_tv_name));
        item(growUp.rvWeekTag, 4).findViewById(R.id.item_list_growup_week_tag_tv_more).performClick();
        // Robolectric only records started activities, so the test takes the recorded intent and
        // builds PlanTagActivity from it.
        Intent toTags = shadowOf(growUp.getActivity()).getNextStartedActivity();
        assertEquals(PlanTagActivity.class.getName(), toTags.getComponent().getClassName());

        final PlanTagActivity tags = Robolectric.buildActivity(PlanTagActivity.class, toTags).setup().get();
        assertEquals(week, text(tags.tvDate));
        // The tag screen lists all four tags after its header, 5 items, with 音乐 last.
        TestSignIn.waitFor(() -> tags.rvTag.getAdapter().getItemCount() == 5);
        assertEquals("音乐", text(item(tags.rvTag, 4), R.id.item_list_growup_week_tag_tv_name));
        item(tags.rvTag, 1).performClick();

        // The detail screen is built from the intent the tag row's click recorded.
        final PlanTagDetailActivity detail = Robolectric.buildActivity(PlanTagDetailActivity.class,
                shadowOf(tags).getNextStartedActivity()).setup().get();
        TestSignIn.waitFor(() -> "运动".equals(text(detail.tvTagName)));
        // Detail for 运动: 20 minutes, 7 planned days, 1 finished, and one plan, skipping.
        assertEquals("20", text(detail.tvExTime));
        assertEquals("7", text(detail.tvDayNum));
        assertEquals("1", text(detail.tvDayFinish));
        assertEquals(1, detail.rvPlan.getAdapter().getItemCount());
        assertEquals("跳绳", text(item(detail.rvPlan, 0), R.id.item_list_plan_tag_detail_tv_plan_name));
    }

    @Test
    public void sharesTheDayAndTheWeekAsImagesToWeChat() throws Exception {
        // Registers a WeChat package with the shadow package manager, so sharing starts WeChat's
        // activity instead of showing the version toast.
        GrowupTestData.installWeChat();
        planThisWeek();
        final GrowUpFragment growUp = open();
        // Sharing is tried only once the day summary has loaded.
        TestSignIn.waitFor(() -> growUp.daySummaryVo != null);
        // Round 0 shares the day tab and round 1 the week tab; the tab click at the end of round 0
        // sets up round 1.
        for (int tab = 0; tab < 2; tab++) {
            growUp.tvShare.performClick();
            TestSignIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
            ShadowDialog.getLatestDialog().findViewById(R.id.item_bs_wx_share_mode_wx_friend).performClick();
            // The share arrives as a started activity in WeChat's package, with the image bytes in
            // that extra.
            Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
            byte[] image = sent.getByteArrayExtra("_wximageobject_imageData");
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            // The shared image is exactly as wide as the display.
            assertEquals(growUp.getResources().getDisplayMetrics().widthPixels, bitmap.getWidth());

            growUp.tvTabWeek.performClick();
            TestSignIn.waitFor(() -> growUp.weekSummaryDto != null);
        }
    }

    @Test
    public void unreachableServerShowsNetworkErrorUntilRetried() throws Exception {
        int closedPort;
        // Binding to port 0 takes a free port, and closing the socket leaves nothing listening
        // there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String baseUrl = RetrofitUtil.baseUrl;
        // baseUrl holds the dead address only around this create call and is restored right after.
        RetrofitUtil.baseUrl = "http://127.0.0.1:" + closedPort + "/App/";
        PresenterGrowupList.requestSerive = RetrofitUtil.getRetrofit().create(RequestService.class);
        RetrofitUtil.baseUrl = baseUrl;
        final GrowUpFragment growUp = open();
        TestSignIn.waitFor(() -> growUp.rlNetErr.getVisibility() == View.VISIBLE);

        // Puts the working service back before Retry, so the reload succeeds.
        PresenterGrowupList.requestSerive = service;
        growUp.btnRetry.performClick();
        TestSignIn.waitFor(() -> growUp.daySummaryVo != null);
        assertEquals(View.GONE, growUp.rlNetErr.getVisibility());
        // This test planned nothing, so the day shows the no-plan message and the empty-schedule
        // view.
        assertEquals("今天没有安排计划，好好休息吧", text(growUp.tvDayBless));
        assertEquals(View.VISIBLE, growUp.llScheduleNoData.getVisibility());
    }

    @Test
    public void tagUnknownToTheBabyIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanTagDetailActivity.class);
        intent.putExtra("date", monday());
        intent.putExtra("dateStr", "");
        // A tag name this baby has never used.
        intent.putExtra("flagTag", "游泳");
        final PlanTagDetailActivity detail = Robolectric.buildActivity(PlanTagDetailActivity.class, intent).setup().get();
        TestSignIn.waitFor(() -> "标签不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The screen shows the toast checked above and leaves the tag name empty.
        assertEquals("", text(detail.tvTagName));
    }
}
