/*
 * Tests the weekly habit table: the rows and per-day status cells it draws for planned targets,
 * paging between weeks, and sharing the table to WeChat or failing without it. Targets are added
 * through GrowupTestData under a freshly signed-in account. Views of a given id are collected by
 * walking the excel panel's view tree depth first, and the tests index the cells as row × 7 +
 * column. A status cell's drawable level shows the day's state.
 */
package com.solmenix.plan.module.habit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.module.growup.GrowupTestData;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.solmenix.plan.module.growup.GrowupTestData.EVERY_EVENING;
import static com.solmenix.plan.module.growup.GrowupTestData.EVERY_MORNING;
import static com.solmenix.plan.module.growup.GrowupTestData.addTarget;
import static com.solmenix.plan.module.growup.GrowupTestData.monday;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HabitActivityTest {

    private AccountDto account;

    @Before
    public void signIn() throws Exception {
        account = TestSignIn.newAccountWithBaby();
    }

    /** Opens the habit table as MyallFragment and MainActivity do. */
    private HabitActivity open() {
        return Robolectric.buildActivity(HabitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HabitActivity.class)).setup().get();
    }

    /** The views of that id in the table, row by row. */
    private static List<View> all(View root, int id, List<View> found) {
        // Depth first, parent before children, which gives the cells row by row and, within a row,
        // Monday to Sunday.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), id, found);
            }
        }
        return found;
    }

    private static List<View> cells(HabitActivity habit) {
        return all(habit.excelPanel, R.id.excel_habit_cell_imgv_status, new ArrayList<View>());
    }

    private static int level(View cell) {
        // Levels seen below: 1 for a missed day, 2 for one still to come, 4 for a finished one.
        return ((ImageView) cell).getDrawable().getLevel();
    }

    @Test
    public void weekTableShowsEachTargetsDays() throws Exception {
        long today = DateUtil.getToday();
        // Sunday of this week, 7 − day of the week days ahead.
        long sunday = DateUtil.getTodayBeforeOrAfter(7 - DateUtil.getDayOfWeek());
        String skipping = addTarget(account, "跳绳", "3_1", EVERY_MORNING, monday(), sunday, 20, 2, "运动");
        addTarget(account, "亲子阅读", "4_1", EVERY_EVENING, today, today, 30, 3, "阅读");
        GrowupTestData.finishPlans(skipping, today);

        final HabitActivity habit = open();
        // The date header joins Monday and Sunday with " ~~ ".
        assertEquals(DateUtil.getDateStr(monday()) + " ~~ " + DateUtil.getDateStr(sunday), habit.tvDate.getText().toString());
        // Two targets × 7 days = 14 cells; polling waits for the table to fill.
        TestSignIn.waitFor(() -> cells(habit).size() == 14);
        List<String> names = new ArrayList<>();
        for (View name : all(habit.excelPanel, R.id.excel_habit_col_tv_plan, new ArrayList<View>())) {
            names.add(((TextView) name).getText().toString());
        }
        assertEquals(Arrays.asList("跳绳", "亲子阅读"), names);
        List<View> cells = cells(habit);
        // Columns run Monday to Sunday, so Wednesday (3) is column 2.
        int todayCol = DateUtil.getDayOfWeek() - 1;
        for (int col = 0; col < 7; col++) {
            // 跳绳 every day: missed before today, done today, to come after
            assertEquals(col < todayCol ? 1 : col == todayCol ? 4 : 2, level(cells.get(col)));
            // 亲子阅读 today only, still to come
            assertEquals(col == todayCol ? View.VISIBLE : View.GONE, cells.get(7 + col).getVisibility());
        }
        // Today's reading cell is shown and still to come, level 2.
        assertEquals(2, level(cells.get(7 + todayCol)));

        // the week before has no plans
        habit.btnPreWeek.performClick();
        // The previous week has no plans, so the no-data view replaces the panel.
        TestSignIn.waitFor(() -> habit.rlNoData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, habit.excelPanel.getVisibility());
        // Paging forward returns to this week and brings the panel back.
        habit.btnNextWeek.performClick();
        TestSignIn.waitFor(() -> habit.excelPanel.getVisibility() == View.VISIBLE);
    }

    @Test
    public void sharesTheTableAsAnImageToWeChat() throws Exception {
        GrowupTestData.installWeChat();
        addTarget(account, "跳绳", "3_1", EVERY_MORNING, DateUtil.getToday(), DateUtil.getToday(), 20, 2, "运动");
        final HabitActivity habit = open();
        // One target for today alone still fills a row of 7 cells.
        TestSignIn.waitFor(() -> cells(habit).size() == 7);
        habit.findViewById(R.id.global_toolbar_tv_share).performClick();
        TestSignIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        // This test picks the friend-circle option; the image still goes to WeChat's package.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_bs_wx_share_mode_friend_circle).performClick();

        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        byte[] image = sent.getByteArrayExtra("_wximageobject_imageData");
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        // The shared image is exactly as wide as the display.
        assertEquals(habit.getResources().getDisplayMetrics().widthPixels, bitmap.getWidth());
    }

    @Test
    public void withoutWeChatNothingIsShared() throws Exception {
        final HabitActivity habit = open();
        // With no targets the table shows its no-data view, and no WeChat package is installed.
        TestSignIn.waitFor(() -> habit.rlNoData.getVisibility() == View.VISIBLE);
        // Opens the share sheet from the toolbar's image button, which leads to the same version
        // toast.
        habit.findViewById(R.id.global_toolbar_imgv_share).performClick();
        TestSignIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.item_bs_wx_share_mode_wx_friend).performClick();
        assertEquals("微信版本太低，请升级微信版本", ShadowToast.getTextOfLatestToast());
    }
}
