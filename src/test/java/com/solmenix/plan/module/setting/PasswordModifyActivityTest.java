/*
 * Tests the password-change screen, opened from the safe-account screen through ScreenFlow. A
 * matching new password is accepted and then signs the account in from the login screen. A
 * confirmation that does not match only shows a toast and starts no screen.
 */
package com.solmenix.plan.module.setting;

import android.content.Intent;
import android.widget.EditText;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.module.login.LoginActivity;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.main.MainActivity;
import com.solmenix.plan.module.main.ScreenFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PasswordModifyActivityTest {

    @After
    public void close() {
        // JUnit runs this after every test, whether it passed or failed.
        ScreenFlow.closeAll();
    }

    private static PasswordModifyActivity openFromSafeAccount() throws Exception {
        SafeAccountActivity safe = ScreenFlow.open(SafeAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SafeAccountActivity.class));
        safe.findViewById(R.id.safe_account_ll_password_modify).performClick();
        // The password screen is built from the very intent the safe-account click started, so it
        // gets whatever that screen put into it.
        return ScreenFlow.open(PasswordModifyActivity.class, ScreenFlow.waitForStarted(PasswordModifyActivity.class));
    }

    @Test
    public void changedPasswordSignsIn() throws Exception {
        // The account is kept so its user name can be typed into the login screen later.
        AccountDto account = TestSignIn.newAccountWithBaby();
        PasswordModifyActivity modify = openFromSafeAccount();
        modify.edtPassword.setText("newpass8");
        modify.edtPassword2.setText("newpass8");
        modify.findViewById(R.id.password_modify_btn_confirm).performClick();
        TestSignIn.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // Signing out and back in with the new password is what proves the change: reaching
        // MainActivity means the server took the new password.
        VerifyCache.logout();
        LoginActivity login = ScreenFlow.open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_edt_phone_num)).setText(account.getUserName());
        ((EditText) login.findViewById(R.id.login_edt_password)).setText("newpass8");
        login.findViewById(R.id.login_btn_login).performClick();
        ScreenFlow.waitForStarted(MainActivity.class);
    }

    @Test
    public void differentConfirmationIsNotSent() throws Exception {
        TestSignIn.newAccountWithBaby();
        PasswordModifyActivity modify = openFromSafeAccount();
        modify.edtPassword.setText("newpass8");
        modify.edtPassword2.setText("newpass9");
        modify.findViewById(R.id.password_modify_btn_confirm).performClick();
        // The toast is read at once, with no waitFor, and no screen has started, so the mismatch
        // is caught on the click itself.
        assertEquals("密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(ScreenFlow.nextStarted());
    }
}
