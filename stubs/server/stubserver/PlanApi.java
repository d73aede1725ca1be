/* Stand-in backend (see PlanServer): a baby's plans as the plan screens read and change them — the day's and the
   week's plans, finishing (stars, points record, medals), cancelling and recovering a plan, moving plans between
   the intervals of a day, and the month's plan days. The plans themselves are made by FlagApi from the targets. */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import stubserver.FlagApi.DateTool;
import stubserver.PlanServer.Refused;

/**
 * Table "plans" (see FlagApi) as stored: PlanStatus 0 not done, 9 done ({@link FlagApi#PLAN_DONE}), -2 cancelled
 * ({@link #CANCELLED}, PlanDto.STATUS_NOT_ARRANGE); PlanInterval 1..3 is kept when a plan is cancelled. This class adds
 * to a plan row "_sort" (its place within its day, as the app last ordered the day) and "_finishTime".
 * As the app reads a plan (PlanDto), a plan not done shows PlanStatus 1 (not started) on a later day and -1 (missed)
 * on an earlier day; a cancelled plan shows PlanInterval 4 (PlanDto.INTERVAL_NO_ARRANGE, the "已取消" group).
 */
class PlanApi {

    static final int CANCELLED = -2;
    static final int SHOWN_NOT_STARTED = 1;
    static final int SHOWN_MISSED = -1;
    static final int INTERVAL_NO_ARRANGE = 4;

    /** A missed plan can still be finished this many days later (PlanDetailActivity shows the button as long). */
    static final int LATE_DAYS = 3;

