package com.solmenix.plan.module.achievement;

import com.solmenix.plan.common.PluginApplication;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.MedalApi;
import stubserver.PlanServer;

/**
 * Test helper: gives the managing baby finished plans in the stub server's own "plans" table and
 * lets the server award medals, as FinishPlan will (until the plans screens finish plans).
 */
class MedalTestData {

    /** Finishes the given number of plans of today for the managing baby; returns the new medal records' ids. */
    static List<Integer> finishPlans(int count) {
        // The managing baby's row on the stub server; its token is put on each plan so the plans
        // belong to that baby.
        PlanServer s = PlanServer.get();
        Map<String, Object> baby = s.find("babies", "BabyToken", PluginApplication.managingBabyDto.getBabyToken());
        // The rows are added while holding the server's monitor, so other code that synchronizes
        // on it sees the whole batch or none of it.
        synchronized (s) {
            for (int i = 0; i < count; i++) {
                Map<String, Object> plan = new LinkedHashMap<>();
                plan.put("PlanId", s.nextId());
                plan.put("PlanStatus", 9);
                plan.put("PlanStartDate", System.currentTimeMillis());
                plan.put("_babyToken", baby.get("BabyToken"));
                s.table("plans").add(plan);
            }
        }
        // Medals are awarded once, after every plan is in. With a count of 0 the award still runs.
        return MedalApi.award(s, baby);
    }
}
