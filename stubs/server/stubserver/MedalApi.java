/* Stand-in backend (see PlanServer): the medal catalogue (seed "medals": classes, medals with a rule,
   grades with a goal), the medals a baby has earned (table "medalRecords") and their endpoints. */
package stubserver;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class MedalApi {

    /** A plan's PlanStatus once finished (the app's PlanDto.STATUS_FINISH). */
    static final int PLAN_FINISHED = 9;

    static void register(final PlanServer s) {
        // 勋章墙：有已获得勋章的分类，每枚勋章取已获得的最高等级
        s.on("GetMedalList", req -> {
            Map<String, Object> baby = req.baby();
            List<Map<String, Object>> classes = new ArrayList<>();
            for (Map<String, Object> medalClass : s.seed("medals")) {
                List<Map<String, Object>> medals = new ArrayList<>();
                for (Map<String, Object> medal : medals(medalClass)) {
                    Map<String, Object> best = null;
                    for (Map<String, Object> record : records(s, baby, medal.get("MedalNo"))) {
                        if (best == null || num(record.get("MedalGrade")) > num(best.get("MedalGrade"))) {
                            best = record;
                        }
                    }
                    if (best != null) {
                        medals.add(medalView(medal, best));
                    }
                }
                if (!medals.isEmpty()) {
                    Map<String, Object> dto = new LinkedHashMap<>();
                    dto.put("MedalClassName", medalClass.get("MedalClassName"));
                    dto.put("MedalList", medals);
                    classes.add(dto);
                }
            }
            return classes;
        });
        // 一枚勋章已获得的各个等级
        s.on("GetMedalDetailList", req -> {
            Map<String, Object> baby = req.baby();
            Map<String, Object> medal = medal(s, req.field("MedalNo"));
            if (medal == null) {
                throw new PlanServer.Refused("勋章不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> grade : grades(medal)) {
                for (Map<String, Object> record : records(s, baby, medal.get("MedalNo"))) {
                    if (num(record.get("MedalGrade")) == num(grade.get("MedalGrade"))) {
                        list.add(medalView(medal, record));
                    }
                }
            }
            return list;
        });
        // 完成计划后新获得的一枚勋章
        s.on("GetNewestMedal", req -> {
            Map<String, Object> baby = req.baby();
            int id = req.intField("RecordMedalId");
            for (Map<String, Object> record : s.select("medalRecords", "_babyToken", baby.get("BabyToken"))) {
                if (num(record.get("RecordMedalId")) == id) {
                    return medalView(medal(s, String.valueOf(record.get("MedalNo"))), record);
                }
            }
            throw new PlanServer.Refused("勋章不存在");
        });
    }

    /**
     * Checks every medal's rule against the baby's state (finished plans, stars earned, days in a row
     * with a finished plan), records each grade newly reached and returns the new records' ids
     * (FinishPlan's RecordMedalList). The baby's UserBabyAchievement counts its medals.
     */
    public static List<Integer> award(PlanServer s, Map<String, Object> baby) {
        synchronized (s) {
            return awardLocked(s, baby);
        }
    }

    private static List<Integer> awardLocked(PlanServer s, Map<String, Object> baby) {
        Object token = baby.get("BabyToken");
        int plans = 0;
        TreeSet<Long> days = new TreeSet<>();
        for (Map<String, Object> plan : s.select("plans", "_babyToken", token)) {
            if (num(plan.get("PlanStatus")) == PLAN_FINISHED) {
                plans++;
                if (plan.get("PlanStartDate") != null) {
                    days.add(Instant.ofEpochMilli(num(plan.get("PlanStartDate")))
                            .atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay());
                }
            }
        }
        long stars = 0;
        for (Map<String, Object> row : s.select("integral", "_babyToken", token)) {
            if (num(row.get("RecordType")) == IntegralApi.EARNED) {
                stars += num(row.get("IntegralRecordIntegral"));
            }
        }
        int inARow = 0;
        int run = 0;
        Long previous = null;
        for (Long day : days) {
            run = previous != null && day == previous + 1 ? run + 1 : 1;
            inARow = Math.max(inARow, run);
            previous = day;
        }

        List<Integer> ids = new ArrayList<>();
        for (Map<String, Object> medalClass : s.seed("medals")) {
            for (Map<String, Object> medal : medals(medalClass)) {
                String rule = String.valueOf(medal.get("Rule"));
                long value = "plans".equals(rule) ? plans : "stars".equals(rule) ? stars : "days".equals(rule) ? inARow : 0;
                for (Map<String, Object> grade : grades(medal)) {
                    if (value < num(grade.get("Goal")) || hasGrade(s, baby, medal.get("MedalNo"), grade.get("MedalGrade"))) {
                        continue;
                    }
                    Map<String, Object> record = new LinkedHashMap<>();
                    record.put("RecordMedalId", s.nextId());
                    record.put("MedalNo", medal.get("MedalNo"));
                    record.put("MedalGrade", grade.get("MedalGrade"));
                    record.put("MedalAddDate", System.currentTimeMillis());
                    record.put("_babyToken", token);
                    s.table("medalRecords").add(record);
                    ids.add((Integer) record.get("RecordMedalId"));
                }
            }
        }
        baby.put("UserBabyAchievement", s.select("medalRecords", "_babyToken", token).size());
        return ids;
    }

    /** An earned grade of a medal as the app's MedalDto reads it. */
    private static Map<String, Object> medalView(Map<String, Object> medal, Map<String, Object> record) {
        Map<String, Object> grade = null;
        for (Map<String, Object> g : grades(medal)) {
            if (num(g.get("MedalGrade")) == num(record.get("MedalGrade"))) {
                grade = g;
            }
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("MedalNo", medal.get("MedalNo"));
        dto.put("MedalName", medal.get("MedalName"));
        dto.put("MedalPic", medal.get("MedalPic"));
        dto.put("MedalGrade", grade.get("MedalGrade"));
        dto.put("MedalPicBg", grade.get("MedalPicBg"));
        dto.put("MedalIntro", grade.get("MedalIntro"));
        dto.put("MedalAddDate", record.get("MedalAddDate"));
        return dto;
    }

    private static Map<String, Object> medal(PlanServer s, String medalNo) {
        for (Map<String, Object> medalClass : s.seed("medals")) {
            for (Map<String, Object> medal : medals(medalClass)) {
                if (String.valueOf(medal.get("MedalNo")).equals(medalNo.trim())) {
                    return medal;
                }
            }
        }
        return null;
    }

    private static List<Map<String, Object>> records(PlanServer s, Map<String, Object> baby, Object medalNo) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> record : s.select("medalRecords", "_babyToken", baby.get("BabyToken"))) {
            if (String.valueOf(medalNo).equals(String.valueOf(record.get("MedalNo")))) {
                rows.add(record);
            }
        }
        return rows;
    }

    private static boolean hasGrade(PlanServer s, Map<String, Object> baby, Object medalNo, Object grade) {
        for (Map<String, Object> record : records(s, baby, medalNo)) {
            if (num(record.get("MedalGrade")) == num(grade)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> medals(Map<String, Object> medalClass) {
        return (List<Map<String, Object>>) medalClass.get("Medals");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> grades(Map<String, Object> medal) {
        return (List<Map<String, Object>>) medal.get("Grades");
    }

    private static long num(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value).trim());
    }
}
