package com.solmenix.plan;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.login.LoginActivity;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.main.MainActivity;
import com.solmenix.plan.module.mybaby.bean.BabyDto;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.PlanServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: points the app at the stub server, makes an account (and its baby) through the
 * app's RequestService and signs it in on the sign-in screen (GUIDE §6); the managing baby is
 * then set as the main screen's PresenterGetManageBaby sets it.
 */
public class TestSignIn {

    /**
     * Counter for unique phone numbers. The first is 13800001001, and substring(7) takes its last
     * four digits, 1001, for the names.
     */
    private static final AtomicInteger phones = new AtomicInteger(1000);

    static {
        // Runs on first use of this class, before any Retrofit instance is created here.
        RetrofitUtil.baseUrl = PlanServer.baseUrl();
    }

    /** A new account with one baby, signed in; the baby is the managing baby. */
    public static AccountDto newAccountWithBaby() throws Exception {
        RequestService service = RetrofitUtil.getRetrofit().create(RequestService.class);
        String phone = "1380000" + phones.incrementAndGet();
        // Registration must succeed, or the test stops with the server's message.
        AccountDto account = check(service.regUser(phone, "secret1", "家长" + phone.substring(7), AccountDto.SEX_GIRL).execute().body());
        Map<String, String> baby = new HashMap<>();
        baby.put("UserBabyName", "宝贝" + phone.substring(7));
        baby.put("UserBabySex", "1");
        baby.put("UserBabyBirthday", "1500000000000");
        baby.put("FamilyId", "0");
        // The baby is created with the new account's token and ping code. The returned BabyDto
        // becomes the managing baby.
        return signIn(phone, check(service.createUserBaby(baby, account.getUserToken(), account.getPingCode()).execute().body()));
    }

    /** A new account without a baby, signed in; no managing baby. */
    public static AccountDto newAccountWithoutBaby() throws Exception {
        RequestService service = RetrofitUtil.getRetrofit().create(RequestService.class);
        String phone = "1380000" + phones.incrementAndGet();
        check(service.regUser(phone, "secret1", "家长" + phone.substring(7), AccountDto.SEX_GIRL).execute().body());
        // null leaves the account with no managing baby.
        return signIn(phone, null);
    }

    /** Signs in on LoginActivity with the phone and password, until it opens the main screen. */
    private static AccountDto signIn(String phone, BabyDto babyDto) throws Exception {
        // Signs out first so the sign-in screen starts with no stored account.
        VerifyCache.logout();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.login_edt_phone_num)).setText(phone);
        ((EditText) login.get().findViewById(R.id.login_edt_password)).setText("secret1");
        login.get().findViewById(R.id.login_btn_login).performClick();
        // The screen finishes itself after a successful sign-in.
        waitFor(() -> login.get().isFinishing());
        shadowOf(login.get()).getNextStartedActivityForResult(); // Robolectric queues it twice
        Intent main = shadowOf(login.get()).getNextStartedActivity();
        // Fails unless the next started screen is MainActivity.
        if (main == null || !MainActivity.class.getName().equals(main.getComponent().getClassName())) {
            throw new AssertionError("the sign-in did not open the main screen");
        }
        login.pause().stop().destroy(); // off the EventBus: later WeChat answers are not its business
        ShadowToast.reset(); // its 登录成功 is not the test's
        // Set directly here, since MainActivity is never built by this helper.
        PluginApplication.managingBabyDto = babyDto;
        return VerifyCache.getLoginAccount();
    }

    private static <T> T check(MyResp<T> resp) {
        // Any result code other than "0" fails with the server's message.
        if (!"0".equals(resp.getResultCode())) {
            throw new AssertionError(resp.getResultMessage());
        }
        return resp.getData();
    }

    /** Runs the main looper until the condition holds (a server answer has been shown), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Allows 10 s of wall time. The main looper is idled between 20 ms sleeps so answers from
        // other threads get handled.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            Thread.sleep(20);
        }
    }
}
