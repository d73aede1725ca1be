/*
 * Robolectric tests of the prize tab: its exchangeable and exchanged lists, adding, editing and
 * deleting prizes, exchanging prizes for stars, and using exchanged prizes. Server state is set up
 * through the app's own RequestService against the stub server, or written straight into
 * PlanServer's tables. openTab hosts the fragment in a plain FragmentActivity, registers
 * MainEvents so star changes refresh the tab's top info, and then loads data. Every activity built
 * along the way is recorded in opened; close tears them down and unregisters MainEvents after each
 * test.
 */
package com.solmenix.plan.module.award;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.anim.CommonSvgaActivity;
import com.solmenix.plan.module.anim.PresentSvgaActivity;
import com.solmenix.plan.module.award.adapter.ExcAwardHolder;
import com.solmenix.plan.module.award.adapter.HExAwardHolder;
import com.solmenix.plan.module.award.bean.AwardDto;
import com.solmenix.plan.module.event.OperateEvent;
import com.solmenix.plan.module.integral.IntegralDetailActivity;
import com.solmenix.plan.module.integral.adapter.IntegralHolder;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.mybaby.bean.BabyDto;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.PlanServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AwardFragmentTest {

    /**
     * Set in signIn; its user token and pin code go with every service call.
     */
    private AccountDto account;
    private RequestService service;
    private FragmentActivity host;
    private AwardFragment tab;
    /**
     * One instance per test, so the register in openTab and the unregister in close match.
     */
    private final MainEvents mainEvents = new MainEvents();
    /**
     * Controllers of every activity built here, so close can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** MainActivity's part of event 103 (stars changed): it refreshes the prize tab's top info. */
    public class MainEvents {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void toMainEvent(OperateEvent event) {
            if (event.eventCode == 103) {
                // tab is the fragment openTab created; this handler is registered only after that,
                // so tab is set when it runs.
                tab.initTopInfo();
            }
        }
    }

    @Before
    public void signIn() throws Exception {
        account = TestSignIn.newAccountWithBaby();
        service = RetrofitUtil.getRetrofit().create(RequestService.class);
    }

    @After
    public void close() {
        // The default EventBus outlives each test, so unregistering keeps later events from
        // reaching this test's tab.
        EventBus.getDefault().unregister(mainEvents);
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** The stars of the baby on the server. */
    private int serverStars() {
        // Table rows hold plain Objects; reading through Number works whatever numeric type was
        // stored.
        return ((Number) PlanServer.get().find("babies", "BabyToken", babyToken()).get("UserBabyIntegral")).intValue();
    }

    private String babyToken() {
        return PluginApplication.managingBabyDto.getBabyToken();
    }

    /**
     * Gives the baby stars. Finished plans earn them, but the plans can't be finished here yet: the stars are set
     * in the server's own table, then the baby is read back as PresenterGetManageBaby reads it.
     */
    private void giveStars(int stars) throws Exception {
        PlanServer.get().find("babies", "BabyToken", babyToken()).put("UserBabyIntegral", stars);
        // Reads the baby back through the same service call, so the managingBabyDto the tab shows
        // carries the new stars.
        PluginApplication.managingBabyDto = service.getUserBabyDetail(account.getUserToken(), account.getPingCode()).execute().body().getData();
    }

    /** A prize added through the app's own RequestService; returns its id. */
    private int addPrize(String name, String img, int stars, int stock) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("PrizeName", name);
        form.put("PrizeImg", img);
        form.put("PrizeStars", String.valueOf(stars));
        form.put("PrizeStockNum", String.valueOf(stock));
        // The add must answer result code "0"; the new id is then taken from the first entry of
        // the newest-first list.
        assertEquals("0", service.addPrize(form, account.getUserToken(), babyToken(), account.getPingCode()).execute().body().getResultCode());
        return prizes().get(0).getPrizeId();
    }

    /** The baby's prizes the server keeps, newest first. */
    private List<AwardDto> prizes() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("StartDate", "0");
        form.put("EndDate", "0");
        form.put("Refresh", "0");
        return service.getPrizeList(form, account.getUserToken(), babyToken(), account.getPingCode()).execute().body().getData();
    }

    /**
     * The prize tab in a plain FragmentActivity, as MainActivity hosts it: its tabs are made before
     * PresenterGetManageBaby has answered; once the baby is known it calls initUiWithNetData.
     */
    private void openTab() throws Exception {
        BabyDto baby = PluginApplication.managingBabyDto;
        // managingBabyDto is null while the fragment is added and the looper idles, then restored
        // before initUiWithNetData.
        PluginApplication.managingBabyDto = null;
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(controller);
        host = controller.get();
        tab = new AwardFragment();
        // commitNow attaches the fragment synchronously, so its views exist for the idle and for
        // later lookups through host.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Registered after the fragment exists, because the handler calls tab.initTopInfo.
        EventBus.getDefault().register(mainEvents);
        PluginApplication.managingBabyDto = baby;
        tab.initUiWithNetData();
        // Loading counts as done when the exchangeable list's swipe refresh stops.
        TestSignIn.waitFor(() -> !refreshing(R.id.exc_award_srl));
    }

    private boolean refreshing(int srl) {
        return ((android.support.v4.widget.SwipeRefreshLayout) host.findViewById(srl)).isRefreshing();
    }

    /** Starts the activity that the screen started, with its Intent. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the screen started another class. getNextStartedActivity also takes the Intent
        // off the queue, so a later call sees the next one.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The rows of type a list shows. */
    private static <H> List<H> rows(View root, int listId, Class<H> type) {
        RecyclerView list = root.findViewById(listId);
        // A 1080x1920 layout lets the list bind holders for its rows; positions without a bound
        // holder give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<H> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // isInstance is false for null and for other holder types, so only bound rows of the
            // asked type are kept.
            if (type.isInstance(holder)) {
                rows.add(type.cast(holder));
            }
        }
        return rows;
    }

    private List<ExcAwardHolder> prizeRows() {
        return rows(host.getWindow().getDecorView(), R.id.award_exc_recyclerview, ExcAwardHolder.class);
    }

    /** Names, stock and stars of the exchangeable list. */
    private String prizeList() {
        StringBuilder out = new StringBuilder();
        for (ExcAwardHolder row : prizeRows()) {
            // Each row is written as "name stock x stars" and the rows are joined by commas; for
            // example, "看电影 2x5" is a prize with 2 left at 5 stars.
            out.append(out.length() == 0 ? "" : ",").append(row.tvAward.getText()).append(' ')
                    .append(row.tvTimes.getText()).append('x').append(row.tvStars.getText());
        }
        return out.toString();
    }

    private List<HExAwardHolder> exchangedRows() {
        return rows(host.getWindow().getDecorView(), R.id.award_hc_recyclerview, HExAwardHolder.class);
    }

    private DialogFragment dialog(String tag) {
        // The dialogs are DialogFragments found by tag; the lookup gives null once one is
        // dismissed.
        return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void tabShowsTheStarsAndBothLists() throws Exception {
        // 12 stars; exchanging the 3-star prize leaves 9, which the second giveStars reads back
        // into managingBabyDto.
        giveStars(12);
        addPrize("看电影", "4", 5, 2);
        int prizeId = addPrize("吃冰淇淋", "2", 3, 1);
        // Exchanging through the service takes the second prize's stock from 1 to 0 on the server.
        assertEquals("0", service.exchangePrize(prizeId, account.getUserToken(), babyToken(), account.getPingCode()).execute().body().getResultCode());
        giveStars(serverStars());

        openTab();
        assertEquals("9", text(host, R.id.award_top_tv_star));
        // Newest first; the prize with zero stock shows the exchanged-out mark and no exchange
        // button.
        TestSignIn.waitFor(() -> prizeList().equals("吃冰淇淋 0x3,看电影 2x5"));
        assertEquals("exchanged out", View.VISIBLE, prizeRows().get(0).imgvComplete.getVisibility());
        assertEquals(View.GONE, prizeRows().get(0).btnExchange.getVisibility());

        // Switches to the exchanged list, which then loads from the server.
        click(host, R.id.award_tv_haschange);
        TestSignIn.waitFor(() -> exchangedRows().size() == 1);
        HExAwardHolder row = exchangedRows().get(0);
        assertEquals("吃冰淇淋", row.tvAward.getText().toString());
        assertFalse(row.tvDate.getText().toString().isEmpty());
        assertEquals(View.VISIBLE, row.btnUse.getVisibility());
    }

    @Test
    public void prizeAddedEditedAndDeleted() throws Exception {
        openTab();
        // With no prizes, the no-data view is shown.
        assertEquals(View.VISIBLE, host.findViewById(R.id.global_rl_no_data).getVisibility());

        click(host, R.id.award_imgv_add);
        AddAwardActivity add = follow(host, AddAwardActivity.class);
        assertEquals("添加奖励", text(add, R.id.global_toolbar_tv_title));
        EditText name = add.findViewById(R.id.add_award_edt_award_name);
        // The save checks run in order: empty name, name length, icon, then stars. Each click
        // idles so the next one is accepted.
        click(add, R.id.add_award_btn_save);
        assertEquals("奖励名称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("书");
        click(add, R.id.add_award_btn_save);
        // A one-character name fails the length check.
        assertEquals("奖励名称需在2到20个字之间", ShadowToast.getTextOfLatestToast());
        name.setText("乐高积木");
        click(add, R.id.add_award_btn_save);
        assertEquals("奖励图标不能空", ShadowToast.getTextOfLatestToast());
        click(add, R.id.add_award_imgv_ico3);
        ((EditText) add.findViewById(R.id.add_award_edt_award_star)).setText("");
        click(add, R.id.add_award_btn_save);
        assertEquals("兑换星数不能空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_award_edt_award_star)).setText("8");
        // The plus controls add one star (8 to 9) and one to the stock (1 to 2), which the list
        // then shows as 2x9.
        click(add, R.id.award_add_tv_add_award_star);
        click(add, R.id.add_award_tv_add_exchange_times);
        assertFalse(add.isFinishing());
        click(add, R.id.add_award_btn_save);
        TestSignIn.waitFor(add::isFinishing);
        assertEquals("添加奖励成功", ShadowToast.getTextOfLatestToast());
        TestSignIn.waitFor(() -> prizeList().equals("乐高积木 2x9"));

        // Manage mode shows update and delete buttons on each row.
        click(host, R.id.award_exc_tv_manage);
        click(prizeRows().get(0).btnUpdate);
        AddAwardActivity edit = follow(host, AddAwardActivity.class);
        assertEquals("修改奖励", text(edit, R.id.global_toolbar_tv_title));
        assertEquals("乐高积木", ((EditText) edit.findViewById(R.id.add_award_edt_award_name)).getText().toString());
        assertTrue("its icon chosen", edit.findViewById(R.id.add_award_imgv_ico3).isSelected());
        ((EditText) edit.findViewById(R.id.add_award_edt_award_name)).setText("乐高城堡");
        // Minus takes the stock from 2 back to 1.
        click(edit, R.id.add_award_tv_minus_exchange_times);
        click(edit, R.id.add_award_btn_save);
        TestSignIn.waitFor(edit::isFinishing);
        TestSignIn.waitFor(() -> prizeList().equals("乐高城堡 1x9"));
        // The server keeps the new name as well.
        assertEquals("乐高城堡", prizes().get(0).getPrizeName());

        // a prize added after an edit: the list refreshes from its newest prize, the edited one
        click(host, R.id.award_imgv_add);
        AddAwardActivity add2 = follow(host, AddAwardActivity.class);
        ((EditText) add2.findViewById(R.id.add_award_edt_award_name)).setText("买绘本");
        // Only the name and the icon are set, so stars and stock stay at their defaults and show
        // as 1x1.
        click(add2, R.id.add_award_imgv_ico1);
        click(add2, R.id.add_award_btn_save);
        TestSignIn.waitFor(() -> prizeList().equals("买绘本 1x1,乐高城堡 1x9"));

        // Row 1 is the edited prize; the alert's positive button confirms the delete.
        click(prizeRows().get(1).btnDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSignIn.waitFor(() -> prizeList().equals("买绘本 1x1"));
        assertEquals("买绘本", prizes().get(0).getPrizeName());
        assertEquals(1, prizes().size());
    }

    @Test
    public void exchangeTakesTheStarsAndPlaysThePresent() throws Exception {
        // 10 stars against a 4-star prize with 2 in stock.
        giveStars(10);
        addPrize("看电影", "4", 4, 2);
        openTab();
        assertEquals("10", text(host, R.id.award_top_tv_star));
        TestSignIn.waitFor(() -> prizeList().equals("看电影 2x4"));

        click(prizeRows().get(0).btnExchange);
        DialogFragment dialog = dialog("exchangeAward");
        assertEquals("看电影", ((TextView) dialog.getDialog().findViewById(R.id.dialog_exchange_award_tv_name)).getText().toString());
        // Confirming calls the server, and the dialog is dismissed on success.
        click(dialog.getDialog().findViewById(R.id.dialog_exchange_award_btn_confirm));
        TestSignIn.waitFor(() -> dialog("exchangeAward") == null);
        // Success starts the present animation; follow also checks that it is that class.
        follow(host, PresentSvgaActivity.class);
        // The tab shows 10-4=6, the stock drops from 2 to 1, and the server holds 6.
        assertEquals("6", text(host, R.id.award_top_tv_star));
        assertEquals("看电影 1x4", prizeList());
        assertEquals(6, serverStars());

        // the points history lists the spent stars on its spent tab
        ActivityController<IntegralDetailActivity> controller = Robolectric.buildActivity(IntegralDetailActivity.class,
                new Intent(host, IntegralDetailActivity.class)).setup();
        opened.add(controller);
        IntegralDetailActivity history = controller.get();
        // The spent tab is the fragment whose frgmType argument is "2"; its view is looked up
        // after the click.
        click(history, R.id.integral_tv_consume);
        View spent = null;
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            if ("2".equals(f.getArguments().getString("frgmType"))) {
                spent = f.getView();
            }
        }
        // Copied to a final local so the lambda below can use it.
        final View spentTab = spent;
        TestSignIn.waitFor(() -> rows(spentTab, R.id.integral_recyclerview, IntegralHolder.class).size() == 1);
        View record = rows(spentTab, R.id.integral_recyclerview, IntegralHolder.class).get(0).itemView;
        assertEquals("看电影", ((TextView) record.findViewById(R.id.item_list_integral_tv_name)).getText().toString());
        // The record shows the prize name and the 4 stars spent.
        assertEquals("4", ((TextView) record.findViewById(R.id.item_list_integral_tv_star)).getText().toString());
    }

    @Test
    public void tooFewStarsIsRefusedAndChangesNothing() throws Exception {
        // No stars are given, so the client check refuses before any dialog opens.
        int prizeId = addPrize("去游乐园", "9", 5, 1);
        openTab();
        TestSignIn.waitFor(() -> prizeList().equals("去游乐园 1x5"));
        click(prizeRows().get(0).btnExchange);
        assertEquals("星星数量不足，无法兑换奖励，加油完成计划后在来兑换哦！！", ShadowToast.getTextOfLatestToast());
        assertNull(dialog("exchangeAward"));

        // the tab shows 5 stars, but 3 were spent meanwhile on another family member's phone
        giveStars(5);
        // Refreshes the top info from the updated managingBabyDto, so the tab shows 5 and the
        // client check passes.
        tab.initTopInfo();
        // Written to the server table only, after the tab read its stars.
        PlanServer.get().find("babies", "BabyToken", babyToken()).put("UserBabyIntegral", 2);
        click(prizeRows().get(0).btnExchange);
        click(dialog("exchangeAward").getDialog().findViewById(R.id.dialog_exchange_award_btn_confirm));
        // The server compares its own 2 stars with the price of 5 and reports a shortfall of 3.
        TestSignIn.waitFor(() -> "星星数量不足，还差3颗星星才能兑换该奖励".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal must change nothing: stars, stock, list, top count, started screens or
        // records.
        assertEquals(2, serverStars());
        assertEquals(1, prizes().get(0).getPrizeStockNum());
        assertEquals("去游乐园 1x5", prizeList());
        assertEquals("5", text(host, R.id.award_top_tv_star));
        assertNull(shadowOf(host).getNextStartedActivity());
        // Neither an exchange record nor a points record was written for the baby.
        assertTrue(PlanServer.get().select("exPrizes", "_babyToken", babyToken()).isEmpty());
        assertTrue(PlanServer.get().select("integral", "_babyToken", babyToken()).isEmpty());
        assertEquals(prizeId, prizes().get(0).getPrizeId());
    }

    @Test
    public void usingAnExchangedPrizePlaysItsPresent() throws Exception {
        // Exactly 3 stars for a 3-star prize, so the exchange through the service succeeds.
        giveStars(3);
        int prizeId = addPrize("吃冰淇淋", "7", 3, 1);
        service.exchangePrize(prizeId, account.getUserToken(), babyToken(), account.getPingCode()).execute();
        openTab();
        click(host, R.id.award_tv_haschange);
        TestSignIn.waitFor(() -> exchangedRows().size() == 1);

        click(exchangedRows().get(0).btnUse);
        DialogFragment dialog = dialog("useAward");
        assertEquals("吃冰淇淋", ((TextView) dialog.getDialog().findViewById(R.id.dialog_use_award_tv_name)).getText().toString());
        click(dialog.getDialog().findViewById(R.id.dialog_use_award_btn_confirm));
        TestSignIn.waitFor(() -> dialog("useAward") == null);
        CommonSvgaActivity present = follow(host, CommonSvgaActivity.class);
        // The present file is named from the prize image "7".
        assertEquals("present_7.svga", present.getIntent().getStringExtra("svgaName"));
        assertEquals(R.raw.heart, present.getIntent().getIntExtra("soundId", 0));
        // Lets the animation run to its end, after which the screen closes itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("its animation played", present.isFinishing());
        // The used row shows the complete mark and hides its use button.
        assertEquals(View.VISIBLE, exchangedRows().get(0).imgvComplete.getVisibility());
        assertEquals(View.GONE, exchangedRows().get(0).btnUse.getVisibility());

        // Clicking the status label switches the list's filter, changes its text, and reloads.
        click(host, R.id.award_hc_tv_status);
        assertEquals("未使用", text(host, R.id.award_hc_tv_status));
        // Waits for the reload to end, not just for one row, so the assertion reads the refreshed
        // list.
        TestSignIn.waitFor(() -> exchangedRows().size() == 1 && !refreshing(R.id.award_hc_srl));
        assertEquals("吃冰淇淋", exchangedRows().get(0).tvAward.getText().toString());
    }
}
