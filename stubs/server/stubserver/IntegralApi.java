/* Stand-in backend (see PlanServer): a baby's points (stars) records. */
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class IntegralApi {

    /** Record types: stars earned, stars spent. */
    static final int EARNED = 0;
    static final int SPENT = 2;

    static final int PAGE_SIZE = 10;

    /** The app pages by record dates, so no two records share one. */
    private static long lastDate;

    static void register(final PlanServer s) {
        s.on("GetLogIntegralRecordList", req -> {
            Map<String, Object> baby = req.baby();
            int recordType = req.intField("RecordType");
            long startDate = req.longField("StartDate");
            long endDate = req.longField("EndDate");
            boolean refresh = req.intField("Refresh") == 0;
            int year = req.intField("Yearly");
            int month = req.intField("Monthly");
            List<Map<String, Object>> page = new ArrayList<>();
            List<Map<String, Object>> rows = s.select("integral", "_babyToken", baby.get("BabyToken"));
            // newest first
            for (int i = rows.size() - 1; i >= 0 && page.size() < PAGE_SIZE; i--) {
                Map<String, Object> row = rows.get(i);
                long date = (Long) row.get("IntegralRecordAddDate");
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(date);
                if ((Integer) row.get("RecordType") != recordType
                        || cal.get(Calendar.YEAR) != year || cal.get(Calendar.MONTH) + 1 != month) {
                    continue;
                }
                // refresh: what is newer than the newest shown; load more: what is older than the oldest shown
                if (refresh ? date > startDate : date < endDate) {
                    page.add(PlanServer.view(row));
                }
            }
            return page;
        });
    }

    /** Writes a points record for the baby (finished plans earn stars, exchanged prizes spend them). */
    static Map<String, Object> record(PlanServer s, Map<String, Object> baby, int recordType, String name, String img, int stars) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("LogIntegralRecordId", s.nextId());
        row.put("RecordType", recordType);
        row.put("IntegralRecordName", name);
        row.put("IntegralRecordImg", img);
        row.put("IntegralRecordIntegral", stars);
        lastDate = Math.max(System.currentTimeMillis(), lastDate + 1);
        row.put("IntegralRecordAddDate", lastDate);
        row.put("_babyToken", baby.get("BabyToken"));
        s.table("integral").add(row);
        return row;
    }
}
