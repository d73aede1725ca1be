/* Stand-in backend (see PlanServer): a baby's targets ("flags"), the plans a target makes on its dates, the
   target theme library (seed data "flagThemes" and "flagThemeFlags") and the novice-guide reports. */
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import stubserver.PlanServer.Refused;
import stubserver.PlanServer.Req;

/**
 * Table "flags": one row per target, keyed by the JSON names of TargetDto (FlagId, FlagName, FlagImg, FlagAddDate,
 * FlagEndDate, FlagDayNum, FlagExTime, FlagReStars, FlagWeekSet, FlagTags) plus "_babyToken", "_status" (doing /
 * stopped / done) and "_addTime" (when it was added).
 * Table "plans": one row per plan, a target's occurrence on one date in one interval, keyed by the JSON names of
 * PlanDto (PlanId, PlanName, PlanImg, PlanStartDate = that day's 00:00 in millis, PlanInterval 1 morning / 2
 * afternoon / 3 night, PlanExTime, PlanReStars, PlanStatus = 0 not done / 9 done / -2 cancelled (PlanApi), PlanWeekNum 1 Monday .. 7 Sunday,
 * PlanNoDay = the target's n-th plan day, PlanNoWeek = the target's n-th week, FlagDayNum, FlagTags) plus
 * "_babyToken" and "_flagId".
 * FlagWeekSet is what the app sends: "week/interval" pairs joined by ",", week 1 (Monday) .. 7 (Sunday), interval
 * 1 .. 3; the dates are day starts (00:00) in millis, both ends included.
 */
class FlagApi {

    static final String DOING = "doing";
    static final String STOPPED = "stopped";
    static final String DONE = "done";

    /** PlanDto.STATUS_RUNNING (not done yet) and PlanDto.STATUS_FINISH. */
    static final int PLAN_NOT_DONE = 0;
    static final int PLAN_DONE = 9;

    /** TargetScheduleDto: a plan day done, still to come (today or later), missed. */
    static final int DAY_DONE = 9;
    static final int DAY_TO_COME = 0;
    static final int DAY_MISSED = -1;

    static final int PAGE_SIZE = 10;

