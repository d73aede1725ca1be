/*
 * Tests the target-management screen against the stub server: postponing and stopping a target,
 * editing it, and viewing its progress. Each test adds a week-long morning target through
 * RequestService with the account from @Before, then opens the screen with open. open waits until
 * the doing list shows the target. Rows are selected by clicking them, and the action buttons then
 * start dialogs or new screens. laidOut gives the lists a fixed size so their children can be
 * counted and read.
 */
package com.solmenix.plan.module.targetmanage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.addtarget.AddTargetActivity;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.util.DateUtil;
import com.solmenix.plan.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.PlanServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TargetManageActivityTest {

    /**
     * The account is kept for its user token and ping code, which addTarget sends with each
     * request.
     */
    private AccountDto account;

    @Before
    public void signIn() throws Exception {
        account = TestSignIn.newAccountWithBaby();
    }

    /** Adds a target of a week from today, every morning, as AddTargetActivity sends it; returns its id. */
    private String addTarget(String name) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("FlagName", name);
        form.put("FlagImg", "4_1");
        // Every weekday is set to interval 1, so the plans fall in the morning on all seven days.
        form.put("FlagWeekSet", "1/1,2/1,3/1,4/1,5/1,6/1,7/1");
        form.put("FlagDayNum", "7");
        form.put("FlagAddDate", String.valueOf(DateUtil.getToday()));
        // The end date is today plus 6, which gives seven days counting today, to match FlagDayNum
        // of 7.
        form.put("FlagEndDate", String.valueOf(DateUtil.getTodayBeforeOrAfter(6)));
        form.put("FlagExTime", "20");
        form.put("FlagReStars", "2");
        form.put("FlagTags", "");
        MyResp<String> resp = RetrofitUtil.getRetrofit().create(RequestService.class).addTarget(form,
                account.getUserToken(), PluginApplication.managingBabyDto.getBabyToken(), account.getPingCode()).execute().body();
        assertEquals(resp.getResultMessage(), "0", resp.getResultCode());
        return resp.getData();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The list is returned so it can be chained inside waitFor conditions. Without the measure and
     * layout, getChildCount would not reflect the adapter's rows.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private TargetManageActivity open() throws Exception {
        final TargetManageActivity manage = Robolectric.buildActivity(TargetManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TargetManageActivity.class)).setup().get();
        final RecyclerView doing = manage.findViewById(R.id.plan_manage_doing_recyclerview);
        // Two laid-out children is the count the doing list has with the one target added.
        TestSignIn.waitFor(() -> laidOut(doing).getChildCount() == 2);
        return manage;
    }

    @Test
    public void postponeThenStopTarget() throws Exception {
        addTarget("晨读");
        TargetManageActivity manage = open();
        final RecyclerView doing = manage.findViewById(R.id.plan_manage_doing_recyclerview);
        // Clicking the row selects the target, and the postpone button is expected to be enabled
        // after that.
        doing.getChildAt(0).performClick();
        assertTrue(manage.findViewById(R.id.target_manage_doing_btn_postpone).isEnabled());

        manage.findViewById(R.id.target_manage_doing_btn_postpone).performClick();
        idle();
        Dialog postpone = ShadowDialog.getLatestDialog();
        EditText days = postpone.findViewById(R.id.dialog_target_postpone_edt_days);
        // 400 is outside the 1–365 range, so the first confirm only shows the range toast and the
        // same dialog is used again with 3.
        days.setText("400");
        postpone.findViewById(R.id.dialog_target_postpone_btn_confirm).performClick();
        TestSignIn.waitFor(() -> "延期天数需为1-365天".equals(ShadowToast.getTextOfLatestToast()));
        days.setText("3");
        postpone.findViewById(R.id.dialog_target_postpone_btn_confirm).performClick();
        TestSignIn.waitFor(() -> "计划延期成功".equals(ShadowToast.getTextOfLatestToast()));
        // The end date was today+6; three more days moves it to today+9.
        final String postponed = DateUtil.getTodayStr() + "~" + DateUtil.getDateStr(DateUtil.getTodayBeforeOrAfter(9));
        TestSignIn.waitFor(() -> laidOut(doing).getChildCount() == 2
                && postponed.equals(text(doing.getChildAt(0), R.id.item_rv_target_manage_tv_date)));
        // The total grows from 7 to 10 days, and the stars stay at 2.
        assertEquals("10天 2星", text(doing.getChildAt(0), R.id.item_rv_target_manage_tv_info));

        doing.getChildAt(0).performClick();
        manage.findViewById(R.id.target_manage_doing_btn_finish).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSignIn.waitFor(() -> "计划中止成功".equals(ShadowToast.getTextOfLatestToast())
                && manage.findViewById(R.id.global_rl_no_data).getVisibility() == View.VISIBLE);

        // The done tab has its own list, read from plan_manage_done_recyclerview.
        manage.findViewById(R.id.target_manage_tv_done).performClick();
        idle();
        final RecyclerView done = manage.findViewById(R.id.plan_manage_done_recyclerview);
        TestSignIn.waitFor(() -> laidOut(done).getChildCount() == 2);
        assertEquals("晨读", text(done.getChildAt(0), R.id.item_rv_target_manage_tv_name));
        // stopped today: today's plan is dropped, none is left
        assertEquals(DateUtil.getTodayStr() + "~" + DateUtil.getTodayStr(), text(done.getChildAt(0), R.id.item_rv_target_manage_tv_date));
        // With no plans left after the stop, the day count is zero.
        assertEquals("共0天", text(done.getChildAt(0), R.id.item_rv_target_manage_tv_info));
    }

    @Test
    public void editTarget() throws Exception {
        addTarget("晨读");
        PreferenceUtil.addPrefer("guide_targetAdd", true);
        TargetManageActivity manage = open();
        final RecyclerView doing = manage.findViewById(R.id.plan_manage_doing_recyclerview);
        doing.getChildAt(0).performClick();
        manage.findViewById(R.id.target_manage_doing_btn_update).performClick();
        // The edit screen is built from the intent the update button started, so it gets that
        // target's data.
        AddTargetActivity edit = Robolectric.buildActivity(AddTargetActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        assertEquals("修改计划", text(edit.getWindow().getDecorView(), R.id.global_toolbar_tv_title));
        ((EditText) edit.findViewById(R.id.add_target_edt_target_name)).setText("晨读英语");
        // One tap on the add-star control raises the reward from 2 to 3 stars, as the reopened
        // list shows below.
        edit.findViewById(R.id.add_target_tv_add_award_star).performClick();
        idle();
        edit.findViewById(R.id.add_target_btn_save).performClick();
        idle();
        TestSignIn.waitFor(() -> "计划修改成功".equals(ShadowToast.getTextOfLatestToast())
                && text(doing.getChildAt(0), R.id.item_rv_target_manage_tv_name).equals("晨读英语"));

        // as the server keeps it
        RecyclerView reopened = open().findViewById(R.id.plan_manage_doing_recyclerview);
        // A newly opened screen loads from the server again, so these values come from the server,
        // not from the first screen's adapter.
        assertEquals("晨读英语", text(reopened.getChildAt(0), R.id.item_rv_target_manage_tv_name));
        assertEquals("7天 3星", text(reopened.getChildAt(0), R.id.item_rv_target_manage_tv_info));
    }

    @Test
    public void progressOfTarget() throws Exception {
        // The returned id is the key used to pick this target's plans out of the stub server's
        // plans table.
        String flagId = addTarget("晨读");
        // today's plan done (the plans' own screens do this through FinishPlan)
        for (Map<String, Object> plan : PlanServer.get().select("plans", "_flagId", flagId)) {
            // Only the plan starting today is changed; the other six keep their status, which the
            // summary below counts.
            if (plan.get("PlanStartDate").equals(DateUtil.getToday())) {
                plan.put("PlanStatus", 9);
            }
        }
        TargetManageActivity manage = open();
        RecyclerView doing = manage.findViewById(R.id.plan_manage_doing_recyclerview);
        doing.getChildAt(0).performClick();
        // The progress button starts TargetDetailActivity, which is built next from that intent.
        manage.findViewById(R.id.target_manage_doing_btn_schedule).performClick();

        final TargetDetailActivity detail = Robolectric.buildActivity(TargetDetailActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        assertEquals("晨读", text(detail.getWindow().getDecorView(), R.id.global_toolbar_tv_title));
        TestSignIn.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.target_detail_tv_summary)
                .equals("共7天，已进行1天，完成1天，未完成0天，待进行6天"));
        // today's cell of the month shows it done
        String today = String.valueOf(Integer.parseInt(DateUtil.getDateStr(DateUtil.getToday(), "d")));
        ViewGroup calendar = detail.findViewById(R.id.target_detail_ll_calendar);
        boolean shown = false;
        // Child 0 of the calendar layout is skipped; each later child is read as a row of day
        // cells.
        for (int row = 1; row < calendar.getChildCount(); row++) {
            ViewGroup week = (ViewGroup) calendar.getChildAt(row);
            for (int col = 0; col < week.getChildCount(); col++) {
                // Each cell is checked against the day, a line break and the done mark; |= keeps
                // shown true once any cell matches.
                shown |= ((TextView) week.getChildAt(col)).getText().toString().equals(today + "\n完");
            }
        }
        assertTrue(shown);
    }
}
