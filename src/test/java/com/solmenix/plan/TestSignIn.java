package com.solmenix.plan;

import android.os.Looper;

import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.mybaby.bean.BabyDto;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.PlanServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: points the app at the stub server and signs in behind the login screen, as
 * PresenterLogin and PresenterGetManageBaby do (GUIDE §6), until the login screens work.
 */
public class TestSignIn {

    private static final AtomicInteger phones = new AtomicInteger(1000);

    static {
        RetrofitUtil.baseUrl = PlanServer.baseUrl();
    }

    /** A new account with one baby, signed in; the baby is the managing baby. */
    public static AccountDto newAccountWithBaby() throws Exception {
        RequestService service = RetrofitUtil.getRetrofit().create(RequestService.class);
        String phone = "1380000" + phones.incrementAndGet();
        check(service.regUser(phone, "secret1", "家长" + phone.substring(7), AccountDto.SEX_GIRL).execute().body());
        Map<String, String> login = new HashMap<>();
        login.put("Username", phone);
        login.put("Password", "secret1");
        login.put("Uvm", "");
        AccountDto account = check(service.login(login).execute().body());
        Map<String, String> baby = new HashMap<>();
        baby.put("UserBabyName", "宝贝" + phone.substring(7));
        baby.put("UserBabySex", "1");
        baby.put("UserBabyBirthday", "1500000000000");
        baby.put("FamilyId", "0");
        BabyDto babyDto = check(service.createUserBaby(baby, account.getUserToken(), account.getPingCode()).execute().body());
        VerifyCache.saveLoginAccount(account);
        PluginApplication.managingBabyDto = babyDto;
        return account;
    }

    /** A new account without a baby, signed in; no managing baby. */
    public static AccountDto newAccountWithoutBaby() throws Exception {
        RequestService service = RetrofitUtil.getRetrofit().create(RequestService.class);
        String phone = "1380000" + phones.incrementAndGet();
        AccountDto account = check(service.regUser(phone, "secret1", "家长" + phone.substring(7), AccountDto.SEX_GIRL).execute().body());
        VerifyCache.saveLoginAccount(account);
        PluginApplication.managingBabyDto = null;
        return account;
    }

    private static <T> T check(MyResp<T> resp) {
        if (!"0".equals(resp.getResultCode())) {
            throw new AssertionError(resp.getResultMessage());
        }
        return resp.getData();
    }

    /** Runs the main looper until the condition holds (a server answer has been shown), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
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