    static void register(final PlanServer s) {
        s.on("AddFlag", req -> {
            Map<String, Object> baby = req.baby();
            Map<String, Object> flag = new LinkedHashMap<>();
            flag.put("FlagId", String.valueOf(s.nextId()));
            readFlag(req, flag);
            checkName(s, baby, flag);
            flag.put("_babyToken", baby.get("BabyToken"));
            flag.put("_status", DOING);
            flag.put("_addTime", System.currentTimeMillis());
            s.table("flags").add(flag);
            try {
                makePlans(s, flag, (Long) flag.get("FlagAddDate"));
                checkDayNum(flag);
            } catch (Refused r) {
                s.table("plans").removeIf(plan -> flag.get("FlagId").equals(plan.get("_flagId")));
                s.table("flags").remove(flag);
                throw r;
            }
            addMissingTags(s, baby, flag);
            return flag.get("FlagId");
        });
        s.on("UpdateFlag", req -> {
            Map<String, Object> baby = req.baby();
            Map<String, Object> flag = doingFlag(s, baby, req.field("FlagId"));
            Map<String, Object> flagBefore = new LinkedHashMap<>(flag);
            List<Map<String, Object>> plansBefore = new ArrayList<>();
            for (Map<String, Object> plan : plans(s, flag)) {
                plansBefore.add(new LinkedHashMap<>(plan));
            }
            try {
                readFlag(req, flag);
                checkName(s, baby, flag);
                // the plans from today on that are not done follow the new settings
                replan(s, flag, DateTool.today());
                checkDayNum(flag);
            } catch (Refused r) {
                flag.clear();
                flag.putAll(flagBefore);
                s.table("plans").removeIf(plan -> flag.get("FlagId").equals(plan.get("_flagId")));
                s.table("plans").addAll(plansBefore);
                throw r;
            }
            addMissingTags(s, baby, flag);
            return flag.get("FlagId");
        });
        s.on("StopFlag", req -> {
            Map<String, Object> baby = req.baby();
            List<Map<String, Object>> stopping = new ArrayList<>();
            for (String id : ids(req.field("FlagId"))) {
                stopping.add(doingFlag(s, baby, id));
            }
            long today = DateTool.today();
            for (Map<String, Object> flag : stopping) {
                removeUndonePlans(s, flag, today);
                flag.put("_status", STOPPED);
                // it ends on the day it is stopped
                long end = Math.max((Long) flag.get("FlagAddDate"), today);
                flag.put("FlagEndDate", Math.min((Long) flag.get("FlagEndDate"), end));
                renumber(s, flag);
            }
            return "";
        });
        s.on("DelayFlag", req -> {
            Map<String, Object> baby = req.baby();
            int days = req.intField("DelayDayNum");
            if (days < 1 || days > 365) {
                throw new Refused("延期天数需为1-365天");
            }
            List<Map<String, Object>> delaying = new ArrayList<>();
            for (String id : ids(req.field("FlagIds"))) {
                delaying.add(doingFlag(s, baby, id));
            }
            for (Map<String, Object> flag : delaying) {
                long oldEnd = (Long) flag.get("FlagEndDate");
                flag.put("FlagEndDate", DateTool.addDays(oldEnd, days));
                makePlans(s, flag, Math.max(DateTool.today(), DateTool.addDays(oldEnd, 1)));
            }
            return "";
        });
        s.on("GetAllFlagList", req -> {
            Map<String, Object> baby = req.baby();
            int flagStatus = req.intField("FlagStatus");
            boolean refresh = req.intField("Refresh") == 0;
            long startDate = req.longField("StartDate");
            long endDate = req.longField("EndDate");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> flag : flags(s, baby)) {
                if ((flagStatus == 0) == DOING.equals(status(flag))) {
                    rows.add(flag);
                }
            }
            // newest start date first; the app pages by the start dates of the first and last target it shows
            rows.sort(Comparator.comparing((Map<String, Object> f) -> (Long) f.get("FlagAddDate"))
                    .thenComparing(f -> (Long) f.get("_addTime")).reversed());
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> flag : rows) {
                long addDate = (Long) flag.get("FlagAddDate");
                if (refresh && startDate != 0) {
                    // what is newer than the newest shown
                    if (addDate > startDate) {
                        page.add(flag);
                    }
                } else if (refresh || addDate < endDate) {
                    // a page never splits the targets of one start date, so the next page can start below it
                    if (page.size() >= PAGE_SIZE && addDate != (Long) page.get(page.size() - 1).get("FlagAddDate")) {
                        break;
                    }
                    page.add(flag);
                }
            }
            return PlanServer.view(page);
        });
        s.on("GetFlagProgressView", req -> {
            Map<String, Object> baby = req.baby();
            Map<String, Object> flag = flag(s, baby, req.field("FlagId"));
            int year = req.intField("Yearly");
            int month = req.intField("Monthly");
            if (month < 1 || month > 12) {
                throw new Refused("参数有误：Monthly");
            }
            long today = DateTool.today();
            List<String> monthDays = new ArrayList<>();
            List<String> monthStatus = new ArrayList<>();
            int already = 0;
            int done = 0;
            int missed = 0;
            int toCome = 0;
            Map<Long, Boolean> days = planDays(s, flag);
            for (Map.Entry<Long, Boolean> day : days.entrySet()) {
                int status = day.getValue() ? DAY_DONE : day.getKey() < today ? DAY_MISSED : DAY_TO_COME;
                already += day.getKey() <= today ? 1 : 0;
                done += status == DAY_DONE ? 1 : 0;
                missed += status == DAY_MISSED ? 1 : 0;
                toCome += status == DAY_TO_COME ? 1 : 0;
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(day.getKey());
                if (cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) + 1 == month) {
                    monthDays.add(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
                    monthStatus.add(String.valueOf(status));
                }
            }
            Map<String, Object> progress = new LinkedHashMap<>();
            progress.put("FlagMonthlyDate", String.join(",", monthDays));
            progress.put("FlagMonthlyStatus", String.join(",", monthStatus));
            progress.put("FlagAddDate", flag.get("FlagAddDate"));
            progress.put("FlagEndDate", flag.get("FlagEndDate"));
            progress.put("FlagDayNum", days.size());
            progress.put("FlagAlreadyDayNum", already);
            progress.put("FlagFinishDayNum", done);
            progress.put("FlagUnFinishDayNum", missed);
            progress.put("FlagCarryOnDayNum", toCome);
            return progress;
        });
        s.on("GetFlagTheme", req -> {
            req.baby();
            int classId = req.intField("FlagThemeClassId");
            if (classId < 0 || classId > 4) {
                throw new Refused("主题分类不存在");
            }
            List<Map<String, Object>> themes = new ArrayList<>();
            for (Map<String, Object> theme : s.seed("flagThemes")) {
                // class 0 lists the hot themes of every class
                if (classId == 0 ? Boolean.TRUE.equals(theme.get("_hot")) : Integer.valueOf(classId).equals(theme.get("_classId"))) {
                    themes.add(theme);
                }
            }
            return PlanServer.view(themes);
        });
        s.on("GetFlagThemeFlagList", req -> {
            req.baby();
            int themeId = req.intField("FlagThemeId");
            boolean known = false;
            for (Map<String, Object> theme : s.seed("flagThemes")) {
                known |= Integer.valueOf(themeId).equals(theme.get("FlagThemeId"));
            }
            if (!known) {
                throw new Refused("主题不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> template : s.seed("flagThemeFlags")) {
                if (Integer.valueOf(themeId).equals(template.get("_themeId"))) {
                    list.add(template);
                }
            }
            return PlanServer.view(list);
        });
        // a guide the user has gone through (0: the plan list, 1: the prizes)
        s.on("NoviceGuidance", req -> {
            Map<String, Object> account = req.user();
            req.baby();
            int type = req.intField("NoviceType");
            if (type != 0 && type != 1) {
                throw new Refused("参数有误：NoviceType");
            }
            @SuppressWarnings("unchecked")
            Set<Integer> guides = (Set<Integer>) account.computeIfAbsent("_noviceGuidance", k -> new LinkedHashSet<Integer>());
            guides.add(type);
            return "";
        });
    }

    /** Reads the target's form fields (as AddFlag and UpdateFlag send them) into the row, refusing wrong input. */
    private static void readFlag(Req req, Map<String, Object> flag) {
        String name = req.field("FlagName").trim();
        if (name.isEmpty()) {
            throw new Refused("请输入计划名称");
        }
        if (name.length() > 40) {
            throw new Refused("计划名称不能超过40位");
        }
        String img = req.field("FlagImg").trim();
        if (img.isEmpty()) {
            throw new Refused("请选择图标");
        }
        int stars = req.intField("FlagReStars");
        if (stars < 1 || stars > 99) {
            throw new Refused("奖励星星数需为1-99个");
        }
        int exTime = req.intField("FlagExTime");
        if (exTime < 1 || exTime > 180) {
            throw new Refused("时间长度需为1-180分钟");
        }
        long addDate = DateTool.dayStart(req.longField("FlagAddDate"));
        long endDate = DateTool.dayStart(req.longField("FlagEndDate"));
        if (addDate <= 0 || endDate < addDate) {
            throw new Refused("计划的起止日期有误");
        }
        if (endDate < DateTool.today()) {
            throw new Refused("计划结束日期不能早于今天");
        }
        List<int[]> weekSet = weekSet(req.field("FlagWeekSet"));
        if (weekSet.isEmpty()) {
            throw new Refused("请设置周期设定");
        }
        StringBuilder normalized = new StringBuilder();
        for (int[] slot : weekSet) {
            normalized.append(normalized.length() == 0 ? "" : ",").append(slot[0]).append('/').append(slot[1]);
        }
        Set<String> tags = new LinkedHashSet<>();
        for (String tag : req.field("FlagTags", "").split(",")) {
            if (!tag.trim().isEmpty()) {
                tags.add(tag.trim());
            }
        }
        flag.put("FlagName", name);
        flag.put("FlagImg", img);
        flag.put("FlagAddDate", addDate);
        flag.put("FlagEndDate", endDate);
        flag.put("FlagDayNum", 0);
        flag.put("FlagExTime", exTime);
        flag.put("FlagReStars", stars);
        flag.put("FlagWeekSet", normalized.toString());
        flag.put("FlagTags", String.join(",", tags));
    }

    /** Parses a FlagWeekSet: the [week 1..7, interval 1..3] slots in order, each once; wrong input is refused. */
    static List<int[]> weekSet(String value) {
        List<int[]> slots = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (String pair : value.split(",")) {
            if (pair.trim().isEmpty()) {
                continue;
            }
            String[] parts = pair.trim().split("/");
            try {
                int week = Integer.parseInt(parts[0].trim());
                int interval = Integer.parseInt(parts[1].trim());
                if (parts.length != 2 || week < 1 || week > 7 || interval < 1 || interval > 3) {
                    throw new NumberFormatException();
                }
                if (seen.add(week + "/" + interval)) {
                    slots.add(new int[]{week, interval});
                }
            } catch (RuntimeException e) {
                throw new Refused("参数有误：FlagWeekSet");
            }
        }
        return slots;
    }

    /**
     * Makes the target's plans on its dates from fromDay (a day start) to its end date: one plan per date and
     * interval its week set names, unless the target has that plan already. Renumbers the target's plans.
     * Returns the new plan rows (table "plans").
     */
    static List<Map<String, Object>> makePlans(PlanServer s, Map<String, Object> flag, long fromDay) {
        List<Map<String, Object>> made = new ArrayList<>();
        List<int[]> weekSet = weekSet((String) flag.get("FlagWeekSet"));
        Set<String> existing = new LinkedHashSet<>();
        for (Map<String, Object> plan : plans(s, flag)) {
            existing.add(plan.get("PlanStartDate") + "/" + plan.get("PlanInterval"));
        }
        long end = (Long) flag.get("FlagEndDate");
        for (long day = Math.max(fromDay, (Long) flag.get("FlagAddDate")); day <= end; day = DateTool.addDays(day, 1)) {
            int week = DateTool.weekNum(day);
            for (int[] slot : weekSet) {
                if (slot[0] != week || !existing.add(day + "/" + slot[1])) {
                    continue;
                }
                Map<String, Object> plan = new LinkedHashMap<>();
                plan.put("PlanId", s.nextId());
                plan.put("PlanName", flag.get("FlagName"));
                plan.put("PlanImg", flag.get("FlagImg"));
                plan.put("PlanStartDate", day);
                plan.put("PlanInterval", slot[1]);
                plan.put("PlanExTime", flag.get("FlagExTime"));
                plan.put("PlanReStars", flag.get("FlagReStars"));
                plan.put("PlanStatus", PLAN_NOT_DONE);
                plan.put("PlanWeekNum", week);
                plan.put("FlagDayNum", 0);
                plan.put("FlagTags", flag.get("FlagTags"));
                plan.put("PlanNoWeek", 0);
                plan.put("PlanNoDay", 0);
                plan.put("_babyToken", flag.get("_babyToken"));
                plan.put("_flagId", flag.get("FlagId"));
                s.table("plans").add(plan);
                made.add(plan);
            }
        }
        renumber(s, flag);
        return made;
    }

    /** Drops the target's plans from fromDay on that are not done, and makes them again from its settings. */
    static void replan(PlanServer s, Map<String, Object> flag, long fromDay) {
        removeUndonePlans(s, flag, fromDay);
        makePlans(s, flag, fromDay);
    }

    static void removeUndonePlans(PlanServer s, Map<String, Object> flag, long fromDay) {
        s.table("plans").removeIf(plan -> flag.get("FlagId").equals(plan.get("_flagId"))
                && (Long) plan.get("PlanStartDate") >= fromDay && (Integer) plan.get("PlanStatus") != PLAN_DONE);
    }

    /** Numbers the target's plan days (PlanNoDay, PlanNoWeek) and counts them (FlagDayNum on target and plans). */
    static void renumber(PlanServer s, Map<String, Object> flag) {
        Map<Long, Boolean> days = planDays(s, flag);
        Map<Long, Integer> dayNo = new TreeMap<>();
        for (Long day : days.keySet()) {
            dayNo.put(day, dayNo.size() + 1);
        }
        long addDate = (Long) flag.get("FlagAddDate");
        for (Map<String, Object> plan : plans(s, flag)) {
            long day = (Long) plan.get("PlanStartDate");
            // a cancelled plan alone on its day keeps its number
            plan.put("PlanNoDay", dayNo.getOrDefault(day, (Integer) plan.get("PlanNoDay")));
            plan.put("PlanNoWeek", (int) (DateTool.daysBetween(addDate, day) / 7) + 1);
            plan.put("FlagDayNum", days.size());
        }
        flag.put("FlagDayNum", days.size());
    }

    /** A target needs a plan day and at most 365 of them. */
    private static void checkDayNum(Map<String, Object> flag) {
        int dayNum = (Integer) flag.get("FlagDayNum");
        if (dayNum < 1) {
            throw new Refused("所选时间内没有计划日期");
        }
        if (dayNum > 365) {
            throw new Refused("计划天数不能超过365天");
        }
    }

    /** No two targets going on share a name. */
    private static void checkName(PlanServer s, Map<String, Object> baby, Map<String, Object> flag) {
        for (Map<String, Object> other : flags(s, baby)) {
            if (other != flag && DOING.equals(status(other)) && other.get("FlagName").equals(flag.get("FlagName"))) {
                throw new Refused("已有同名的计划正在进行");
            }
        }
    }

    /** A target from the library may bring a tag the baby has not made yet: it is added to the baby's tags. */
    private static void addMissingTags(PlanServer s, Map<String, Object> baby, Map<String, Object> flag) {
        for (String tag : ((String) flag.get("FlagTags")).split(",")) {
            if (!tag.isEmpty() && TagApi.findByName(s, baby, tag) == null) {
                TagApi.addTag(s, baby, tag);
            }
        }
    }

    /** The target's plan dates in order, each with whether all its plans that day are done. */
    static Map<Long, Boolean> planDays(PlanServer s, Map<String, Object> flag) {
        Map<Long, Boolean> days = new TreeMap<>();
        for (Map<String, Object> plan : plans(s, flag)) {
            if ((Integer) plan.get("PlanStatus") == PlanApi.CANCELLED) {
                // a cancelled plan (PlanApi) makes no plan day
                continue;
            }
            long day = (Long) plan.get("PlanStartDate");
            boolean done = (Integer) plan.get("PlanStatus") == PLAN_DONE;
            days.put(day, days.getOrDefault(day, true) && done);
        }
        return days;
    }

    static List<Map<String, Object>> plans(PlanServer s, Map<String, Object> flag) {
        return s.select("plans", "_flagId", flag.get("FlagId"));
    }

    static List<Map<String, Object>> flags(PlanServer s, Map<String, Object> baby) {
        return s.select("flags", "_babyToken", baby.get("BabyToken"));
    }

    /** The baby's target of that id. */
    static Map<String, Object> flag(PlanServer s, Map<String, Object> baby, String flagId) {
        Map<String, Object> flag = s.find("flags", "FlagId", flagId.trim());
        if (flag == null || !baby.get("BabyToken").equals(flag.get("_babyToken"))) {
            throw new Refused("计划不存在");
        }
        return flag;
    }

    /** The baby's target of that id, which must still be going on. */
    static Map<String, Object> doingFlag(PlanServer s, Map<String, Object> baby, String flagId) {
        Map<String, Object> flag = flag(s, baby, flagId);
        if (!DOING.equals(status(flag))) {
            throw new Refused("计划「" + flag.get("FlagName") + "」已结束");
        }
        return flag;
    }

    /** The target's status; a target going on whose end date has passed is done. */
    static String status(Map<String, Object> flag) {
        if (DOING.equals(flag.get("_status")) && (Long) flag.get("FlagEndDate") < DateTool.today()) {
            flag.put("_status", DONE);
        }
        return (String) flag.get("_status");
    }

    /** Ids joined by ","; none is refused. */
    private static List<String> ids(String value) {
        List<String> ids = new ArrayList<>();
        for (String id : value.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            throw new Refused("请选择计划");
        }
        return ids;
    }

    /** Days as the app counts them: day starts (00:00) in millis, in the JVM's time zone. */
    static class DateTool {

        static long dayStart(long millis) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(millis);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTimeInMillis();
        }

        static long today() {
            return dayStart(System.currentTimeMillis());
        }

        static long addDays(long day, int days) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(day);
            cal.add(Calendar.DATE, days);
            return cal.getTimeInMillis();
        }

        /** Days from one day start to another. */
        static long daysBetween(long from, long to) {
            return Math.round((to - from) / (24 * 60 * 60 * 1000.0));
        }

        /** 1 Monday .. 7 Sunday. */
        static int weekNum(long day) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(day);
            int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
            return week == 0 ? 7 : week;
        }
    }
}
