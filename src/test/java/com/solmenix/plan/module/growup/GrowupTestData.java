package com.solmenix.plan.module.growup;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.solmenix.plan.common.PluginApplication;
import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.component.http.RetrofitUtil;
import com.solmenix.plan.component.http.httpimpl.RequestService;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.util.DateUtil;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.PlanServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the growth report and the habit table: targets added through the app's RequestService (as
 * AddTargetActivity sends them), their plans finished in the stub server's own table.
 */
public class GrowupTestData {

    /**
     * Each entry is weekday/slot for all seven weekdays; the three constants differ only in the
     * slot, 1, 2 or 3.
     */
    public static final String EVERY_MORNING = "1/1,2/1,3/1,4/1,5/1,6/1,7/1";
    public static final String EVERY_AFTERNOON = "1/2,2/2,3/2,4/2,5/2,6/2,7/2";
    public static final String EVERY_EVENING = "1/3,2/3,3/3,4/3,5/3,6/3,7/3";

    /** This week's Monday (00:00). */
    public static long monday() {
        // Monday is day 1: on a Wednesday (3) this goes 1 − 3 = −2 days back.
        return DateUtil.getTodayBeforeOrAfter(1 - DateUtil.getDayOfWeek());
    }

    /** Adds a target of the managing baby from one day to another; returns its id. */
    public static String addTarget(AccountDto account, String name, String img, String weekSet, long from, long to,
                                   int exTime, int stars, String tags) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("FlagName", name);
        form.put("FlagImg", img);
        form.put("FlagWeekSet", weekSet);
        form.put("FlagDayNum", "0");
        form.put("FlagAddDate", String.valueOf(from));
        form.put("FlagEndDate", String.valueOf(to));
        form.put("FlagExTime", String.valueOf(exTime));
        form.put("FlagReStars", String.valueOf(stars));
        form.put("FlagTags", tags);
        MyResp<String> resp = RetrofitUtil.getRetrofit().create(RequestService.class).addTarget(form,
                account.getUserToken(), PluginApplication.managingBabyDto.getBabyToken(), account.getPingCode()).execute().body();
        // Result code "0" means the target was added; on anything else the server's message is the
        // failure text.
        assertEquals(resp.getResultMessage(), "0", resp.getResultCode());
        return resp.getData();
    }

    /**
     * Finishes the target's plans of the day: PlanStatus 9 set in the stub server's own "plans" table, as FinishPlan
     * (written in the plans branch) does.
     */
    public static void finishPlans(String flagId, long day) {
        PlanServer s = PlanServer.get();
        // Holds the server's monitor while its rows are changed.
        synchronized (s) {
            for (Map<String, Object> plan : s.select("plans", "_flagId", flagId)) {
                // Object equality with the boxed long: only rows whose PlanStartDate is a Long
                // equal to day match, so an Integer value never does.
                if (plan.get("PlanStartDate").equals(day)) {
                    plan.put("PlanStatus", 9);
                }
            }
        }
    }

    /** A phone with WeChat installed, as the SDK sees it: the package and the SDK level it declares. */
    public static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        // The SDK reads this meta-data as the installed WeChat's SDK level; a lower value makes it
        // refuse to share.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }
}
