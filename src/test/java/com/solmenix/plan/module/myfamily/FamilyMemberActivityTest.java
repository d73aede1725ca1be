/*
 * Checks that a family member who is not the manager can quit the family from their own member
 * page, while the manager's page hides the quit button. Two accounts are signed up through
 * TestSignIn, then direct RequestService calls join the first into the second's family and make
 * the first the signed-in user managing that family's baby. The screens under test open only after
 * this setup. The test ends by checking that app state is cleared, both screens close, and the
 * server's member list shrinks to one.
 */
package com.solmenix.plan.module.myfamily;

import android.content.Intent;
import android.view.View;

import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.cache.VerifyCache;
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

import static com.solmenix.plan.module.mybaby.MyBabyActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FamilyMemberActivityTest {

    @Test
    public void memberQuitsTheFamily() throws Exception {
        RequestService service = RetrofitUtil.getRetrofit().create(RequestService.class);
        AccountDto member = TestSignIn.newAccountWithBaby();
        BabyDto memberBaby = PluginApplication.managingBabyDto;
        AccountDto manager = TestSignIn.newAccountWithBaby();
        final BabyDto familyBaby = PluginApplication.managingBabyDto;
        // The manager adds the first account by its user name, using the manager's token and the
        // family baby's token.
        service.userJoin(familyBaby.getFamilyId(), member.getUserName(), familyBaby.getBabyToken(),
                manager.getUserToken(), manager.getPingCode()).execute();
        // the member signed in, managing the family's baby
        VerifyCache.saveLoginAccount(member);
        // Switching returns the managed baby, which is stored where the screens read it, so
        // MyFamilyActivity loads the joined family.
        PluginApplication.managingBabyDto = service.switchUserBaby(familyBaby.getBabyToken(), memberBaby.getBabyToken(),
                member.getUserToken(), member.getPingCode()).execute().body().getData();

        final MyFamilyActivity family = Robolectric.buildActivity(MyFamilyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFamilyActivity.class)).setup().get();
        // Four rows: the header, the manager, the member and the footer.
        TestSignIn.waitFor(() -> family.recyclerView.getAdapter().getItemCount() == 4);
        // the manager's page: no quitting
        row(family.recyclerView, 1).performClick();
        FamilyMemberActivity managerPage = Robolectric.buildActivity(FamilyMemberActivity.class,
                shadowOf(family).getNextStartedActivity()).setup().get();
        // On the manager's page the quit button is hidden.
        assertEquals(View.GONE, managerPage.btnQuit.getVisibility());

        row(family.recyclerView, 2).performClick();
        final FamilyMemberActivity own = Robolectric.buildActivity(FamilyMemberActivity.class,
                shadowOf(family).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, own.btnQuit.getVisibility());
        own.btnQuit.performClick();
        TestSignIn.waitFor(own::isFinishing);
        assertEquals("退出家庭成功", ShadowToast.getTextOfLatestToast());
        // After quitting, no baby is managed and the family screen behind closes too.
        assertNull(PluginApplication.managingBabyDto);
        assertTrue(family.isFinishing());
        // Seen from the manager's side, the family now has a single member.
        assertEquals(1, service.getFamilyMemberList(familyBaby.getFamilyId(), familyBaby.getBabyToken(),
                manager.getUserToken(), manager.getPingCode()).execute().body().getData().size());
    }
}
