/*
 * Exercises NameModifyActivity against the backend that TestSignIn signs up to, reached the way a
 * user would reach it. The first test goes from the family header's edit link and the second from
 * a member page's call row. Each test opens MyFamilyActivity and waits for its list, clicks a row,
 * then builds the next screen from the Intent the previous one tried to start, because Robolectric
 * only records started activities. The assertions then read the renamed text back on the screens
 * that opened the rename, so they also cover how those screens refresh.
 */
package com.solmenix.plan.module.myall;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.module.myfamily.FamilyMemberActivity;
import com.solmenix.plan.module.myfamily.MyFamilyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.solmenix.plan.module.mybaby.MyBabyActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NameModifyActivityTest {

    /**
     * A new account's family list has three rows once loaded: the header, the signed-in user and
     * the footer. Clicking rows before the count reaches 3 would find no view holders.
     */
    private static MyFamilyActivity openMyFamily() throws Exception {
        final MyFamilyActivity family = Robolectric.buildActivity(MyFamilyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFamilyActivity.class)).setup().get();
        final RecyclerView list = family.findViewById(R.id.myfamily_rv);
        TestSignIn.waitFor(() -> list.getAdapter().getItemCount() == 3);
        return family;
    }

    private static TextView text(View view, int id) {
        return (TextView) view.findViewById(id);
    }

    @Test
    public void renamedFamilyShowsOnMyFamily() throws Exception {
        TestSignIn.newAccountWithBaby();
        final MyFamilyActivity family = openMyFamily();
        RecyclerView list = family.findViewById(R.id.myfamily_rv);
        // Row 0 is the family header, whose edit link opens the rename screen for the family name.
        row(list, 0).findViewById(R.id.myfamily_tv_edit).performClick();
        NameModifyActivity activity = Robolectric.buildActivity(NameModifyActivity.class,
                shadowOf(family).getNextStartedActivity()).setup().get();
        // An empty name is rejected on the client, so the toast is already there when the click
        // returns and no request is made.
        activity.edtName.setText("");
        activity.findViewById(R.id.name_modify_btn_save).performClick();
        assertEquals("请输入家庭名称", ShadowToast.getTextOfLatestToast());
        TestSignIn.waitFor(() -> true); // idles: ButterKnife takes the next click

        activity.edtName.setText("快乐一家");
        activity.findViewById(R.id.name_modify_btn_save).performClick();
        // Saving is asynchronous, so the test polls for the success toast before reading the list.
        TestSignIn.waitFor(() -> "修改家庭名称成功".equals(ShadowToast.getTextOfLatestToast()));
        // The header row already shows the new name, so MyFamilyActivity has picked up the change
        // without being reopened.
        assertEquals("快乐一家", text(row(list, 0), R.id.myfamily_tv_family_name).getText().toString());
    }

    @Test
    public void renamedMemberShowsOnMemberAndList() throws Exception {
        TestSignIn.newAccountWithBaby();
        final MyFamilyActivity family = openMyFamily();
        final RecyclerView list = family.findViewById(R.id.myfamily_rv);
        // Row 1 is the signed-in user's own member row, which opens FamilyMemberActivity.
        row(list, 1).performClick();
        final FamilyMemberActivity member = Robolectric.buildActivity(FamilyMemberActivity.class,
                shadowOf(family).getNextStartedActivity()).setup().get();
        member.findViewById(R.id.family_member_ll_call).performClick();
        NameModifyActivity activity = Robolectric.buildActivity(NameModifyActivity.class,
                shadowOf(member).getNextStartedActivity()).setup().get();
        // Opened from the member page, the same activity shows the title for editing a form of
        // address rather than the family name.
        assertEquals("称呼修改", activity.tvToolbarTitle.getText().toString());
        activity.edtName.setText("爸爸");
        activity.findViewById(R.id.name_modify_btn_save).performClick();
        // The new name must reach both the still-open member page and the family list row behind
        // it, so each is polled separately.
        TestSignIn.waitFor(() -> "爸爸".equals(text(member.getWindow().getDecorView(), R.id.family_member_tv_member_name).getText().toString()));
        TestSignIn.waitFor(() -> "爸爸".equals(text(row(list, 1), R.id.item_list_myfamily_tv_name).getText().toString()));
    }
}
