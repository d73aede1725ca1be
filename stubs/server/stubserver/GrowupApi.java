/* Stand-in backend (see PlanServer): the growth report (a day's and a week's summary, the day's targets, the
   week's tags) and the habit table (a week of plans per target), computed from the baby's plans and their state. */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.FlagApi.DateTool;
import stubserver.PlanServer.Refused;
import stubserver.PlanServer.Req;

/**
 * Reads table "plans" (see FlagApi) and never writes it. A plan counts on its day (PlanStartDate) unless it was
 * taken off the day (cancelled: PlanStatus -2, shown in the "已取消" group); a finished plan (PlanStatus 9) brings its PlanReStars and PlanExTime.
 * A day of plans (of the baby, a target or a tag) is finished when all its plans are.
 * The class of a plan is its icon group, the first part of PlanImg ("3_1": 3), named as the target library's tabs.
 * The day's summary holds its first SHOWN targets and the week's its first SHOWN tags; the app's "more" asks for all
 * of them (GetAnalyGrowUpdayPlanScheduleList, GetAnalyGrowUpWeekTagList).
 * Prizes of a day: the exchanged prizes (AwardApi's table "exPrizes") exchanged and used on that day.
 */
class GrowupApi {

    static final int SHOWN = 3;


    /** PlanScheduleDto cells: no plan that day (HabitDateAdapter leaves it blank), and FlagApi's day states. */
    static final int CELL_NONE = -1000;

