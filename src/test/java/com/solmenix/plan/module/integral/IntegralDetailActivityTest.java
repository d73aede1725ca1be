/*
 * Exercises the integral detail screen under Robolectric for a freshly signed-in account with a
 * baby. One test expects the empty-state view for a baby with no records. The other points the
 * presenter's request service at a closed local port and expects the network-error view. Because
 * that test overwrites the static PresenterIntegral.requestService, setup saves it and teardown
 * puts it back, so tests that run later use the original service.
 */
package com.solmenix.plan.module.integral;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.integral.presenter.PresenterIntegral;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IntegralDetailActivityTest {

    /**
     * The request service PresenterIntegral held before the test, kept so restoreServer can put it
     * back.
     */
    private RequestService service;

    @Before
    public void signIn() throws Exception {
        TestSignIn.newAccountWithBaby();
        // Captured in every test, including the one that never replaces it, so teardown always has
        // a value to restore.
        service = PresenterIntegral.requestService;
    }

    @After
    public void restoreServer() {
        // Without this, later tests in the same JVM would keep sending requests to the closed
        // port.
        PresenterIntegral.requestService = service;
    }

    private IntegralDetailActivity open() {
        // setup() creates, starts, resumes and shows the activity; unlike ScreenFlow.open, the
        // controller is not kept for closing after the test.
        return Robolectric.buildActivity(IntegralDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntegralDetailActivity.class)).setup().get();
    }

    @Test
    public void newBabyHasNoRecords() throws Exception {
        final IntegralDetailActivity activity = open();
        assertEquals("星星事件", activity.tvToolbarTitle.getText().toString());
        // The empty view appears only once the record request completes, so the test waits instead
        // of asserting at once.
        TestSignIn.waitFor(() -> activity.findViewById(R.id.global_rl_no_data).getVisibility() == View.VISIBLE);
        RecyclerView list = activity.findViewById(R.id.integral_recyclerview);
        // With no records the adapter still counts one row, the load-more footer, so an empty list
        // gives 1, not 0.
        assertEquals("only the load-more footer", 1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.global_rl_net_err).getVisibility());
    }

    @Test
    public void unreachableServerShowsNetworkError() throws Exception {
        int closedPort;
        // Port 0 lets the OS choose a free port; the socket closes when the try block ends,
        // leaving that port with no listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String baseUrl = RetrofitUtil.baseUrl;
        // The closed-port URL is in place only while this service is built, and the previous value
        // goes straight back.
        RetrofitUtil.baseUrl = "http://127.0.0.1:" + closedPort + "/App/";
        PresenterIntegral.requestService = RetrofitUtil.getRetrofit().create(RequestService.class);
        RetrofitUtil.baseUrl = baseUrl;
        final IntegralDetailActivity activity = open();
        TestSignIn.waitFor(() -> activity.findViewById(R.id.global_rl_net_err).getVisibility() == View.VISIBLE);
    }
}
