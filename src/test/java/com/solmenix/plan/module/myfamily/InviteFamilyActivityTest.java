/*
 * Tests InviteFamilyActivity's three outcomes: an existing account joins, an unknown account name
 * gets invite text on the clipboard, or the name is refused. In the join test the inviter opens
 * the invite screen from MyFamilyActivity's footer and then watches that list reload with the new
 * member. The unregistered case finishes by registering the name through RequestService and
 * reading the member list from the server. Toasts check the refusals, and dialog fragment tags
 * check the two success dialogs.
 */
package com.solmenix.plan.module.myfamily;

import android.content.Intent;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.cache.VerifyCache;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.myfamily.bean.FamilyMemberDto;
import com.solmenix.plan.util.ClipboardHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.solmenix.plan.module.mybaby.MyBabyActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteFamilyActivityTest {

    /**
     * Opens the invite screen directly, without a family list behind it, for tests that only check
     * the invite screen itself.
     */
    private static InviteFamilyActivity openInvite() {
        return Robolectric.buildActivity(InviteFamilyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFamilyActivity.class)).setup().get();
    }

    @Test
    public void invitedAccountJoinsAndShowsAsMember() throws Exception {
        // The invitee is signed up first, so the second sign-up leaves the inviter as the
        // signed-in manager of a new family.
        AccountDto invitee = TestSignIn.newAccountWithBaby();
        TestSignIn.newAccountWithBaby();
        final MyFamilyActivity family = Robolectric.buildActivity(MyFamilyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFamilyActivity.class)).setup().get();
        // header, the user (manager), footer (invite)
        TestSignIn.waitFor(() -> family.recyclerView.getAdapter().getItemCount() == 3);
        // Position 2 is the invite footer while the family has only its manager.
        row(family.recyclerView, 2).performClick();
        final InviteFamilyActivity activity = Robolectric.buildActivity(InviteFamilyActivity.class,
                shadowOf(family).getNextStartedActivity()).setup().get();
        activity.edtAccount.setText(invitee.getUserName());
        activity.btnJoin.performClick();
        // The invite success dialog is found by its fragment tag once the join request has
        // returned.
        TestSignIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("inviteSuccessDialogFrgm") != null);
        // my family reloads: the invited account is a member
        TestSignIn.waitFor(() -> family.recyclerView.getAdapter().getItemCount() == 4);
        // The new member takes position 2 and pushes the footer to position 3.
        TextView name = row(family.recyclerView, 2).findViewById(R.id.item_list_myfamily_tv_name);
        TextView role = row(family.recyclerView, 2).findViewById(R.id.item_list_myfamily_tv_role);
        assertEquals(invitee.getNickName(), name.getText().toString());
        assertEquals("成员", role.getText().toString());
    }

    @Test
    public void unregisteredNameGetsInviteTextAndJoinsOnRegistering() throws Exception {
        AccountDto inviter = TestSignIn.newAccountWithBaby();
        final InviteFamilyActivity activity = openInvite();
        // Keeps the inviter's name from index 7 onward behind a fixed seven-character prefix, so
        // the result has the inviter's length and passes the length check. The test relies on no
        // account holding it, so the invite takes the unregistered path.
        String phone = "1390000" + inviter.getUserName().substring(7);
        activity.edtAccount.setText(phone);
        activity.btnJoin.performClick();
        // For an unknown name a tips dialog shows instead of the success dialog.
        TestSignIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("inviteTipsDialogFrgm") != null);
        // The invite text goes to the clipboard, and it must name the inviter's family and carry
        // an invite code.
        String text = ClipboardHelper.getInstance(activity).getClipText();
        assertTrue(text, text.contains(PluginApplication.managingBabyDto.getFamilyName()) && text.contains("邀请码"));

        RequestService service = RetrofitUtil.getRetrofit().create(RequestService.class);
        // Registering that name through the service is enough to add it to the family; no screen
        // is involved.
        service.regUser(phone, "secret1", "奶奶", AccountDto.SEX_GIRL).execute();
        List<FamilyMemberDto> members = service.getFamilyMemberList(PluginApplication.managingBabyDto.getFamilyId(),
                PluginApplication.managingBabyDto.getBabyToken(), inviter.getUserToken(), inviter.getPingCode()).execute().body().getData();
        // The inviter is first in the list and the new account second, under the nickname it
        // registered with.
        assertEquals(2, members.size());
        assertEquals("奶奶", members.get(1).getFamilyMemberName());
    }

    @Test
    public void wrongAccountNamesAreRefused() throws Exception {
        TestSignIn.newAccountWithBaby();
        final InviteFamilyActivity activity = openInvite();
        // Six characters fail the client-side length check, so the toast is there at once.
        activity.edtAccount.setText("138000");
        activity.btnJoin.performClick();
        assertEquals("请输入11位的账号名称", ShadowToast.getTextOfLatestToast());
        TestSignIn.waitFor(() -> true); // idles: ButterKnife takes the next click
        // the user is in the family already
        activity.edtAccount.setText(VerifyCache.getLoginAccount().getUserName());
        activity.btnJoin.performClick();
        TestSignIn.waitFor(() -> "该用户已是家庭成员".equals(ShadowToast.getTextOfLatestToast()));
    }
}
