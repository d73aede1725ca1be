/*
 * Robolectric tests of the channel article list. Each test signs in a fresh account with a baby,
 * opens ChannelDetailActivity with a channel name and id, and waits on the stub server's replies.
 * One test checks the first page and toolbar title, then drags the list past its end twice: the
 * first drag appends a page and the second reaches the end state. The other checks that an unknown
 * channel id shows the server's refusal as a toast and leaves the list with only its footer.
 */
package com.solmenix.plan.module.circle;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.module.circle.adapter.RecyclerAdapterHot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelDetailActivityTest {

    @Before
    public void signIn() throws Exception {
        TestSignIn.newAccountWithBaby();
    }

    /** Opens a channel as RecyclerAdapterChannel does. */
    static ChannelDetailActivity open(String name, int classId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailActivity.class);
        intent.putExtra("newsClassName", name);
        intent.putExtra("newsClassId", classId);
        // setup() takes the activity through create, start, resume and visible, so its views and
        // adapter exist when the caller reads them.
        return Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
    }

    static String title(RecyclerView list, int position) {
        // Returns null for a row that has not been laid out, so callers must first wait until the
        // position is on screen.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.item_rv_circle_tv_title)).getText().toString();
    }

    /** A finger dragging the list up past its end, then lifted. */
    private static void dragToEnd(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // Starts 10 px above the list's bottom edge so the down event lands inside the list.
        float y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A 5000 px upward move is far more than the list's height, so the scroll is pushed past
        // the last row whatever the page size.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 5000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 5000, 0));
        // Advancing the main looper clock by two seconds lets the scroll settle and runs the
        // delayed callbacks it posts, including the load-more request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void listPagesOnToTheNextArticles() throws Exception {
        ChannelDetailActivity activity = open("育儿知识", 1);
        assertEquals("育儿知识", activity.tvToolbarTitle.getText().toString());
        RecyclerView list = activity.findViewById(R.id.channel_detail_recyclerview);
        RecyclerAdapterHot adapter = (RecyclerAdapterHot) list.getAdapter();
        // 11 is ten articles plus the load-more footer, which counts as one item, as the last
        // test's assertion shows.
        TestSignIn.waitFor(() -> adapter.getItemCount() == 11);
        // A short idle lays out the rows so the view holder at position 0 exists for title().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("如何帮孩子养成早睡的习惯", title(list, 0));

        dragToEnd(list);
        // 13 items are twelve articles plus the footer, so the second page added two; data indexes
        // 10 and 11 are those new articles.
        TestSignIn.waitFor(() -> adapter.getItemCount() == 13);
        assertEquals("屏幕时间怎么管", adapter.getDataList().get(10).getNewsTitle());
        assertEquals("培养孩子的专注力", adapter.getDataList().get(11).getNewsTitle());

        dragToEnd(list);
        TestSignIn.waitFor(adapter::isLoadStateEnd);
        // The last drag loads nothing more; the count stays at 13 once the adapter reports its end
        // state.
        assertEquals(13, adapter.getItemCount());
    }

    @Test
    public void unknownChannelShowsServerRefusal() throws Exception {
        ChannelDetailActivity activity = open("不存在", 99);
        TestSignIn.waitFor(() -> "频道不存在".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = activity.findViewById(R.id.channel_detail_recyclerview);
        assertEquals("only the load-more footer", 1, list.getAdapter().getItemCount());
    }
}