    private static final String[] CLASS_NAMES = {"", "生活", "兴趣", "运动", "知识"};
    private static final String[] WEEK_NAMES = {"", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    static void register(final PlanServer s) {
        s.on("GetAnalyGrowUpday2", req -> {
            Map<String, Object> baby = req.baby();
            long day = searchDay(req);
            List<Map<String, Object>> plans = plansBetween(s, baby, day, day);
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("GrowUpDayId", dateStr(day));
            summary.put("GrowUpDayName", WEEK_NAMES[DateTool.weekNum(day)]);
            int done = countDone(plans);
            summary.put("GrowUpExTime", sum(plans, "PlanExTime"));
            summary.put("GrowUpReStars", sum(plans, "PlanReStars"));
            summary.put("GrowUpToDay", plans.size());
            summary.put("GrowUpFinishDay", done);
            summary.put("GrowUpUnFinishDay", plans.size() - done);
            String[] bless = bless(plans.size(), done, day == DateTool.today() ? "今天" : "这一天", "个");
            summary.put("GrowUpBless", bless[1]);
            summary.put("GrowUpBlessImg", bless[0]);
            List<Map<String, Object>> schedule = schedule(s, baby, day);
            summary.put("PlanScheduleList", schedule.subList(0, Math.min(SHOWN, schedule.size())));
            List<Map<String, Object>> exchanged = new ArrayList<>();
            List<Map<String, Object>> used = new ArrayList<>();
            for (Map<String, Object> prize : s.select("exPrizes", "_babyToken", baby.get("BabyToken"))) {
                if (DateTool.dayStart(longOf(prize, "HasExPrizeDate")) == day) {
                    exchanged.add(PlanServer.view(prize));
                }
                if (intOf(prize, "HasExPrizeStatus") == AwardApi.USED && DateTool.dayStart(longOf(prize, "HasExPrizeUseDate")) == day) {
                    Map<String, Object> use = new LinkedHashMap<>();
                    use.put("HasUsePrizeId", prize.get("HasExPrizeId"));
                    use.put("HasUsePrizeName", prize.get("HasExPrizeName"));
                    use.put("HasUsePrizeImg", prize.get("HasExPrizeImg"));
                    used.add(use);
                }
            }
            summary.put("PrizeExList", exchanged);
            summary.put("PrizeUseList", used);
            summary.put("PlanClassList", classes(plans));
            return summary;
        });
        s.on("GetAnalyGrowUpdayPlanScheduleList", req -> {
            Map<String, Object> baby = req.baby();
            return schedule(s, baby, searchDay(req));
        });
        s.on("GetAnalyGrowUpWeek2", req -> {
            Map<String, Object> baby = req.baby();
            long monday = monday(searchDay(req));
            long sunday = DateTool.addDays(monday, 6);
            List<Map<String, Object>> plans = plansBetween(s, baby, monday, sunday);
            Map<Long, Boolean> days = days(plans);
            int finishedDays = 0;
            for (boolean finished : days.values()) {
                finishedDays += finished ? 1 : 0;
            }
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("GrowUpWeekId", dateStr(monday) + " ~ " + dateStr(sunday));
            summary.put("GrowUpWeekName", weekName(monday));
            summary.put("GrowUpWeekExTime", sum(plans, "PlanExTime"));
            summary.put("GrowUpWeekReStars", sum(plans, "PlanReStars"));
            summary.put("GrowUpWeekDayNum", days.size());
            summary.put("GrowUpWeekFinishDay", finishedDays);
            summary.put("GrowUpWeekUnFinishDay", days.size() - finishedDays);
            String[] bless = bless(days.size(), finishedDays, monday == monday(DateTool.today()) ? "本周" : "这一周", "天");
            summary.put("GrowUpWeekBless", bless[1]);
            summary.put("GrowUpWeekBlessImg", bless[0]);
            // minutes of finished plans, Monday .. Sunday; none for a week without plans
            List<Integer> sevenDays = new ArrayList<>();
            for (int i = 0; !plans.isEmpty() && i < 7; i++) {
                long day = DateTool.addDays(monday, i);
                int minutes = 0;
                for (Map<String, Object> plan : plans) {
                    if (day(plan) == day && done(plan)) {
                        minutes += intOf(plan, "PlanExTime");
                    }
                }
                sevenDays.add(minutes);
            }
            summary.put("GrowUpWeekExTimeSevenDays", sevenDays);
            List<Map<String, Object>> tags = tags(plans);
            summary.put("GrowUpWeekTagList", tags.subList(0, Math.min(SHOWN, tags.size())));
            summary.put("PlanClassList", classes(plans));
            return summary;
        });
        s.on("GetAnalyGrowUpWeekTagList", req -> {
            Map<String, Object> baby = req.baby();
            long monday = monday(searchDay(req));
            return tags(plansBetween(s, baby, monday, DateTool.addDays(monday, 6)));
        });
        s.on("GetAnalyGrowUpWeekTagDetail", req -> {
            Map<String, Object> baby = req.baby();
            long monday = monday(searchDay(req));
            String tag = req.field("FlagTag").trim();
            if (tag.isEmpty()) {
                throw new Refused("请选择标签");
            }
            for (Map<String, Object> summary : tags(plansBetween(s, baby, monday, DateTool.addDays(monday, 6)))) {
                if (tag.equals(summary.get("FlagTag"))) {
                    return summary;
                }
            }
            if (TagApi.findByName(s, baby, tag) == null) {
                throw new Refused("标签不存在");
            }
            // a tag of the baby without plans this week
            return tagSummary(tag, new ArrayList<Map<String, Object>>());
        });
        s.on("GetPracticeWeekList", req -> {
            Map<String, Object> baby = req.baby();
            long monday = monday(searchDay(req));
            long sunday = DateTool.addDays(monday, 6);
            long today = DateTool.today();
            // the week's plans by target, targets in the order of their first plan
            Map<Object, List<Map<String, Object>>> byTarget = new LinkedHashMap<>();
            for (Map<String, Object> plan : sorted(plansBetween(s, baby, monday, sunday))) {
                byTarget.computeIfAbsent(target(plan), k -> new ArrayList<>()).add(plan);
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (List<Map<String, Object>> plans : byTarget.values()) {
                Map<Long, Boolean> days = days(plans);
                List<Integer> cells = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    long day = DateTool.addDays(monday, i);
                    Boolean finished = days.get(day);
                    cells.add(finished == null ? CELL_NONE : finished ? FlagApi.DAY_DONE : day < today ? FlagApi.DAY_MISSED : FlagApi.DAY_TO_COME);
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("PlanName", plans.get(0).get("PlanName"));
                row.put("PlanImg", plans.get(0).get("PlanImg"));
                row.put("PracticeWeekExTimeSevenDays", cells);
                rows.add(row);
            }
            Map<String, Object> practice = new LinkedHashMap<>();
            practice.put("PracticeWeekId", dateStr(monday));
            practice.put("PracticeWeekName", weekName(monday));
            practice.put("PlanScheduleList", rows);
            return practice;
        });
    }

    /** The day (00:00) of the SearchDate field. */
    private static long searchDay(Req req) {
        long date = req.longField("SearchDate");
        if (date <= 0) {
            throw new Refused("参数有误：SearchDate");
        }
        return DateTool.dayStart(date);
    }

    private static long monday(long day) {
        return DateTool.addDays(day, 1 - DateTool.weekNum(day));
    }

    private static String weekName(long monday) {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        cal.setTimeInMillis(monday);
        return cal.getWeekYear() + "年第" + cal.get(Calendar.WEEK_OF_YEAR) + "周";
    }

    /** The baby's plans on the days from..to (both included) that are on their day, in table order. */
    private static List<Map<String, Object>> plansBetween(PlanServer s, Map<String, Object> baby, long from, long to) {
        List<Map<String, Object>> plans = new ArrayList<>();
        for (Map<String, Object> plan : s.select("plans", "_babyToken", baby.get("BabyToken"))) {
            long day = day(plan);
            if (day >= from && day <= to && intOf(plan, "PlanStatus") != PlanApi.CANCELLED) {
                plans.add(plan);
            }
        }
        return plans;
    }

    /** The targets with plans on the day: each with its plan days, the day's number among them and the days finished by then. */
    private static List<Map<String, Object>> schedule(PlanServer s, Map<String, Object> baby, long day) {
        Map<Object, Map<String, Object>> targets = new LinkedHashMap<>();
        for (Map<String, Object> plan : sorted(plansBetween(s, baby, day, day))) {
            targets.putIfAbsent(target(plan), plan);
        }
        List<Map<String, Object>> schedule = new ArrayList<>();
        for (Map<String, Object> first : targets.values()) {
            List<Map<String, Object>> plans = new ArrayList<>();
            for (Map<String, Object> plan : s.select("plans", "_babyToken", baby.get("BabyToken"))) {
                if (target(plan).equals(target(first)) && intOf(plan, "PlanStatus") != PlanApi.CANCELLED) {
                    plans.add(plan);
                }
            }
            Map<Long, Boolean> days = days(plans);
            int noDay = 0;
            int finishDay = 0;
            for (Map.Entry<Long, Boolean> d : days.entrySet()) {
                if (d.getKey() <= day) {
                    noDay++;
                    finishDay += d.getValue() ? 1 : 0;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("PlanName", first.get("PlanName"));
            row.put("PlanImg", first.get("PlanImg"));
            row.put("FlagDayNum", days.size());
            row.put("PlanNoDay", noDay);
            row.put("PlanFinishDay", finishDay);
            schedule.add(row);
        }
        return schedule;
    }

    /** The week's tags: stars and minutes of finished plans, plan days and finished days, the targets; most minutes first. */
    private static List<Map<String, Object>> tags(List<Map<String, Object>> plans) {
        Map<String, List<Map<String, Object>>> byTag = new LinkedHashMap<>();
        for (Map<String, Object> plan : sorted(plans)) {
            for (String tag : String.valueOf(plan.get("FlagTags")).split(",")) {
                if (!tag.trim().isEmpty() && !"null".equals(tag)) {
                    byTag.computeIfAbsent(tag.trim(), k -> new ArrayList<>()).add(plan);
                }
            }
        }
        List<Map<String, Object>> tags = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : byTag.entrySet()) {
            tags.add(tagSummary(e.getKey(), e.getValue()));
        }
        tags.sort(Comparator.comparing((Map<String, Object> t) -> (Integer) t.get("PlanExTime"))
                .thenComparing(t -> (Integer) t.get("PlanExStars")).reversed());
        return tags;
    }

    private static Map<String, Object> tagSummary(String tag, List<Map<String, Object>> plans) {
        Map<Long, Boolean> days = days(plans);
        int finishedDays = 0;
        for (boolean finished : days.values()) {
            finishedDays += finished ? 1 : 0;
        }
        Map<Object, Map<String, Object>> targets = new LinkedHashMap<>();
        for (Map<String, Object> plan : plans) {
            if (!targets.containsKey(target(plan))) {
                Map<String, Object> simple = new LinkedHashMap<>();
                simple.put("PlanName", plan.get("PlanName"));
                simple.put("PlanImg", plan.get("PlanImg"));
                targets.put(target(plan), simple);
            }
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("FlagTag", tag);
        summary.put("PlanExStars", sum(plans, "PlanReStars"));
        summary.put("PlanExTime", sum(plans, "PlanExTime"));
        summary.put("WeekDayNum", days.size());
        summary.put("WeekFinishDay", finishedDays);
        summary.put("GrowUpWeekPlanList", new ArrayList<>(targets.values()));
        return summary;
    }

    /** Finished plans per class, the classes in order. */
    private static List<Map<String, Object>> classes(List<Map<String, Object>> plans) {
        Map<Integer, Integer> counts = new TreeMap<>();
        for (Map<String, Object> plan : plans) {
            if (done(plan)) {
                String img = String.valueOf(plan.get("PlanImg"));
                int group;
                try {
                    group = Integer.parseInt(img.split("_")[0]);
                } catch (NumberFormatException e) {
                    group = 0;
                }
                counts.merge(group > 0 && group < CLASS_NAMES.length ? group : 0, 1, Integer::sum);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("PlanClassName", e.getKey() == 0 ? "其他" : CLASS_NAMES[e.getKey()]);
            row.put("PlanClassNum", e.getValue());
            list.add(row);
        }
        return list;
    }

    /** The bless image ("ico_growup_face_" + it) and words for so many finished of so many (plans "个" or days "天"). */
    private static String[] bless(int total, int finished, String when, String unit) {
        if (total == 0) {
            return new String[]{"0", when + "没有安排计划，好好休息吧"};
        }
        if (finished == total) {
            return new String[]{"3", "太棒了！" + when + "的计划全部完成啦"};
        }
        if (finished * 2 >= total) {
            return new String[]{"2", "做得不错，" + when + "已完成" + finished + unit + "，继续加油！"};
        }
        return new String[]{"1", when + "还有" + (total - finished) + unit + "没完成，加油哦"};
    }

    /** Plan days and whether all the plans of each are finished. */
    private static Map<Long, Boolean> days(List<Map<String, Object>> plans) {
        Map<Long, Boolean> days = new TreeMap<>();
        for (Map<String, Object> plan : plans) {
            days.put(day(plan), days.getOrDefault(day(plan), true) && done(plan));
        }
        return days;
    }

    /** Sum of a column over the finished plans. */
    private static int sum(List<Map<String, Object>> plans, String column) {
        int sum = 0;
        for (Map<String, Object> plan : plans) {
            sum += done(plan) ? intOf(plan, column) : 0;
        }
        return sum;
    }

    private static int countDone(List<Map<String, Object>> plans) {
        int count = 0;
        for (Map<String, Object> plan : plans) {
            count += done(plan) ? 1 : 0;
        }
        return count;
    }

    /** Plans by day, then interval, then table order. */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> plans) {
        List<Map<String, Object>> list = new ArrayList<>(plans);
        list.sort(Comparator.comparing((Map<String, Object> p) -> day(p)).thenComparing(p -> intOf(p, "PlanInterval")));
        return list;
    }

    private static boolean done(Map<String, Object> plan) {
        return intOf(plan, "PlanStatus") == FlagApi.PLAN_DONE;
    }

    private static long day(Map<String, Object> plan) {
        return DateTool.dayStart(longOf(plan, "PlanStartDate"));
    }

    /** The target a plan belongs to (its name for a plan without one). */
    private static Object target(Map<String, Object> plan) {
        Object flagId = plan.get("_flagId");
        return flagId != null ? flagId : "name:" + plan.get("PlanName");
    }

    private static int intOf(Map<String, Object> row, String column) {
        Object value = row.get(column);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static long longOf(Map<String, Object> row, String column) {
        Object value = row.get(column);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    /** A day as the app writes it. */
    private static String dateStr(long day) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(day));
    }
}
