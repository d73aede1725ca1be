/*
 * Tests the medal detail screen against the stub server. Medals are earned by finishing plans
 * through MedalTestData. The first medal on the wall is then fetched through RequestService and
 * opened with its name and number as extras. One test checks that ten finished plans give two
 * grade pages, the second page's intro, and a title that survives recreation. The other installs a
 * WeChat package and checks that sharing to the friend circle sends an image as wide as the
 * screen.
 */
package com.solmenix.plan.module.achievement;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.support.design.widget.BottomSheetDialog;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.achievement.bean.MedalClassDto;
import com.solmenix.plan.module.achievement.bean.MedalDto;
import com.solmenix.plan.module.login.bean.AccountDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MedalDetailActivityTest {

    /**
     * Kept so openFirstMedal can send this account's token with the medal list request.
     */
    private AccountDto account;
    /**
     * Kept so a test can recreate the activity after setup.
     */
    private ActivityController<MedalDetailActivity> controller;

    @Before
    public void signIn() throws Exception {
        // Each test gets a new signed-in account, so medals earned in one test do not carry into
        // another.
        account = TestSignIn.newAccountWithBaby();
    }

    /** Opens the detail of the first medal on the medal wall, as the wall's MedalRecyclerAdapter does. */
    private MedalDetailActivity openFirstMedal() throws Exception {
        // The request uses the managing baby set by newAccountWithBaby, so the wall belongs to the
        // same account and baby as the finished plans.
        List<MedalClassDto> wall = RetrofitUtil.getRetrofit().create(RequestService.class)
                .getMedalList(account.getUserToken(), PluginApplication.managingBabyDto.getBabyToken()).execute().body().getData();
        // The first class and its first medal are taken, which is the medal the title checks
        // expect.
        MedalDto medal = wall.get(0).getMedalList().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedalDetailActivity.class);
        intent.putExtra("medalName", medal.getMedalName());
        intent.putExtra("medalNo", medal.getMedalNo());
        // setup runs the activity through create, start, resume and visible, so its pages start
        // loading before the test waits.
        controller = Robolectric.buildActivity(MedalDetailActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void showsEachEarnedGradeOfTheMedal() throws Exception {
        MedalTestData.finishPlans(10);
        final MedalDetailActivity activity = openFirstMedal();
        assertEquals("小小行动派", activity.tvToolbarTitle.getText().toString());
        // With ten finished plans, the pager is expected to hold two pages, one per earned grade.
        TestSignIn.waitFor(() -> activity.vp.getAdapter().getCount() == 2);
        // the first page plays its fireworks
        MedalDetailFragment first = (MedalDetailFragment) activity.fragmentList.get(0);
        // The fireworks frame shows only on the first page in this check.
        assertEquals(View.VISIBLE, first.getView().findViewById(R.id.medal_detail_fl_pic).getVisibility());
        MedalDetailFragment second = (MedalDetailFragment) activity.fragmentList.get(1);
        assertEquals("累计完成10个计划，说到做到！",
                ((TextView) second.getView().findViewById(R.id.medal_detail_tv_intro)).getText().toString());
        // turning the phone makes the pages again from the saved state
        assertEquals("小小行动派", controller.recreate().get().tvToolbarTitle.getText().toString());
    }

    @Test
    public void sharesTheMedalAsAnImageToWeChat() throws Exception {
        // a phone with WeChat installed, as the SDK sees it: the package and the SDK level it declares
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        // Registering the package with the shadow package manager makes it visible to the app's
        // package queries.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        MedalTestData.finishPlans(1);
        final MedalDetailActivity activity = openFirstMedal();
        // One finished plan gives a single page.
        TestSignIn.waitFor(() -> activity.vp.getAdapter().getCount() == 1);
        activity.findViewById(R.id.medal_detail_rl_share).performClick();
        // The share targets appear in a BottomSheetDialog, so the test waits until that is the
        // latest dialog shown.
        TestSignIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.item_bs_wx_share_mode_friend_circle).performClick();

        // The application's started-activity queue holds the intent the SDK sent toward WeChat.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing sent to WeChat", sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The image bytes travel as an intent extra, and decoding them checks that they form a
        // bitmap.
        byte[] image = sent.getByteArrayExtra("_wximageobject_imageData");
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        // A width equal to the screen width shows that the shared image was drawn at screen width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, bitmap.getWidth());
    }
}
