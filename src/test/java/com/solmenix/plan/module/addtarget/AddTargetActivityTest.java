/*
 * Robolectric tests for creating a target three ways: from a blank form, from the plan library,
 * and from a template. They also test the date-table screen and the form's checks before saving.
 * Each screen is built with Robolectric from the Intent the previous screen started, and date
 * results are handed back with receiveResult. The setup marks two guide preferences as seen, and
 * clicks are followed by a main-looper idle so the next debounced click is accepted.
 * chooseEveryDay and pickFromLibrary are public static, so callers outside this class can reuse
 * them.
 */
package com.solmenix.plan.module.addtarget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.module.plan.bean.TargetBU;
import com.solmenix.plan.module.plan.bean.TargetDto;
import com.solmenix.plan.module.plan.bean.TargetVo;
import com.solmenix.plan.module.targetmanage.TargetManageActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddTargetActivityTest {

    @Before
    public void signIn() throws Exception {
        TestSignIn.newAccountWithBaby();
        // Both guide preferences are set before any activity is built, so they are already in
        // place when the screens read them.
        PreferenceUtil.addPrefer("guide_targetAdd", true);
        PreferenceUtil.addPrefer("guide_target_library", true);
    }

    private static void idle() {
        // Runs the tasks now due on the paused main looper, including the debouncer's reset and
        // any posted UI work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click through ButterKnife, then an idle so that its debouncer takes the next click. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Uses SelTargetTagActivityTest's fixed 480x800 measure and layout so the RecyclerView
        // creates child views that can be clicked.
        return SelTargetTagActivityTest.laidOut(list);
    }

    /** The date table's cells, row by row (morning, afternoon, night), Monday to Sunday. */
    private static List<View> cells(View view, List<View> found) {
        // Depth-first walk. A cell container is collected without looking inside it, and children
        // are visited in order, which gives the row-major order that the index interval*7+week
        // relies on.
        if (view.getId() == R.id.pms_cell_container) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static String dateRange(int days) {
        // The expected label is today and the day `days` later joined by "~"; for example,
        // dateRange(6) covers seven days from today.
        return DateUtil.getTodayStr() + "~" + DateUtil.getDateStr(DateUtil.getTodayBeforeOrAfter(days));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Chooses the dates as a user does: 选择时间 opens the date table, where every day of the week from today is
     * ticked in one interval (0 morning, 1 afternoon, 2 night); its result goes back to the screen.
     */
    public static void chooseEveryDay(AddTargetActivity add, int interval) {
        click(add.findViewById(R.id.add_target_btn_addtime));
        // The form starts the date screen with an Intent; the test takes that Intent from the
        // shadow and builds the activity itself.
        Intent dateIntent = shadowOf(add).getNextStartedActivity();
        SelTargetDateActivity date = Robolectric.buildActivity(SelTargetDateActivity.class, dateIntent).setup().get();
        List<View> cells = cells(date.findViewById(R.id.sel_target_date_excel), new ArrayList<View>());
        for (int week = 0; week < 7; week++) {
            // The cells are found again for every click instead of reusing `cells`. The index
            // interval*7+week picks row then day; for example, night (2) on Sunday (6) gives
            // 2*7+6=20.
            cells(date.findViewById(R.id.sel_target_date_excel), new ArrayList<View>()).get(interval * 7 + week).performClick();
        }
        // Three periods times seven days must give 21 cells, or the index arithmetic above would
        // hit the wrong cell.
        assertEquals(21, cells.size());
        date.findViewById(R.id.sel_target_date_btn_confirm).performClick();
        // Separately built Robolectric activities do not return results on their own, so the date
        // screen's result code and Intent are delivered to the form here.
        shadowOf(add).receiveResult(dateIntent, shadowOf(date).getResultCode(), shadowOf(date).getResultIntent());
    }

    /** Picks the second plan of the first hot theme on the plan library (AddTargetGuideActivity); returns the form. */
    public static AddTargetActivity pickFromLibrary(AddTargetGuideActivity guide) throws Exception {
        final RecyclerView themes = guide.fragment1.getView().findViewById(R.id.target_class_rv);
        // the hot themes of every class, and two blank items
        TestSignIn.waitFor(() -> themes.getAdapter().getItemCount() == 6);
        // Laying out the list first makes its children exist; child 0 is the first hot theme.
        laidOut(themes).getChildAt(0).performClick();

        AddTargetListActivity list = Robolectric.buildActivity(AddTargetListActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        // The list opened for that theme carries the theme's class name as its title.
        assertEquals("生活自理", text(list, R.id.global_toolbar_tv_title));
        final RecyclerView targets = list.findViewById(R.id.add_target_list_rv);
        // Waits until the themed list holds its three targets; child 1 is then the second target.
        TestSignIn.waitFor(() -> targets.getAdapter().getItemCount() == 3);
        laidOut(targets).getChildAt(1).performClick();
        click(list.findViewById(R.id.add_target_list_btn_sel));
        // Selecting a target starts the add form with the library target filled in; the form is
        // built from that started Intent.
        return Robolectric.buildActivity(AddTargetActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void addTargetAndSeeItInTargetManagement() throws Exception {
        AddTargetActivity add = Robolectric.buildActivity(AddTargetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTargetActivity.class)).setup().get();
        assertEquals("添加计划", text(add, R.id.global_toolbar_tv_title));
        ((EditText) add.findViewById(R.id.add_target_edt_target_name)).setText("练字");
        click(add.findViewById(R.id.add_target_imgv_ico_1_3));

        // Interval 0 ticks the morning of each of the seven weekdays.
        chooseEveryDay(add, 0);
        // Ticking all seven weekdays from today gives a range from today to six days later, and
        // seven dated rows.
        assertEquals(dateRange(6), text(add, R.id.add_target_btn_addtime));
        assertEquals(7, ((RecyclerView) add.findViewById(R.id.add_target_rv_date)).getAdapter().getItemCount());

        click(add.findViewById(R.id.add_target_btn_save));
        // Saving goes through the stub server asynchronously, and the form finishes only on
        // success.
        TestSignIn.waitFor(add::isFinishing);
        assertEquals("练字添加成功!", ShadowToast.getTextOfLatestToast());

        final TargetManageActivity manage = Robolectric.buildActivity(TargetManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TargetManageActivity.class)).setup().get();
        final RecyclerView doing = manage.findViewById(R.id.plan_manage_doing_recyclerview);
        // Polls with a fresh layout each time until two rows exist; row 0 is then checked as the
        // new target.
        TestSignIn.waitFor(() -> laidOut(doing).getChildCount() == 2);
        View item = doing.getChildAt(0);
        assertEquals("练字", text(item, R.id.item_rv_target_manage_tv_name));
        assertEquals(dateRange(6), text(item, R.id.item_rv_target_manage_tv_date));
        // The info line reflects the seven ticked mornings and the star setting.
        assertEquals("7天 1星", text(item, R.id.item_rv_target_manage_tv_info));
    }

    @Test
    public void chooseDates() throws Exception {
        // as AddTargetActivity opens it once dates were chosen: today and tomorrow, today's night
        long today = DateUtil.getToday();
        // Converts Calendar's DAY_OF_WEEK (Sunday 1 to Saturday 7) to a Monday-first column:
        // Monday 2 gives (2+5)%7=0, and Sunday 1 gives (1+5)%7=6.
        int todayColumn = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelTargetDateActivity.class);
        // A selection is encoded as "column,interval"; here it is today's night, interval 2.
        intent.putStringArrayListExtra("selDate", new ArrayList<>(Arrays.asList(todayColumn + ",2")));
        intent.putExtra("startTime", today);
        // The range is today and tomorrow, so only those two weekday columns may be chosen.
        intent.putExtra("endTime", DateUtil.getTodayBeforeOrAfter(1));
        SelTargetDateActivity date = Robolectric.buildActivity(SelTargetDateActivity.class, intent).setup().get();
        View table = date.findViewById(R.id.sel_target_date_excel);
        int enabled = 0;
        // Counts enabled cells; only the two weekdays in range keep their three periods enabled.
        for (View cell : cells(table, new ArrayList<View>())) {
            enabled += cell.isEnabled() ? 1 : 0;
        }
        assertEquals("two days of the week in range, three periods each", 6, enabled);
        // Index todayColumn falls in row 0, so this is today's morning, which is inside the range.
        assertTrue(cells(table, new ArrayList<View>()).get(todayColumn).isEnabled());
        // The day count covers chosen days only; one chosen night gives one day.
        assertEquals("共1天", text(date, R.id.sel_target_date_tv_day_num));

        // an end before the start is refused; two weeks make every day choosable
        date.findViewById(R.id.sel_target_date_tv_end).performClick();
        // Clicking the end label opens a date picker, and the latest dialog is that picker.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the work posted by the confirm runs before the toast is read.
        idle();
        assertEquals("结束日期不能早于开始日期", ShadowToast.getTextOfLatestToast());
        date.findViewById(R.id.sel_target_date_tv_end).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar end = Calendar.getInstance();
        // An end thirteen days after today spans fourteen days, two full weeks, so every weekday
        // column falls in range.
        end.add(Calendar.DATE, 13);
        picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        for (View cell : cells(table, new ArrayList<View>())) {
            assertTrue(cell.isEnabled());
        }
        // Sunday's morning too, and Sunday's afternoon chosen then unchosen
        cells(table, new ArrayList<View>()).get(6).performClick();
        cells(table, new ArrayList<View>()).get(13).performClick();
        cells(table, new ArrayList<View>()).get(13).performClick();
        // Two weeks hold each weekday twice. Today's night and Sunday's morning give 2+2=4 days,
        // but on a Sunday both choices share column 6, which gives only 2 days.
        int dayNum = todayColumn == 6 ? 2 : 4;
        assertEquals("共" + dayNum + "天", text(date, R.id.sel_target_date_tv_day_num));

        date.findViewById(R.id.sel_target_date_btn_confirm).performClick();
        Intent result = shadowOf(date).getResultIntent();
        assertEquals(100, shadowOf(date).getResultCode());
        // The expected lists put lower columns first and, within one column, lower intervals
        // first.
        assertEquals(todayColumn == 6 ? Arrays.asList("6,0", "6,2") : Arrays.asList(todayColumn + ",2", "6,0"),
                result.getStringArrayListExtra("result"));
        assertEquals(today, result.getLongExtra("startTime", 0));
        // The end sent back is the one picked, thirteen days out; the start stays today.
        assertEquals(DateUtil.getTodayBeforeOrAfter(13), result.getLongExtra("endTime", 0));
        assertEquals(dayNum, result.getIntExtra("targetDay", 0));
    }

    @Test
    public void pickTargetFromLibrary() throws Exception {
        AddTargetActivity add = pickFromLibrary(Robolectric.buildActivity(AddTargetGuideActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTargetGuideActivity.class)).setup().get());
        // The second target of the first theme prefills the name, a seven-day range, the theme as
        // its tag and a selected icon.
        assertEquals("自己刷牙", ((EditText) add.findViewById(R.id.add_target_edt_target_name)).getText().toString());
        assertEquals(dateRange(6), text(add, R.id.add_target_btn_addtime));
        assertEquals("生活自理", ((Button) add.findViewById(R.id.add_target_btn_addtag)).getText().toString());
        assertTrue(add.findViewById(R.id.add_target_imgv_ico_1_2).isSelected());
        click(add.findViewById(R.id.add_target_btn_save));
        TestSignIn.waitFor(add::isFinishing);
        assertEquals("自己刷牙添加成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nameAndDatesAreCheckedBeforeSaving() throws Exception {
        AddTargetActivity add = Robolectric.buildActivity(AddTargetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddTargetActivity.class)).setup().get();
        // The empty name is checked first. The idle inside click lets the debouncer accept the
        // second save.
        click(add.findViewById(R.id.add_target_btn_save));
        assertEquals("请输入计划名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_target_edt_target_name)).setText("练字");
        click(add.findViewById(R.id.add_target_btn_save));
        // With a name but no dates, the date check fires and the form stays open.
        assertEquals("请设置\"时间规划\"->\"选择时间\"", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void sameNameAsATargetGoingOnIsRefused() throws Exception {
        // as AddTargetListActivity opens it with a target of the library
        TargetDto dto = new TargetDto();
        dto.setFlagName("跳绳");
        dto.setFlagImg("3_1");
        dto.setFlagDayNum(7);
        dto.setFlagExTime(15);
        dto.setFlagReStars(2);
        dto.setFlagWeekSet("1/2,2/2,3/2,4/2,5/2,6/2,7/2");
        dto.setFlagTags("");
        TargetVo vo = TargetBU.toTargetVo(dto);
        // Add and end dates are set on the converted object, giving a seven-day range from today.
        vo.setFlagAddDate(DateUtil.getToday());
        vo.setFlagEndDate(DateUtil.getTodayBeforeOrAfter(6));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTargetActivity.class);
        intent.putExtra("pageType", AddTargetActivity.TARGET_PAGE_TYPE_ADD_FROM_TEMPLATE);
        intent.putExtra("targetVo", vo);
        // The same Intent builds the form twice. The first save creates the target; the second
        // save must be refused because a target of that name is running.
        for (int i = 0; i < 2; i++) {
            AddTargetActivity add = Robolectric.buildActivity(AddTargetActivity.class, intent).setup().get();
            click(add.findViewById(R.id.add_target_btn_save));
            // Waits for whatever toast the save produces. Resetting after the first round keeps
            // this wait from seeing the earlier toast.
            TestSignIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            if (i == 0) {
                assertEquals("跳绳添加成功!", ShadowToast.getTextOfLatestToast());
                ShadowToast.reset();
            }
        }
        assertEquals("已有同名的计划正在进行", ShadowToast.getTextOfLatestToast());
    }
}
