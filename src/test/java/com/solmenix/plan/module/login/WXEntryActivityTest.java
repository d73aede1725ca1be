package com.solmenix.plan.module.login;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.solmenix.plan.R;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.main.MainActivity;
import com.solmenix.plan.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.PlanServer;

import static com.solmenix.plan.module.login.Screens.click;
import static com.solmenix.plan.module.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();

    @Before
    public void pointAtServer() {
        RetrofitUtil.baseUrl = PlanServer.baseUrl();
        SmsInbox.open();
    }

    @After
    public void close() {
        screens.closeAll();
    }

    /**
     * The WeChat app's part: it answers the sign-in request by starting the app's WXEntryActivity
     * with the SendAuth.Resp, through the SDK's message channel, as the SDK delivers it.
     */
    private Intent weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // send starts WXEntryActivity through the application, so Robolectric records the intent
        // that is read on the next line.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    private LoginActivity signInWithWeChat(String code) {
        LoginActivity login = screens.open(LoginActivity.class);
        // Only starts the sign-in request; the answer is built by weChatAnswers, not by the WeChat
        // app.
        click(login, R.id.login_tv_wx_login);
        WXEntryActivity entry = screens.open(WXEntryActivity.class, weChatAnswers(code));
        assertTrue("the entry hands the code over and closes", entry.isFinishing());
        return login;
    }

    @Test
    public void firstWeChatSignInAsksToBindAPhoneThenTheNextGoesStraightToTheMainScreen() throws Exception {
        // Reuses the phone counter, so every run gets a WeChat code that is new to the stub
        // server.
        String weChatUser = "wx-user-" + Screens.newPhone();
        LoginActivity login = signInWithWeChat(weChatUser);
        BindActivity bind = screens.next(login, BindActivity.class);
        assertEquals("微信登录成功", ShadowToast.getTextOfLatestToast());
        // An account created through WeChat starts without a phone, so the app asks for one to be
        // bound.
        assertEquals(AccountDto.NEED_BIND_PHONE, VerifyCache.getLoginAccount().getBindMobilePhone());

        String phone = Screens.newPhone();
        type(bind, R.id.bind_edt_phone_num, phone);
        click(bind, R.id.bind_btn_get_auth_code);
        InputAuthCodeActivity input = screens.next(bind, InputAuthCodeActivity.class);
        type(input, R.id.input_authcode_edt_authcode, SmsInbox.lastCode(phone));
        click(input, R.id.input_auth_code_btn_confirm);
        assertEquals(MainActivity.class.getName(), Screens.started(input).getComponent().getClassName());
        assertEquals(AccountDto.NO_NEED_BIND_PHONE, VerifyCache.getLoginAccount().getBindMobilePhone());
        // Binding the phone closes the sign-in screen.
        assertTrue(login.isFinishing());

        // the same WeChat user again: the same account, its phone bound
        VerifyCache.logout();
        // Closes the first flow's screens before the second sign-in, so they no longer receive its
        // events.
        screens.closeAll();
        LoginActivity again = signInWithWeChat(weChatUser);
        // The second sign-in skips the bind screen, and its user name is the phone bound above.
        assertEquals(MainActivity.class.getName(), Screens.started(again).getComponent().getClassName());
        assertEquals(phone, VerifyCache.getLoginAccount().getUserName());
    }
}
