/*
 * Covers the sign-in screen against the stub server. In the first test, an account registered
 * through the presenter's service is refused with a wrong password and accepted with the right
 * one. The accepted sign-in finishes the sign-in screen and opens the main screen. The second test
 * checks that the form's local checks fire in order: empty phone, malformed phone, empty password,
 * and empty code after switching to code mode. Setup points Retrofit at the stub server and clears
 * the static managing baby before each test.
 */
package com.solmenix.plan.module.login;

import android.view.View;

import com.solmenix.plan.R;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.login.presenter.PresenterLogin;
import com.solmenix.plan.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlanServer;

import static com.solmenix.plan.TestSignIn.waitFor;
import static com.solmenix.plan.module.login.Screens.click;
import static com.solmenix.plan.module.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Screens screens = new Screens();

    @Before
    public void pointAtServer() {
        // Set before any screen is opened, so every request the screens build goes to the stub
        // server.
        RetrofitUtil.baseUrl = PlanServer.baseUrl();
        // A static field that an earlier test may have filled; clearing it makes the main screen
        // load the new account's baby itself.
        PluginApplication.managingBabyDto = null;
    }

    @After
    public void close() {
        screens.closeAll();
    }

    @Test
    public void wrongPasswordIsRefusedTheRightOneReachesTheMainScreen() throws Exception {
        String phone = Screens.newPhone();
        // Registers synchronously with execute(), so only the sign-in is driven through the
        // screen; the returned token shows the account exists.
        AccountDto made = PresenterLogin.requestSerive.regUser(phone, "secret1", "家长", AccountDto.SEX_BOY).execute().body().getData();
        assertTrue(made.getUserToken() != null);
        LoginActivity login = screens.open(LoginActivity.class);
        type(login, R.id.login_edt_phone_num, phone);
        type(login, R.id.login_edt_password, "secret2");
        click(login, R.id.login_btn_login);
        // The refusal arrives after the server answers, so it is awaited; then the test checks
        // that nothing is cached and no screen was started.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(VerifyCache.isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.login_edt_password, "secret1");
        click(login, R.id.login_btn_login);
        // next waits for the started intent, checks that it names MainActivity, and opens
        // MainActivity with that same intent.
        MainActivity main = screens.next(login, MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A successful sign-in finishes the sign-in screen as well as starting the main one.
        assertTrue(login.isFinishing());
        assertEquals(phone, VerifyCache.getLoginAccount().getUserName());
        // the main screen asks for the new account's baby: none yet
        waitFor(() -> main.findViewById(R.id.global_ll_no_manage_baby_tips).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theFormIsCheckedBeforeAsking() {
        LoginActivity login = screens.open(LoginActivity.class);
        click(login, R.id.login_btn_login);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // "1370000" has only seven digits, so it fails the format check; newPhone appends the
        // counter to the same prefix, e.g. 1001 gives the eleven-digit "13700001001".
        type(login, R.id.login_edt_phone_num, "1370000");
        click(login, R.id.login_btn_login);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_edt_phone_num, Screens.newPhone());
        click(login, R.id.login_btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // Code mode hides the password row, so the next empty-field check is on the code instead.
        click(login, R.id.login_tv_type_auth_code);
        assertEquals(View.GONE, login.findViewById(R.id.login_ll_password).getVisibility());
        click(login, R.id.login_btn_login);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts got far enough to show the loading dialog.
        assertFalse(login.loadingDialog.isShowing());
    }
}
