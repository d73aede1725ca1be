/*
 * Robolectric tests that drive the dream tab and its seed screens against the server that
 * RetrofitUtil reaches. Each test signs in a fresh account with a baby and opens the tab in a bare
 * FragmentActivity. It follows every screen the tab starts by replaying the recorded Intent, and
 * polls with TestSignIn.waitFor because loads finish asynchronously. Controllers started through
 * follow are collected so close can destroy them, and close also takes the tab off the EventBus.
 */
package com.solmenix.plan.module.dream;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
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
import com.solmenix.plan.module.dream.adapter.RecycleHolderSeed;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DreamFragmentTest {

    /**
     * Holds the user token the tests pass when they call the server directly.
     */
    private AccountDto account;
    private FragmentActivity host;
    private DreamFragment tab;
    /**
     * Each activity started by follow, kept so close can end it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        account = TestSignIn.newAccountWithBaby();
    }

    @After
    public void close() {
        // the tab stays registered for the app's life (MainActivity's); a test ends it
        if (tab != null && EventBus.getDefault().isRegistered(tab)) {
            EventBus.getDefault().unregister(tab);
        }
        for (ActivityController<?> controller : opened) {
            // Controllers were set up to resumed, so they are wound down in lifecycle order.
            controller.pause().stop().destroy();
        }
    }

    /**
     * The dream tab in a plain FragmentActivity, as MainActivity hosts it: made before the baby is known
     * (so its start loads nothing), then loaded once the baby is known.
     */
    private void openTab() throws Exception {
        // The managing baby is hidden while the fragment is added so its start loads nothing, then
        // restored before the explicit loads.
        BabyDto baby = PluginApplication.managingBabyDto;
        PluginApplication.managingBabyDto = null;
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = new DreamFragment();
        // commitNow runs the fragment lifecycle at once, so its views exist before initTopInfo and
        // initUiWithNetData touch them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        PluginApplication.managingBabyDto = baby;
        tab.initTopInfo();
        tab.initUiWithNetData();
        // The default title appearing is the sign that the board has loaded.
        TestSignIn.waitFor(() -> "我的梦想".equals(text(host, R.id.dream_tv_dream)));
        assertEquals(PluginApplication.managingBabyDto.getUserBabyName(), text(host, R.id.dream_tv_baby));
    }

    /** Starts the activity that the screen started, with its Intent. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity takes the Intent off the shadow's queue; it is null when nothing
        // was started, which fails at getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The seed list of the board's first class (学习), opened from the tab. */
    private SeedActivity openSeeds() {
        // The first class on the board is the one whose list is titled 学习.
        click(host, R.id.dream_ll_1);
        SeedActivity seeds = follow(host, SeedActivity.class);
        assertEquals("学习梦想种子", text(seeds, R.id.global_toolbar_tv_title));
        return seeds;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The seed rows the list shows. */
    private static List<RecycleHolderSeed> rows(SeedActivity seeds) {
        RecyclerView list = seeds.findViewById(R.id.seed_recyclerview);
        // RecyclerView makes view holders only after measure and layout, so the list is laid out
        // at 1080 by 1920 first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<RecycleHolderSeed> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Positions not laid out give null, so instanceof skips them as well as other holder
            // kinds.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof RecycleHolderSeed) {
                rows.add((RecycleHolderSeed) holder);
            }
        }
        return rows;
    }

    private static String names(SeedActivity seeds) {
        StringBuilder names = new StringBuilder();
        for (RecycleHolderSeed row : rows(seeds)) {
            // Joins names with commas and no leading comma, e.g. two rows give "读完西游记,背九九乘法表"; an
            // empty list gives "".
            names.append(names.length() == 0 ? "" : ",").append(row.tvName.getText());
        }
        return names.toString();
    }

    /** Saves a seed name in AddSeedActivity opened from the seed list. */
    private void saveSeed(SeedActivity seeds, int button, String name) throws Exception {
        click(seeds, button);
        final AddSeedActivity add = follow(seeds, AddSeedActivity.class);
        ((EditText) add.findViewById(R.id.add_seed_edt_name)).setText(name);
        click(add, R.id.add_seed_btn_save);
        // The add screen finishing is taken as the save having succeeded.
        TestSignIn.waitFor(add::isFinishing);
    }

    @Test
    public void seedAddedEditedPutOnBoardAndDeleted() throws Exception {
        openTab();
        final SeedActivity seeds = openSeeds();
        // A new account starts with no seeds in this class.
        TestSignIn.waitFor(() -> names(seeds).isEmpty());

        saveSeed(seeds, R.id.seed_btn_add, "背乘法表");
        TestSignIn.waitFor(() -> names(seeds).equals("背乘法表"));
        assertEquals("not on the board yet", "", text(host, R.id.dream_tv_1));

        // Clicking a row selects it; the update button then edits the selected seed.
        rows(seeds).get(0).llRoot.performClick();
        saveSeed(seeds, R.id.seed_btn_update, "背九九乘法表");
        TestSignIn.waitFor(() -> names(seeds).equals("背九九乘法表"));

        saveSeed(seeds, R.id.seed_btn_add, "读完西游记");
        // The newer seed is listed first.
        TestSignIn.waitFor(() -> names(seeds).equals("读完西游记,背九九乘法表"));
        rows(seeds).get(1).llRoot.performClick();
        // Puts the selected second row on the board, after which it moves to the top of the list.
        click(seeds, R.id.seed_btn_top);
        TestSignIn.waitFor(() -> "背九九乘法表".equals(text(host, R.id.dream_tv_1)));
        TestSignIn.waitFor(() -> names(seeds).equals("背九九乘法表,读完西游记"));
        // A seed put on the board today counts as day 1.
        assertEquals("on the board since today", "1", rows(seeds).get(0).tvBoardDays.getText().toString());

        rows(seeds).get(0).llRoot.performClick();
        // Deleting asks for confirmation; the positive button of the latest AlertDialog confirms.
        click(seeds, R.id.seed_btn_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSignIn.waitFor(() -> names(seeds).equals("读完西游记"));
        // Deleting the board's seed also clears its slot on the board.
        TestSignIn.waitFor(() -> "".equals(text(host, R.id.dream_tv_1)));
    }

    @Test
    public void boardTitleChangedThroughTheDialog() throws Exception {
        openTab();
        // The board centre opens the title dialog under the tag looked up next.
        click(host, R.id.dream_ll_center);
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("dreamUpdateDialogFrgm");
        EditText edt = dialog.getDialog().findViewById(R.id.dialog_dream_update_edt_title);
        assertEquals("我的梦想", edt.getText().toString());

        // A title of only whitespace is refused with a toast.
        edt.setText(" ");
        dialog.getDialog().findViewById(R.id.dialog_dream_update_btn_confirm).performClick();
        assertEquals("梦想名称不能为空", ShadowToast.getTextOfLatestToast());

        edt.setText("当一名科学家");
        dialog.getDialog().findViewById(R.id.dialog_dream_update_btn_confirm).performClick();
        TestSignIn.waitFor(() -> "当一名科学家".equals(text(host, R.id.dream_tv_dream)));
        assertNull("the dialog is closed", host.getSupportFragmentManager().findFragmentByTag("dreamUpdateDialogFrgm"));

        // the board the server keeps
        RequestService service = RetrofitUtil.getRetrofit().create(RequestService.class);
        // Reads the board from the server directly, so the new title is known to be saved there
        // and not only shown.
        assertEquals("当一名科学家", service.getDreamBoard(account.getUserToken(),
                PluginApplication.managingBabyDto.getBabyToken()).execute().body().getData().getDreamBoardTitle());
    }

    @Test
    public void emptySeedNameIsNotSaved() throws Exception {
        openTab();
        SeedActivity seeds = openSeeds();
        click(seeds, R.id.seed_btn_add);
        AddSeedActivity add = follow(seeds, AddSeedActivity.class);
        // The add screen carries the class of the list it came from.
        assertEquals("新建梦想种子", text(add, R.id.global_toolbar_tv_title));
        assertEquals("学习", text(add, R.id.add_seed_tv_class));
        click(add, R.id.add_seed_btn_save);
        assertEquals("请输入种子名称", ShadowToast.getTextOfLatestToast());
        // The empty name keeps the screen open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void editingASeedDeletedMeanwhileShowsTheRefusal() throws Exception {
        RequestService service = RetrofitUtil.getRetrofit().create(RequestService.class);
        String babyToken = PluginApplication.managingBabyDto.getBabyToken();
        // The seed is made on the server before the tab opens, in class 1, which the wait below
        // shows as the first list.
        service.seedAdd("学游泳", 1, account.getUserToken(), babyToken).execute();
        openTab();
        final SeedActivity seeds = openSeeds();
        TestSignIn.waitFor(() -> names(seeds).equals("学游泳"));
        rows(seeds).get(0).llRoot.performClick();
        click(seeds, R.id.seed_btn_update);
        AddSeedActivity edit = follow(seeds, AddSeedActivity.class);
        assertEquals("学游泳", ((EditText) edit.findViewById(R.id.add_seed_edt_name)).getText().toString());

        // another family member deletes it meanwhile
        int seedId = service.getSeedList(1, account.getUserToken(), babyToken).execute().body().getData().get(0).getDreamSeedId();
        // The seed id comes from the server's list, since the screen does not expose it.
        service.seedDelete(seedId, account.getUserToken(), babyToken).execute();

        click(edit, R.id.add_seed_btn_save);
        TestSignIn.waitFor(() -> "梦想种子不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused save keeps the edit screen open.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void sharingWithoutWeChatAsksForIt() throws Exception {
        openTab();
        click(host, R.id.global_toolbar_tv_share);
        // The share button shows its sheet as the latest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.item_bs_wx_share_mode_wx_friend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // no WeChat here: its support API level is 0, so the tab asks for a newer WeChat and shares nothing
        assertEquals("微信版本太低，请升级微信版本", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        // with WeChat, the image it hands over is the share layout drawn at screen size
        Bitmap image = DreamMode.createShareBitmap(host, tab.dreamBoardDto);
        assertEquals(ScreenUtil.getScreenWidth(host), image.getWidth());
    }
}
