/*
 * Tests AddBabyActivity in its two modes, chosen by the "pageType" extra. Mode 100 adds a baby to
 * the family named by the "familyId" and "familyName" extras, and mode 200 edits the baby held in
 * PluginApplication.managingBabyDto. One test covers the order of client-side checks. Another
 * checks an edit both in app state and by fetching the baby back through RequestService, and the
 * last covers a server refusal that leaves the screen open.
 */
package com.solmenix.plan.module.mybaby;

import android.content.Intent;

import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.mybaby.bean.BabyDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddBabyActivityTest {

    /** AddBabyActivity as my babies opens it for a family. */
    private static AddBabyActivity open(String familyId, String familyName) {
        // Sets the same extras that MyBabyActivityTest finds on the Intent its footer row starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBabyActivity.class);
        intent.putExtra("pageType", 100);
        intent.putExtra("familyId", familyId);
        intent.putExtra("familyName", familyName);
        return Robolectric.buildActivity(AddBabyActivity.class, intent).setup().get();
    }

    @Test
    public void nameSexAndBirthdayAreRequired() throws Exception {
        TestSignIn.newAccountWithBaby();
        AddBabyActivity activity = open("0", "家长");
        // A name of only spaces counts as missing. The checks go name, then sex, then birthday,
        // and each click shows only the first failing rule, so the fields are filled in that
        // order.
        activity.edtName.setText("  ");
        activity.btnSave.performClick();
        assertEquals("请输入宝贝名字", ShadowToast.getTextOfLatestToast());
        activity.edtName.setText("二宝");
        activity.btnSave.performClick();
        assertEquals("请选择宝贝性别", ShadowToast.getTextOfLatestToast());
        activity.radbBoy.performClick();
        activity.btnSave.performClick();
        assertEquals("请选择宝贝生日", ShadowToast.getTextOfLatestToast());
        // No check passed, so no save was attempted and the screen stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void managedBabyIsEdited() throws Exception {
        // as the me tab opens it for the managed baby
        AccountDto account = TestSignIn.newAccountWithBaby();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBabyActivity.class);
        intent.putExtra("pageType", 200);
        final AddBabyActivity activity = Robolectric.buildActivity(AddBabyActivity.class, intent).setup().get();
        // Mode 200 fills the form from managingBabyDto, and a new account's baby starts with the
        // boy button checked.
        assertEquals(PluginApplication.managingBabyDto.getUserBabyName(), activity.edtName.getText().toString());
        assertTrue(activity.radbBoy.isChecked());
        activity.edtName.setText("大宝");
        activity.radbGirl.performClick();
        activity.btnSave.performClick();
        // The save request is asynchronous, and finishing marks its success, so app state is read
        // only afterwards.
        TestSignIn.waitFor(activity::isFinishing);
        assertEquals("大宝", PluginApplication.managingBabyDto.getUserBabyName());
        // The server copy is fetched directly with the account's token and ping code, so this
        // check does not rely on any screen.
        BabyDto onServer = RetrofitUtil.getRetrofit().create(RequestService.class)
                .getUserBabyDetail(account.getUserToken(), account.getPingCode()).execute().body().getData();
        assertEquals("大宝", onServer.getUserBabyName());
        assertEquals(BabyDto.SEX_GIRL, onServer.getUserBabySex());
    }

    @Test
    public void familyNotTheUsersIsRefused() throws Exception {
        // a family the user is not (or no longer) a member of
        TestSignIn.newAccountWithBaby();
        // Captured before the second sign-up replaces managingBabyDto with the new account's baby
        // and family.
        String otherFamilyId = PluginApplication.managingBabyDto.getFamilyId();
        TestSignIn.newAccountWithBaby();
        final AddBabyActivity activity = open(otherFamilyId, "别人的家");
        activity.edtName.setText("二宝");
        activity.radbGirl.performClick();
        // The birthday is set on the field directly rather than through the date picker, so every
        // client check passes and the request reaches the server.
        activity.babyBirthday = 1500000000000L;
        activity.btnSave.performClick();
        // The server refuses a family the signed-in account does not belong to, shows its message
        // as a toast, and the screen does not finish.
        TestSignIn.waitFor(() -> "不是该家庭的成员".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
