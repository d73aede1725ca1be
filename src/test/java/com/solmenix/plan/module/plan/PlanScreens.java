package com.solmenix.plan.module.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.module.plan.adapter.ThisWeekContentHolder;
import com.solmenix.plan.module.plan.adapter.TodayContentHolder;
import com.solmenix.plan.util.DateUtil;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper of the plan screens: targets added through the app's RequestService (AddFlag, as AddTargetActivity
 * sends them), the plan tab hosted as MainActivity hosts it, and the plan lists read as their adapters show them.
 */
class PlanScreens {

    /**
     * These are the group titles exactly as shown, with full-width parentheses, and the lists are
     * compared with equals.
     */
    static final String MORNING = "上午 （6:00 - 12:00）";
    static final String AFTERNOON = "下午 （12:00 - 18:00）";
    static final String NIGHT = "晚上 （18:00 - 22:00）";
    static final String CANCELLED = "已取消";

    /** The week set of every day in one interval (1 morning, 2 afternoon, 3 night). */
    static String everyDay(int interval) {
        // For example, everyDay(2) gives "1/2,2/2,3/2,4/2,5/2,6/2,7/2".
        StringBuilder weekSet = new StringBuilder();
        for (int week = 1; week <= 7; week++) {
            weekSet.append(week == 1 ? "" : ",").append(week).append('/').append(interval);
        }
        return weekSet.toString();
    }

    /** Adds a target of the managing baby from today on for the given days; returns its id. */
    static String addTarget(String name, String weekSet, int days, int exTime, int stars) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("FlagName", name);
        form.put("FlagImg", "4_1");
        form.put("FlagWeekSet", weekSet);
        form.put("FlagDayNum", String.valueOf(days));
        form.put("FlagAddDate", String.valueOf(DateUtil.getToday()));
        // The end date is inclusive: days = 1 ends today, and days = 7 ends six days from today.
        form.put("FlagEndDate", String.valueOf(DateUtil.getTodayBeforeOrAfter(days - 1)));
        form.put("FlagExTime", String.valueOf(exTime));
        form.put("FlagReStars", String.valueOf(stars));
        form.put("FlagTags", "");
        AccountDto account = VerifyCache.getLoginAccount();
        MyResp<String> resp = service().addTarget(form, account.getUserToken(),
                PluginApplication.managingBabyDto.getBabyToken(), account.getPingCode()).execute().body();
        // A result code of "0" is success; on failure the server's message becomes the assertion
        // text.
        assertEquals(resp.getResultMessage(), "0", resp.getResultCode());
        return resp.getData();
    }

    static RequestService service() {
        return RetrofitUtil.getRetrofit().create(RequestService.class);
    }

    /**
     * The plan tab in a plain FragmentActivity, as MainActivity hosts it: the tabs are made before the managing
     * baby is known; then MainActivity calls initUiWithNetData.
     */
    static PlanFragment hostPlanTab() {
        // The fragment is created while no baby is managed, and the baby is restored before
        // initUiWithNetData, in the order MainActivity uses.
        BabyDto baby = PluginApplication.managingBabyDto;
        PluginApplication.managingBabyDto = null;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlanFragment tab = new PlanFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
        PluginApplication.managingBabyDto = baby;
        tab.initUiWithNetData();
        return tab;
    }

    /** The plan tab hosted as MainActivity hosts it, once it shows today's plans. */
    static PlanFragment openPlanTab() throws Exception {
        final PlanFragment tab = hostPlanTab();
        // Rows appear only once the tab has loaded today's plans.
        TestSignIn.waitFor(() -> !rows(tab.getView().findViewById(R.id.today_recyclerview)).isEmpty());
        return tab;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows a plan list shows: group titles and plan names, in order (not the list's end). */
    static List<String> rows(View list) {
        RecyclerView.ViewHolder[] holders = holders((RecyclerView) list);
        List<String> rows = new ArrayList<>();
        for (RecyclerView.ViewHolder holder : holders) {
            // A position without a laid-out row has a null holder and is skipped; the list's end
            // has no title and adds nothing.
            if (holder == null) {
                continue;
            } else if (holder instanceof TodayContentHolder) {
                rows.add(((TodayContentHolder) holder).tvPlanName.getText().toString());
            } else if (holder instanceof ThisWeekContentHolder) {
                rows.add(((ThisWeekContentHolder) holder).tvPlanName.getText().toString());
            } else {
                View title = holder.itemView.findViewById(R.id.item_list_today_group_tv_interval);
                title = title != null ? title : holder.itemView.findViewById(R.id.item_list_this_week_group_tv_week);
                if (title != null) {
                    rows.add(((TextView) title).getText().toString());
                }
            }
        }
        return rows;
    }

    /** The row showing that plan. */
    static View planRow(View list, String name) {
        for (RecyclerView.ViewHolder holder : holders((RecyclerView) list)) {
            if (holder instanceof TodayContentHolder && ((TodayContentHolder) holder).tvPlanName.getText().toString().equals(name)) {
                return ((TodayContentHolder) holder).llRoot;
            }
        }
        throw new AssertionError("no plan " + name);
    }

    private static RecyclerView.ViewHolder[] holders(RecyclerView list) {
        // A fixed 1080 x 4000 px layout gives every row a holder without a real window; a row
        // below 4000 px stays null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Before an adapter is set, the list counts as empty.
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        RecyclerView.ViewHolder[] holders = new RecyclerView.ViewHolder[count];
        for (int i = 0; i < count; i++) {
            holders[i] = list.findViewHolderForAdapterPosition(i);
        }
        return holders;
    }

    /** Opens the plan detail as today's list does when the plan's row is clicked. */
    static PlanDetailActivity openDetail(PlanFragment tab, String name) {
        click(planRow(tab.getView().findViewById(R.id.today_recyclerview), name));
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(PlanDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric also queues every start as started for a result (no request code): drop it
        shadowOf(tab.getActivity()).getNextStartedActivityForResult();
        return Robolectric.buildActivity(PlanDetailActivity.class, intent).setup().get();
    }
}
