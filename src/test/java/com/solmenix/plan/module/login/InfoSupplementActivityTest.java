/*
 * Drives the user-info update mode of the supplement screen for a freshly signed-in account. It
 * checks the prefilled nickname and sex, then checks that a one-character nickname is refused
 * right after the click. It then checks that a valid nickname and a sex change reach the server
 * and update the cached login account. Screens are opened through Screens and closed in teardown.
 */
package com.solmenix.plan.module.login;

import android.content.Intent;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.cache.VerifyCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.solmenix.plan.TestSignIn.waitFor;
import static com.solmenix.plan.module.login.Screens.click;
import static com.solmenix.plan.module.login.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InfoSupplementActivityTest {

    private final Screens screens = new Screens();

    @After
    public void close() {
        // Closes every screen the test opened so no activity from this test is still running when
        // the next one starts.
        screens.closeAll();
    }

    @Test
    public void theNicknameIsChangedFromTheSettings() throws Exception {
        TestSignIn.newAccountWithBaby();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoSupplementActivity.class);
        // The pageType extra selects the user-info update mode, whose toolbar title is asserted
        // below.
        intent.putExtra("pageType", InfoSupplementActivity.USER_INFO_UPDATE);
        InfoSupplementActivity info = screens.open(InfoSupplementActivity.class, intent);
        assertEquals("个人信息修改", info.tvToolbarTitle.getText().toString());
        assertEquals(VerifyCache.getLoginAccount().getNickName(), info.edtNickName.getText().toString());
        // The girl button is expected checked at first; the test then switches to boy, so the
        // cached sex afterwards is expected to be 1.
        assertTrue(info.radbGirl.isChecked());

        type(info, R.id.info_supplement_edt_nickname, "乐");
        click(info, R.id.info_supplement_btn_register);
        // The refusal toast is read straight after the click, with no wait, so it must be shown by
        // the click itself.
        assertEquals("昵称必须长于两位", ShadowToast.getTextOfLatestToast());

        type(info, R.id.info_supplement_edt_nickname, "乐乐爸爸");
        info.radbBoy.setChecked(true);
        click(info, R.id.info_supplement_btn_register);
        // The success toast follows the server's answer, so it is awaited before the cached
        // account is read.
        waitFor(() -> "用户昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("乐乐爸爸", VerifyCache.getLoginAccount().getNickName());
        assertEquals(1, VerifyCache.getLoginAccount().getUserSex());
    }
}
