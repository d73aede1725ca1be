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

    static void register(final PlanServer s) {
        s.on("GetLogIntegralRecordList", req -> {
            Map<String, Object> baby = req.baby();
            int recordType = req.intField("RecordType");
            int year = req.intField("Yearly");
            int month = req.intField("Monthly");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : s.select("integral", "_babyToken", baby.get("BabyToken"))) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis((Long) row.get("IntegralRecordAddDate"));
                if ((Integer) row.get("RecordType") == recordType
                        && cal.get(Calendar.YEAR) == year && cal.get(Calendar.MONTH) + 1 == month) {
                    rows.add(row);
                }
            }
            return PlanServer.view(PlanServer.page(req, rows, "IntegralRecordAddDate"));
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
        row.put("IntegralRecordAddDate", s.nextDate());
        row.put("_babyToken", baby.get("BabyToken"));
        s.table("integral").add(row);
        return row;
    }
}
