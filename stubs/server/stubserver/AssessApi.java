/*
 * Stand-in backend (see PlanServer): assessments. The tests and their questions are seed data
 * ("assessTests"); each option of a question carries a score and an item it counts for. The
 * result is computed from the posted answers and kept per baby (table "assessResults").
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.PlanServer.Refused;

class AssessApi {

    private static final String[] OPTIONS = {"A", "B", "C", "D"};

    static void register(final PlanServer s) {
        s.on("GetAssessTestList", req -> {
            Map<String, Object> baby = req.baby();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> test : s.seed("assessTests")) {
                Map<String, Object> item = PlanServer.view(test);
                item.put("AssessTestTopicNum", questions(test).size());
                item.put("AssessTestIsFinish", result(s, baby, test) == null ? 0 : 1);
                list.add(item);
            }
            return list;
        });
        s.on("GetAssessTestQuestion", req -> {
            req.baby();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> question : questions(test(s, req.field("AssessTestId")))) {
                Map<String, Object> item = PlanServer.view(question);
                for (String option : OPTIONS) {
                    item.put("QuestionOptionValue" + option, option);
                }
                list.add(item);
            }
            return list;
        });
        s.on("PostAssessTestQuestion", req -> {
            Map<String, Object> baby = req.baby();
            Map<String, Object> test = test(s, req.field("AssessTestId"));
            List<String> ids = Arrays.asList(req.field("QuestionIds").split(","));
            List<String> answers = Arrays.asList(req.field("QuestionOptionValues").split(","));
            List<Map<String, Object>> questions = questions(test);
            if (ids.size() != questions.size() || answers.size() != questions.size()) {
                throw new Refused("请答完全部题目");
            }
            // per item: score and full marks, in the order the items first appear
            Map<String, int[]> items = new LinkedHashMap<>();
            int score = 0;
            int full = 0;
            for (int i = 0; i < questions.size(); i++) {
                Map<String, Object> question = questions.get(i);
                int option = Arrays.asList(OPTIONS).indexOf(answers.get(i).trim());
                if (!String.valueOf(question.get("QuestionId")).equals(ids.get(i).trim()) || option < 0) {
                    throw new Refused("答案有误，请重新测评");
                }
                List<Integer> scores = scores(question);
                int[] item = items.computeIfAbsent((String) question.get("_item"), k -> new int[2]);
                item[0] += scores.get(option);
                item[1] += max(scores);
                score += scores.get(option);
                full += max(scores);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("ResultSubject", "总分" + score + "/" + full + "分，" + level(test, score * 100 / full));
            List<Map<String, Object>> resultItems = new ArrayList<>();
            for (Map.Entry<String, int[]> item : items.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ResultItem", item.getKey());
                row.put("ResultItemValue", item.getValue()[0] + "/" + item.getValue()[1] + "分");
                resultItems.add(row);
            }
            result.put("AssessTestResult", resultItems);
            // a retest replaces the baby's earlier result
            s.table("assessResults").remove(result(s, baby, test));
            Map<String, Object> kept = new LinkedHashMap<>(result);
            kept.put("_babyToken", baby.get("BabyToken"));
            kept.put("_assessTestId", test.get("AssessTestId"));
            s.table("assessResults").add(kept);
            return result;
        });
        s.on("GetAssessTestQuestionDefault", req -> {
            Map<String, Object> result = result(s, req.baby(), test(s, req.field("AssessTestId")));
            if (result == null) {
                throw new Refused("还没有测评结果");
            }
            return PlanServer.view(result);
        });
    }

    private static Map<String, Object> test(PlanServer s, String assessTestId) {
        for (Map<String, Object> test : s.seed("assessTests")) {
            if (String.valueOf(test.get("AssessTestId")).equals(assessTestId)) {
                return test;
            }
        }
        throw new Refused("测评不存在");
    }

    /** The baby's kept result of the test, or null. */
    private static Map<String, Object> result(PlanServer s, Map<String, Object> baby, Map<String, Object> test) {
        for (Map<String, Object> row : s.select("assessResults", "_babyToken", baby.get("BabyToken"))) {
            if (String.valueOf(test.get("AssessTestId")).equals(String.valueOf(row.get("_assessTestId")))) {
                return row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> questions(Map<String, Object> test) {
        return (List<Map<String, Object>>) test.get("_questions");
    }

    /** The scores of options A–D. */
    @SuppressWarnings("unchecked")
    private static List<Integer> scores(Map<String, Object> question) {
        return (List<Integer>) question.get("_scores");
    }

    private static int max(List<Integer> scores) {
        int max = 0;
        for (int score : scores) {
            max = Math.max(max, score);
        }
        return max;
    }

    /** The test's comment for a score in percent: the last level reached. */
    @SuppressWarnings("unchecked")
    private static String level(Map<String, Object> test, int percent) {
        String text = "";
        for (Map<String, Object> level : (List<Map<String, Object>>) test.get("_levels")) {
            if (percent >= (Integer) level.get("_from")) {
                text = (String) level.get("_text");
            }
        }
        return text;
    }
}
