/*
 * Robolectric tests for closing an account against the stub server. The first test walks from
 * settings to the close screen and confirms with the SMS code the server recorded. It then checks
 * that the session is cleared, that the earlier screens finish while the closed notice stays, and
 * that signing in again is refused with a toast. The second test checks that closing without
 * ticking the notice shows a toast and starts nothing. ScreenFlow.closeAll runs after each test.
 */
package com.solmenix.plan.module.accountclose;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.module.login.InputAuthCodeActivity;
import com.solmenix.plan.module.login.LoginActivity;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.main.MainActivity;
import com.solmenix.plan.module.main.ScreenFlow;
import com.solmenix.plan.module.setting.SafeAccountActivity;
import com.solmenix.plan.module.setting.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlanServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountCloseActivityTest {

    @After
    public void close() {
        ScreenFlow.closeAll();
    }

    /**
     * Opens the close screen directly, skipping the settings path, for tests that only need that
     * screen's own checks.
     */
    private static AccountCloseActivity open() {
        return ScreenFlow.open(AccountCloseActivity.class, new Intent(RuntimeEnvironment.getApplication(), AccountCloseActivity.class));
    }

    @Test
    public void closedAccountIsRefusedAtSignIn() throws Exception {
        // The account's user name is the phone number that the SMS lookup below searches by.
        AccountDto account = TestSignIn.newAccountWithBaby();
        // 设置 → 账户与安全 → 账号注销, over the main screen
        MainActivity main = ScreenFlow.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        SettingActivity setting = ScreenFlow.open(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        setting.findViewById(R.id.setting_ll_safe_account).performClick();
        // Each click only queues an intent, and the next screen is built from that intent, so the
        // test follows the real navigation path.
        SafeAccountActivity safe = ScreenFlow.open(SafeAccountActivity.class, ScreenFlow.waitForStarted(SafeAccountActivity.class));
        safe.findViewById(R.id.safe_account_ll_account_close).performClick();
        AccountCloseActivity close = ScreenFlow.open(AccountCloseActivity.class, ScreenFlow.waitForStarted(AccountCloseActivity.class));
        ((CheckBox) close.findViewById(R.id.account_close_cbx)).setChecked(true);
        close.findViewById(R.id.account_close_btn_close).performClick();
        Intent codeIntent = ScreenFlow.waitForStarted(InputAuthCodeActivity.class);
        // The close screen must pass mobileType 5 to the code screen. Because 0 is the default
        // when the extra is absent, a missing extra also fails this check.
        assertEquals(5, codeIntent.getIntExtra("mobileType", 0));
        InputAuthCodeActivity input = ScreenFlow.open(InputAuthCodeActivity.class, codeIntent);
        // the code the SMS gateway's stand-in sent to the phone
        String code = (String) PlanServer.get().find("sms", "MobilePhone", account.getUserName()).get("_code");
        ((EditText) input.findViewById(R.id.input_authcode_edt_authcode)).setText(code);
        // Confirming with the recorded code is what closes the account on the server.
        input.findViewById(R.id.input_auth_code_btn_confirm).performClick();
        AccountCloseActivity2 closed = ScreenFlow.open(AccountCloseActivity2.class, ScreenFlow.waitForStarted(AccountCloseActivity2.class));
        // The local session is already cleared by the time the closed-notice screen opens.
        assertFalse(VerifyCache.isLogin());
        // the closed account's screens are finished; 账号已注销 stays
        for (Activity screen : new Activity[]{main, setting, safe, close, input}) {
            // The class name is the failure message, so a failure names the screen left open.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
        assertFalse(closed.isFinishing());

        // Leaving the notice leads to sign-in, where the same phone and password must now be
        // refused.
        closed.findViewById(R.id.account_close2_btn_close).performClick();
        LoginActivity login = ScreenFlow.open(LoginActivity.class, ScreenFlow.waitForStarted(LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_edt_phone_num)).setText(account.getUserName());
        ((EditText) login.findViewById(R.id.login_edt_password)).setText("secret1");
        login.findViewById(R.id.login_btn_login).performClick();
        // The refusal comes as a toast after the server answers; waitFor polls the main looper for
        // up to 10 s.
        TestSignIn.waitFor(() -> "该账号已注销".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void closingNeedsTheNoticeTicked() throws Exception {
        TestSignIn.newAccountWithBaby();
        AccountCloseActivity close = open();
        close.findViewById(R.id.account_close_btn_close).performClick();
        assertEquals("请勾选我已知晓复选框", ShadowToast.getTextOfLatestToast());
        // With the box unticked, neither the code screen nor any other screen may be started.
        assertNull(ScreenFlow.nextStarted());
    }
}