    static void register(final PlanServer s) {
        // 某一天的计划：SearchDate 为空时取今天
        s.on("GetTodayPlan", req -> {
            Map<String, Object> baby = req.baby();
            String date = req.field("SearchDate", "").trim();
            long day;
            try {
                day = date.isEmpty() ? DateTool.today() : DateTool.dayStart(Long.parseLong(date));
            } catch (NumberFormatException e) {
                throw new Refused("参数有误：SearchDate");
            }
            List<Map<String, Object>> plans = new ArrayList<>();
            for (Map<String, Object> plan : babyPlans(s, baby)) {
                if ((Long) plan.get("PlanStartDate") == day) {
                    plans.add(plan);
                }
            }
            plans.sort(Comparator.comparing((Map<String, Object> p) -> shownInterval(p)).thenComparing(PlanApi::sortKey)
                    .thenComparing(p -> (Integer) p.get("PlanId")));
            return views(baby, plans);
        });
        // 本周（周一到周日）安排了的计划，按日期、时段
        s.on("GetWeekPlan", req -> {
            Map<String, Object> baby = req.baby();
            long monday = DateTool.addDays(DateTool.today(), 1 - DateTool.weekNum(DateTool.today()));
            long nextMonday = DateTool.addDays(monday, 7);
            List<Map<String, Object>> plans = new ArrayList<>();
            for (Map<String, Object> plan : babyPlans(s, baby)) {
                long day = (Long) plan.get("PlanStartDate");
                if (day >= monday && day < nextMonday && (Integer) plan.get("PlanStatus") != CANCELLED) {
                    plans.add(plan);
                }
            }
            plans.sort(Comparator.comparing((Map<String, Object> p) -> (Long) p.get("PlanStartDate"))
                    .thenComparing(p -> (Integer) p.get("PlanInterval")).thenComparing(PlanApi::sortKey)
                    .thenComparing(p -> (Integer) p.get("PlanId")));
            return views(baby, plans);
        });
        // 完成（9）、取消（-2）、恢复已取消的计划（0）
        s.on("FinishPlan", req -> {
            Map<String, Object> baby = req.baby();
            Map<String, Object> plan = babyPlan(s, baby, req.intField("PlanId"));
            int status = req.intField("PlanStatus");
            Map<String, Object> reply;
            if (status == FlagApi.PLAN_DONE) {
                reply = finish(s, baby, plan);
            } else if (status == CANCELLED) {
                cancel(s, plan);
                reply = view(baby, plan);
            } else if (status == FlagApi.PLAN_NOT_DONE) {
                if ((Integer) plan.get("PlanStatus") != CANCELLED) {
                    throw new Refused("计划未取消，无需恢复");
                }
                arrange(s, plan);
                reply = view(baby, plan);
            } else {
                throw new Refused("参数有误：PlanStatus");
            }
            return reply;
        });
        // 拖动计划到另一时段（4：已取消），并按 PlanIdArr 记下这一天的计划顺序
        s.on("UpdatePlanInterval", req -> {
            Map<String, Object> baby = req.baby();
            Map<String, Object> plan = babyPlan(s, baby, req.intField("PlanId"));
            int type = req.intField("PlanType");
            int interval = req.intField("PlanInterval");
            long day = (Long) plan.get("PlanStartDate");
            if (type != 0 && type != 1 || type == 0 && day != DateTool.today()) {
                throw new Refused("参数有误：PlanType");
            }
            if (interval < 1 || interval > INTERVAL_NO_ARRANGE) {
                throw new Refused("参数有误：PlanInterval");
            }
            List<Map<String, Object>> order = new ArrayList<>();
            for (String id : req.field("PlanIdArr").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                Map<String, Object> other;
                try {
                    other = babyPlan(s, baby, Integer.parseInt(id.trim()));
                } catch (NumberFormatException e) {
                    throw new Refused("参数有误：PlanIdArr");
                }
                if ((Long) other.get("PlanStartDate") != day) {
                    throw new Refused("参数有误：PlanIdArr");
                }
                order.add(other);
            }
            if (interval == INTERVAL_NO_ARRANGE) {
                if ((Integer) plan.get("PlanStatus") != CANCELLED) {
                    cancel(s, plan);
                }
            } else {
                if ((Integer) plan.get("PlanStatus") == CANCELLED) {
                    arrange(s, plan);
                }
                plan.put("PlanInterval", interval);
            }
            for (int i = 0; i < order.size(); i++) {
                order.get(i).put("_sort", i);
            }
            return "";
        });
        // 某月有计划的日子（已取消的不算）
        s.on("GetMonthlySchedule", req -> {
            Map<String, Object> baby = req.baby();
            int year = req.intField("Yearly");
            int month = req.intField("Monthly");
            if (month < 1 || month > 12) {
                throw new Refused("参数有误：Monthly");
            }
            TreeSet<Integer> days = new TreeSet<>();
            for (Map<String, Object> plan : babyPlans(s, baby)) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis((Long) plan.get("PlanStartDate"));
                if ((Integer) plan.get("PlanStatus") != CANCELLED
                        && cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) + 1 == month) {
                    days.add(cal.get(Calendar.DAY_OF_MONTH));
                }
            }
            StringBuilder dates = new StringBuilder();
            for (Integer day : days) {
                dates.append(dates.length() == 0 ? "" : ",").append(day);
            }
            Map<String, String> schedule = new LinkedHashMap<>();
            schedule.put("FlagMonthlyDate", dates.toString());
            return schedule;
        });
    }

    /** Finishes a plan of today or of the last LATE_DAYS days: the baby earns its stars (a points record) and medals. */
    private static Map<String, Object> finish(PlanServer s, Map<String, Object> baby, Map<String, Object> plan) {
        int status = (Integer) plan.get("PlanStatus");
        long day = (Long) plan.get("PlanStartDate");
        if (status == FlagApi.PLAN_DONE) {
            throw new Refused("计划已完成");
        }
        if (status == CANCELLED) {
            throw new Refused("计划已取消，请先恢复");
        }
        if (day > DateTool.today()) {
            throw new Refused("计划还未开始，不能完成");
        }
        if (day < DateTool.addDays(DateTool.today(), -LATE_DAYS)) {
            throw new Refused("计划已过期，不能完成");
        }
        plan.put("PlanStatus", FlagApi.PLAN_DONE);
        plan.put("_finishTime", System.currentTimeMillis());
        int stars = (Integer) plan.get("PlanReStars");
        baby.put("UserBabyIntegral", ((Number) baby.get("UserBabyIntegral")).intValue() + stars);
        IntegralApi.record(s, baby, IntegralApi.EARNED, (String) plan.get("PlanName"), (String) plan.get("PlanImg"), stars);
        List<Integer> ids = MedalApi.award(s, baby);
        Map<String, Object> reply = view(baby, plan);
        reply.put("IsNewestMedal", ids.isEmpty() ? 0 : 1);
        reply.put("RecordMedalList", ids);
        return reply;
    }

    /** Cancels a plan not done: it no longer makes a plan day of its target (FlagApi.planDays skips it). */
    private static void cancel(PlanServer s, Map<String, Object> plan) {
        int status = (Integer) plan.get("PlanStatus");
        if (status == FlagApi.PLAN_DONE) {
            throw new Refused("计划已完成，不能取消");
        }
        if (status == CANCELLED) {
            throw new Refused("计划已取消");
        }
        plan.put("PlanStatus", CANCELLED);
        renumber(s, plan);
    }

    /** A cancelled plan back in its interval, not done. */
    private static void arrange(PlanServer s, Map<String, Object> plan) {
        plan.put("PlanStatus", FlagApi.PLAN_NOT_DONE);
        renumber(s, plan);
    }

    private static void renumber(PlanServer s, Map<String, Object> plan) {
        Map<String, Object> flag = s.find("flags", "FlagId", plan.get("_flagId"));
        if (flag != null) {
            FlagApi.renumber(s, flag);
        }
    }

    private static List<Map<String, Object>> babyPlans(PlanServer s, Map<String, Object> baby) {
        return s.select("plans", "_babyToken", baby.get("BabyToken"));
    }

    /** The baby's plan of that id. */
    private static Map<String, Object> babyPlan(PlanServer s, Map<String, Object> baby, int planId) {
        Map<String, Object> plan = s.find("plans", "PlanId", planId);
        if (plan == null || !baby.get("BabyToken").equals(plan.get("_babyToken"))) {
            throw new Refused("计划不存在");
        }
        return plan;
    }

    private static int shownInterval(Map<String, Object> plan) {
        return (Integer) plan.get("PlanStatus") == CANCELLED ? INTERVAL_NO_ARRANGE : (Integer) plan.get("PlanInterval");
    }

    private static int sortKey(Map<String, Object> plan) {
        Object sort = plan.get("_sort");
        return sort == null ? Integer.MAX_VALUE : (Integer) sort;
    }

    private static List<Map<String, Object>> views(Map<String, Object> baby, List<Map<String, Object>> plans) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> plan : plans) {
            out.add(view(baby, plan));
        }
        return out;
    }

    /** A plan as the app's PlanDto reads it: its shown status and interval, greetings and what happened to it. */
    static Map<String, Object> view(Map<String, Object> baby, Map<String, Object> plan) {
        Map<String, Object> dto = PlanServer.view(plan);
        int status = (Integer) plan.get("PlanStatus");
        long day = (Long) plan.get("PlanStartDate");
        long today = DateTool.today();
        String name = String.valueOf(baby.get("UserBabyName"));
        String greet1 = name + "，加油哦！";
        String greet2 = "完成计划可以获得" + plan.get("PlanReStars") + "颗星星";
        String info = "";
        if (status == FlagApi.PLAN_DONE) {
            greet1 = name + "，你真棒！";
            greet2 = "计划已完成";
            info = new SimpleDateFormat("MM月dd日 HH:mm").format(new Date((Long) plan.get("_finishTime")))
                    + " 完成，获得" + plan.get("PlanReStars") + "颗星星";
        } else if (status == CANCELLED) {
            greet2 = "计划已取消";
            info = "计划已取消";
            dto.put("PlanInterval", INTERVAL_NO_ARRANGE);
        } else if (day > today) {
            dto.put("PlanStatus", SHOWN_NOT_STARTED);
        } else if (day < today) {
            dto.put("PlanStatus", SHOWN_MISSED);
            if (day < DateTool.addDays(today, -LATE_DAYS)) {
                greet2 = "计划已过期";
                info = "计划已过期，不能再完成";
            }
        }
        dto.put("PlanGreet1", greet1);
        dto.put("PlanGreet2", greet2);
        dto.put("PlanEventInfo", info);
        return dto;
    }
}
