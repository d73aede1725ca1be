/*
 * Robolectric tests of the main screen opened through ScreenFlow, with data put into PlanServer or
 * published through MainApi before each screen opens. They check that the tabs show the managing
 * baby, that the menu switches pages, and that a missing baby sends the user to add one. They also
 * check that a pushed page id and an announcement button open their pages. The last test follows a
 * published newer version from dialog to installer, then checks that a failed download is
 * reported. ScreenFlow.closeAll ends every screen after each test.
 */
package com.solmenix.plan.module.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.TestSignIn;
import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.config.PathConfig;
import com.solmenix.plan.module.evaluate.AssessActivity;
import com.solmenix.plan.module.habit.HabitActivity;
import com.solmenix.plan.module.mybaby.AddBabyActivity;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.module.setting.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import stubserver.MainApi;
import stubserver.PlanServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void close() {
        ScreenFlow.closeAll();
    }

    private MainActivity open() {
        return ScreenFlow.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void fiveTabsShowTheBabyAndTheMenuSwitchesPages() throws Exception {
        TestSignIn.newAccountWithBaby();
        BabyDto baby = PluginApplication.managingBabyDto;
        // The integral is changed only on the server, so the stars shown below prove the tabs read
        // the server's baby.
        PlanServer.get().find("babies", "BabyToken", baby.getBabyToken()).put("UserBabyIntegral", 7);
        // as after the sign-in screen: the main screen loads the managing baby, then fills its tabs
        PluginApplication.managingBabyDto = null;
        MainActivity main = open();
        // The main screen loads the managing baby itself, so the test waits until it is set.
        TestSignIn.waitFor(() -> PluginApplication.managingBabyDto != null);
        // Runs main-looper tasks posted up to 500 ms ahead so the tabs can fill.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(5, main.adapter.getCount());
        // The pager opens on the plan page.
        assertEquals(MainActivity.MENU_INDEX_PLAN, main.viewPager.getCurrentItem());
        assertEquals(baby.getUserBabyName(), text(main.dreamFragment.getView(), R.id.dream_tv_baby));
        assertEquals(baby.getUserBabyName(), text(main.achievementFragment.getView(), R.id.achievement_tv_baby_name));
        assertEquals(String.valueOf(baby.getUserBabyAchievement()), text(main.achievementFragment.getView(), R.id.achievement_tv_medal_num));
        // The integral of 7 appears as the star count on both the plan and award tabs.
        assertEquals("7", text(main.planFragment.getView(), R.id.plan_top_tv_star));
        assertEquals("7", text(main.awardFragment.getView(), R.id.award_top_tv_star));
        assertEquals(baby.getUserBabyName(), text(main.myallFragment.getView(), R.id.my_all_tv_baby_name));
        assertEquals("男", text(main.myallFragment.getView(), R.id.my_all_tv_baby_sex));

        main.findViewById(R.id.main_menu_ll_achievement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each menu item switches the pager and moves the selected state to its own icon, clearing
        // the others.
        assertEquals(MainActivity.MENU_INDEX_ACHIEVEMENT, main.viewPager.getCurrentItem());
        assertTrue(main.imgvMenuAchievement.isSelected());
        assertFalse(main.imgvMenuPlan.isSelected());
        main.findViewById(R.id.main_menu_ll_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.MENU_INDEX_SETTING, main.viewPager.getCurrentItem());
        assertTrue(main.imgvMenuSetting.isSelected());
    }

    @Test
    public void withoutBabyTheUserIsSentToAddOne() throws Exception {
        TestSignIn.newAccountWithoutBaby();
        // With this flag set, the main screen sends a user without a baby to the add-baby screen.
        PluginApplication.noBabyToShowAddPage = true;
        MainActivity main = open();
        Intent addBaby = ScreenFlow.waitForStarted(AddBabyActivity.class);
        // The default 0 makes a missing pageType extra fail the check.
        assertEquals(100, addBaby.getIntExtra("pageType", 0));
        assertEquals(View.VISIBLE, main.llNoManageBabyTips.getVisibility());
    }

    @Test
    public void aPushedPageIdOpensItsPage() throws Exception {
        TestSignIn.newAccountWithBaby();
        PluginApplication.pushPageId = 1056; // as AdActivity reads it from a notification's intent
        open();
        ScreenFlow.waitForStarted(AssessActivity.class);
        // The id is reset to 0 once used, so the page opens only once.
        assertEquals(0, PluginApplication.pushPageId);
    }

    @Test
    public void announcementButtonOpensItsPage() throws Exception {
        TestSignIn.newAccountWithBaby();
        // just signed in: the main screen loads the managing baby, then the announcements
        PluginApplication.managingBabyDto = null;
        final MainActivity main = open();
        // The tag ending in 0 is the dialog for the first announcement.
        TestSignIn.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("announcementDialogFragment0") != null);
        shadowOf(Looper.getMainLooper()).idle();
        AnnouncementDialogFragment dialog = (AnnouncementDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("announcementDialogFragment0");
        // The dialog is compared with the first announcement the server was seeded with.
        Map<String, Object> announcement = PlanServer.get().seed("announcements").get(0);
        assertEquals(announcement.get("AnnouncementTitle"), dialog.tvTitle.getText().toString());
        assertEquals(announcement.get("AnnouncementButtonName"), dialog.tvVisit.getText().toString());
        dialog.tvVisit.performClick();
        ScreenFlow.waitForStarted(HabitActivity.class);
    }

    @Test
    public void publishedNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        TestSignIn.newAccountWithBaby();
        // the app's own version (1) is not offered: 设置 → 检查更新
        MainApi.publish("300", "xxplan.apk", 1, "1.0.0", "首个版本", new byte[]{1});
        SettingActivity setting = ScreenFlow.open(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        setting.findViewById(R.id.setting_ll_version).performClick();
        TestSignIn.waitFor(() -> "当前版本无需更新".equals(ShadowToast.getTextOfLatestToast()));
        // of two newer versions the newest is offered
        byte[] apk = "小小计划 新版本安装包".getBytes("UTF-8");
        // With codes 2 and 3 published, the dialog must offer 3, shown as V plus its version name.
        MainApi.publish("300", "xxplan.apk", 2, "2.1.0", "修复已知问题", new byte[]{2});
        MainApi.publish("300", "xxplan.apk", 3, "2.2.0", "修复已知问题", apk);
        // the user has allowed this app to install packages
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // Opening the main screen checks for updates on its own, without the settings screen.
        final MainActivity main = open();
        TestSignIn.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("verUpdateDialogFrgm") != null);
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("verUpdateDialogFrgm")).getView();
        assertEquals("V2.2.0", text(dialog, R.id.dialog_ver_tv_ver));
        dialog.findViewById(R.id.global_btn_confirm).performClick();
        // Waits for the ACTION_VIEW Intent that starts the installer.
        Intent install = ScreenFlow.waitForStarted(intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // from Android 7 no file:// uri may leave the app: the installer reads the package through its FileProvider
        assertEquals("content", install.getData().getScheme());
        // The uri's last segment names the downloaded file in the download directory, whose bytes
        // must equal the published package.
        assertArrayEquals(apk, Files.readAllBytes(new File(PathConfig.DOWNLOAD_DIR, install.getData().getLastPathSegment()).toPath()));

        // storage that can't take the next package: the download is reported failed, not checked as if written
        File downloads = new File(PathConfig.DOWNLOAD_DIR);
        // The directory can be deleted only when empty, so its files go first.
        for (File file : downloads.listFiles()) {
            assertTrue(file.delete());
        }
        // A plain file now stands where the download directory was, so writing the next package
        // fails.
        assertTrue(downloads.delete() && downloads.createNewFile());
        MainApi.publish("300", "xxplan.apk", 4, "2.3.0", "修复已知问题", apk);
        final MainActivity again = open();
        TestSignIn.waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("verUpdateDialogFrgm") != null);
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) again.getSupportFragmentManager().findFragmentByTag("verUpdateDialogFrgm")).getView()
                .findViewById(R.id.global_btn_confirm).performClick();
        // The failed write ends in this toast.
        TestSignIn.waitFor(() -> "更新包下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
