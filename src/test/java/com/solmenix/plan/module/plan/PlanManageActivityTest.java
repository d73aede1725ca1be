/*
 * Checks on the plan-management screen, run under Robolectric, that dragging a plan from the
 * morning group into the afternoon group moves it, and that the move is still there after the list
 * is read again from the server. The test adds two targets through PlanScreens.addTarget and then
 * builds the activity. It waits for the list to settle and reads its rows with shown. drag then
 * feeds a long press and a move as touch events, moving the main looper's clock forward between
 * them. Finally the date fragment's getNetData reloads the list, and the order is checked again.
 */
package com.solmenix.plan.module.plan;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.solmenix.plan.module.plan.PlanScreens.AFTERNOON;
import static com.solmenix.plan.module.plan.PlanScreens.CANCELLED;
import static com.solmenix.plan.module.plan.PlanScreens.MORNING;
import static com.solmenix.plan.module.plan.PlanScreens.NIGHT;
import static com.solmenix.plan.module.plan.PlanScreens.addTarget;
import static com.solmenix.plan.module.plan.PlanScreens.everyDay;
import static com.solmenix.plan.module.plan.PlanScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall height qualifier matters because shown asks findViewHolderForAdapterPosition for every
 * position, which gives null for any row not laid out on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PlanManageActivityTest {

    @Before
    public void signIn() throws Exception {
        // This runs before each test, so addTarget finds the login account and managing baby it
        // reads its tokens from.
        TestSignIn.newAccountWithBaby();
    }

    /** The plans of the chosen day as the screen shows them (the list keeps its own order while it is dragged). */
    private static List<String> shown(RecyclerView list) {
        // The last adapter position is left out. With the 7 items the test waits for, this reads 6
        // rows: three group titles, two plans and the cancelled title.
        String[] rows = new String[list.getAdapter().getItemCount() - 1];
        for (int i = 0; i < rows.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView title = row.findViewById(R.id.item_list_today_group_tv_interval);
            // Group rows carry the interval title view and plan rows do not, so a missing title
            // means the plan-name view is read instead.
            rows[i] = (title != null ? title : (TextView) row.findViewById(R.id.item_list_today_tv_plan_name)).getText().toString();
        }
        return Arrays.asList(rows);
    }

    /** A long press on the row, then a drag down by dy pixels and the release, as a finger does it. */
    private static void drag(RecyclerView list, View row, float dy) {
        // The same down time is given to every event, so the list treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for 1.5 s is longer than the platform's long-press timeout, so the press turns
        // into a drag before any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        for (int step = 1; step <= 10; step++) {
            // The move is split into ten equal steps; with dy = 120 the finger is at y+12, y+24
            // and so on up to y+120, with 20 ms of looper time after each step.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The up event lands at the full offset, and the second of idle time lets the drop and its
        // follow-up work run.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void draggingAPlanToTheAfternoonMovesIt() throws Exception {
        // everyDay(1) puts this plan in the morning of every weekday, and everyDay(3) below puts
        // the second plan at night; each target runs for 3 days.
        addTarget("晨读", everyDay(1), 3, 20, 2);
        addTarget("跳绳", everyDay(3), 3, 10, 1);
        final PlanManageActivity manage = Robolectric.buildActivity(PlanManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlanManageActivity.class)).setup().get();
        final RecyclerView list = manage.findViewById(R.id.today_recyclerview);
        TestSignIn.waitFor(() -> list.getAdapter().getItemCount() == 7 && !list.isLayoutRequested());
        assertEquals(Arrays.asList(MORNING, "晨读", AFTERNOON, NIGHT, "跳绳", CANCELLED), shown(list));

        // the month marks the days with plans
        RecyclerView calendar = manage.findViewById(R.id.plan_manage_rv_calendar);
        final Calendar today = Calendar.getInstance();
        TestSignIn.waitFor(() -> dayText(calendar, today.get(Calendar.DAY_OF_MONTH)).endsWith("●"));

        // The row at position 1 is the morning plan. Moving it 1.2 row heights down carries it
        // past the afternoon header at position 2.
        drag(list, list.findViewHolderForAdapterPosition(1).itemView, list.findViewHolderForAdapterPosition(1).itemView.getHeight() * 1.2f);
        TestSignIn.waitFor(() -> Arrays.asList(MORNING, AFTERNOON, "晨读", NIGHT, "跳绳", CANCELLED).equals(shown(list))
                && !manage.planDateFragment.progressDialog.isShowing() && !list.isLayoutRequested());
        // the list was read again from the server: the plan stays in the afternoon
        manage.planDateFragment.getNetData(String.valueOf(today.getTimeInMillis()));
        // This runs the work the reload posted to the main looper before the refresh state is
        // polled.
        idle();
        TestSignIn.waitFor(() -> !manage.planDateFragment.swipeRefreshLayout.isRefreshing() && !list.isLayoutRequested());
        assertEquals(Arrays.asList(MORNING, AFTERNOON, "晨读", NIGHT, "跳绳", CANCELLED), shown(list));
    }

    /**
     * Only the calendar's laid-out children are scanned. If no cell matches, an empty string comes
     * back, so the caller's endsWith check fails and waitFor keeps polling.
     */
    private static String dayText(RecyclerView calendar, int day) {
        for (int i = 0; i < calendar.getChildCount(); i++) {
            String text = ((TextView) calendar.getChildAt(i)).getText().toString();
            // Matching day + "\n" rather than just the leading digits stops day 1 from matching a
            // cell for 12 or 13.
            if (text.equals(String.valueOf(day)) || text.startsWith(day + "\n")) {
                return text;
            }
        }
        return "";
    }
}
