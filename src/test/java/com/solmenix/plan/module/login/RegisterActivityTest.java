/*
 * Walks registration through the screens against the stub server. The phone is entered on the
 * register screen and the SMS code on the code screen, which leads to the main screen. The account
 * is then signed out and signs in again with a freshly sent code. The file also checks that a
 * wrong code is refused and that both agreement pages open from the register screen. SmsInbox
 * keeps the lines the stub server prints for each SMS, so the tests type the real code instead of
 * guessing it.
 */
package com.solmenix.plan.module.login;

import android.content.Intent;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.component.http.RetrofitUtil;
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
public class RegisterActivityTest {

    private final Screens screens = new Screens();

    @Before
    public void pointAtServer() {
        RetrofitUtil.baseUrl = PlanServer.baseUrl();
        // Replaces System.out at most once per JVM, so SMS lines printed later are kept for
        // lastCode.
        SmsInbox.open();
    }

    @After
    public void close() {
        // Closes the opened screens so none of them stays subscribed to app events when the next
        // test runs.
        screens.closeAll();
    }

    @Test
    public void registerThroughTheScreensThenSignInWithAnSmsCode() throws Exception {
        String phone = Screens.newPhone();
        LoginActivity login = screens.open(LoginActivity.class);
        click(login, R.id.login_tv_register);
        // The register link starts RegisterActivity from the sign-in screen; next checks that the
        // intent names it and opens it with that intent.
        RegisterActivity register = screens.next(login, RegisterActivity.class);
        type(register, R.id.register_edt_phone_num, phone);
        click(register, R.id.register_btn_get_auth_code);
        InputAuthCodeActivity input = screens.next(register, InputAuthCodeActivity.class);
        // Asking for a code finishes the register screen as it moves on to code entry.
        assertTrue(register.isFinishing());
        assertEquals(phone, input.tvPhoneNum.getText().toString());
        // lastCode scans the kept lines from the newest back, so the most recent code for this
        // phone is used; it throws AssertionError if none was printed.
        String code = SmsInbox.lastCode(phone);
        type(input, R.id.input_authcode_edt_authcode, code);
        // the four boxes show the code's four digits
        assertEquals(code, "" + input.tvCode1.getText() + input.tvCode2.getText() + input.tvCode3.getText() + input.tvCode4.getText());
        click(input, R.id.input_auth_code_btn_confirm);
        // Only the started intent is checked; the main screen itself is never opened here.
        Intent main = Screens.started(input);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The default nickname is the prefix plus the phone's last four digits: for "13700001001",
        // substring(7) gives "1001".
        assertEquals("家长_" + phone.substring(7), VerifyCache.getLoginAccount().getNickName());
        assertTrue("the registration closes the sign-in screen", login.isFinishing());

        // signed out, the new account signs in with a code sent to its phone
        VerifyCache.logout();
        LoginActivity again = screens.open(LoginActivity.class);
        click(again, R.id.login_tv_type_auth_code);
        type(again, R.id.login_edt_phone_num, phone);
        click(again, R.id.login_btn_send_auth_code);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The send button is disabled straight after the code is sent.
        assertFalse(again.btnSendAuthCode.isEnabled());
        // The newest line for this phone is the code just sent for sign-in, not the earlier
        // registration code.
        type(again, R.id.login_edt_auth_code, SmsInbox.lastCode(phone));
        click(again, R.id.login_btn_login);
        assertEquals(MainActivity.class.getName(), Screens.started(again).getComponent().getClassName());
        assertEquals(phone, VerifyCache.getLoginAccount().getUserName());
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        String phone = Screens.newPhone();
        RegisterActivity register = screens.open(RegisterActivity.class);
        type(register, R.id.register_edt_phone_num, phone);
        click(register, R.id.register_btn_get_auth_code);
        InputAuthCodeActivity input = screens.next(register, InputAuthCodeActivity.class);
        // Picks a code that cannot match: "0000", or "1111" when the real code happens to be
        // "0000".
        String wrong = SmsInbox.lastCode(phone).equals("0000") ? "1111" : "0000";
        type(input, R.id.input_authcode_edt_authcode, wrong);
        click(input, R.id.input_auth_code_btn_confirm);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts no screen and caches no login.
        assertNull(shadowOf(input).getNextStartedActivity());
        assertFalse(VerifyCache.isLogin());
    }

    @Test
    public void theAgreementsOpenFromTheRegistration() throws Exception {
        RegisterActivity register = screens.open(RegisterActivity.class);
        click(register, R.id.register_tv_user_agreement);
        UserAgreementActivity agreement = screens.next(register, UserAgreementActivity.class);
        assertEquals("用户注册协议", agreement.tvToolbarTitle.getText().toString());
        assertTrue(((TextView) agreement.findViewById(R.id.user_agreeement_tv)).getText().toString().startsWith("小小计划用户注册协议"));
        // The register screen is still open after starting the agreement page, so its second link
        // can be clicked directly.
        click(register, R.id.register_tv_privacy_policy);
        PrivacyPolicyActivity policy = screens.next(register, PrivacyPolicyActivity.class);
        assertTrue(((TextView) policy.findViewById(R.id.privacy_policy_tv)).getText().toString().startsWith("小小计划用户隐私协议"));
    }
}
