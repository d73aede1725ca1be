/*
 * Robolectric tests of the article page. The first opens a channel, taps rows, takes the Intent
 * each tap recorded and builds CircleContentActivity from it. It then checks the URL its WebView
 * loaded against the stub server's address and fetches that page to check its contents. The second
 * builds the page directly with an empty content address and checks that the no-data view shows
 * and no URL is loaded.
 */
package com.solmenix.plan.module.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.module.circle.bean.NewsDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubserver.PlanServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleContentActivityTest {

    @Before
    public void signIn() throws Exception {
        TestSignIn.newAccountWithBaby();
    }

    /** Taps the list's article at the position and opens the article page it starts. */
    private static CircleContentActivity openArticle(ChannelDetailActivity channel, int position) {
        RecyclerView list = channel.findViewById(R.id.channel_detail_recyclerview);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric only records started activities, so the Intent is taken from the shadow and
        // the activity is built from it by hand.
        Intent started = shadowOf(channel).getNextStartedActivity();
        assertEquals(CircleContentActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CircleContentActivity.class, started).setup().get();
    }

    private static String loadedUrl(CircleContentActivity activity) {
        WebView webView = activity.findViewById(R.id.circle_content_webview);
        // The shadow keeps the last URL passed to loadUrl, or null when nothing was loaded.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void articlePageLoadsTheServersPage() throws Exception {
        ChannelDetailActivity channel = ChannelDetailActivityTest.open("育儿知识", 1);
        RecyclerView list = channel.findViewById(R.id.channel_detail_recyclerview);
        // Waits for the row at position 2 to be laid out as well as for the count, since
        // openArticle clicks that row's view.
        TestSignIn.waitFor(() -> list.getAdapter().getItemCount() == 11 && list.findViewHolderForAdapterPosition(2) != null);

        // a text article opens its content page
        String page = loadedUrl(openArticle(channel, 0));
        // The page URL is the server base with its "/App/" segment swapped for the article path; a
        // base ending in "/App/" becomes one ending in "/News/2001.html".
        assertEquals(PlanServer.baseUrl().replace("/App/", "/News/2001.html"), page);
        try (InputStream in = new URL(page).openStream()) {
            // The "\A" delimiter matches only at the input's start, so next() returns the whole
            // stream as one string.
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html, html.contains("如何帮孩子养成早睡的习惯"));
        }
        // a link article opens its link
        assertEquals(PlanServer.baseUrl().replace("/App/", "/News/2003.html"), loadedUrl(openArticle(channel, 2)));
    }

    @Test
    public void emptyAddressShowsNoContent() {
        // an announcement of type 0 whose button address is empty
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleContentActivity.class);
        intent.putExtra("newsType", NewsDto.NEWS_TYPE_TEXT);
        intent.putExtra("newsLink", (String) null);
        intent.putExtra("newsContentUrl", "");
        CircleContentActivity activity = Robolectric.buildActivity(CircleContentActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.global_rl_no_data).getVisibility());
        assertEquals("资讯地址为空", activity.tvNoDataTips.getText().toString());
        // Null here means the WebView was never asked to load anything.
        assertNull(loadedUrl(activity));
    }
}
