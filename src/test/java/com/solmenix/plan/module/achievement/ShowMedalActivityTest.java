/*
 * Robolectric tests of the medal screen. Each test signs up a fresh account with a baby and lets
 * the stub server award a medal for one finished plan. It then opens ShowMedalActivity with that
 * medal's id as the "medalId" extra. The first test checks the loaded name, intro and baby name,
 * then the share sheet's friend option. The second test opens a medal that belonged to the
 * previous account's baby, and expects a refusal toast and an empty name.
 */
package com.solmenix.plan.module.achievement;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.common.PluginApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ShowMedalActivityTest {

    @Before
    public void signIn() throws Exception {
        TestSignIn.newAccountWithBaby();
    }

    /** Opens the screen as PlanDetailActivity does after a finished plan, with one of RecordMedalList's ids. */
    private ShowMedalActivity open(Integer medalId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowMedalActivity.class);
        // The cast selects putExtra's Serializable overload, so the id travels as a boxed Integer
        // rather than through the int overload.
        intent.putExtra("medalId", (Serializable) medalId);
        return Robolectric.buildActivity(ShowMedalActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheNewMedalAndSharesWithoutWeChat() throws Exception {
        final ShowMedalActivity activity = open(MedalTestData.finishPlans(1).get(0));
        // The medal is loaded asynchronously, so the test waits for non-empty name text; otherwise
        // the assertions would read the layout's initial empty views.
        TestSignIn.waitFor(() -> activity.tvName.getText().length() > 0);
        assertEquals("小小行动派", activity.tvName.getText().toString());
        assertEquals("完成了第1个计划，迈出了第一步！", activity.tvIntro.getText().toString());
        assertEquals(PluginApplication.managingBabyDto.getUserBabyName(), activity.tvBabyName.getText().toString());

        activity.findViewById(R.id.show_medal_rl_share).performClick();
        TestSignIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.item_bs_wx_share_mode_wx_friend).performClick();
        assertEquals("微信版本太低，请升级微信版本", ShadowToast.getTextOfLatestToast());
        // Even when the share is refused, the screen must stay open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anotherBabysMedalIsRefused() throws Exception {
        Integer othersMedal = MedalTestData.finishPlans(1).get(0);
        // Signing in again switches the managing baby, so the id made for the first baby now names
        // another baby's medal.
        TestSignIn.newAccountWithBaby();
        final ShowMedalActivity activity = open(othersMedal);
        TestSignIn.waitFor(() -> "勋章不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", activity.tvName.getText().toString());
    }
}
