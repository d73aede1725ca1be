/* Stand-in backend (see PlanServer): a baby's target tags, and the recommended tags (seed data "flagRecTags"). */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.PlanServer.Refused;
import stubserver.PlanServer.Req;

/**
 * Table "tags": one row per tag of a baby, keyed by the JSON names of TagDto (FlagTagId, FlagTagName,
 * FlagTagAddDate, FlagTagEndDate, FlagTagStatus 0 running / 1 finished, FlagTagRecStatus) plus "_babyToken".
 * Targets and plans name their tags in "FlagTags" (names joined by ","); renaming or deleting a tag changes them too.
 * FlagTagDayNum ("N天") is counted when listed: the days with plans of the baby's targets that carry the tag.
 */
class TagApi {

    static final int RUNNING = 0;
    static final int FINISHED = 1;

    static void register(final PlanServer s) {
        s.on("AddFlagTag", req -> {
            Map<String, Object> baby = req.baby();
            String name = tagName(req, "FlagTagName");
            if (findByName(s, baby, name) != null) {
                throw new Refused("标签已存在");
            }
            return addTag(s, baby, name).get("FlagTagId");
        });
        s.on("UpdateFlagTag", req -> {
            Map<String, Object> baby = req.baby();
            Map<String, Object> tag = tag(s, baby, req.field("FlagTagId"));
            String name = tagName(req, "NewFlagTagName");
            Map<String, Object> same = findByName(s, baby, name);
            if (same != null && same != tag) {
                throw new Refused("标签已存在");
            }
            renameInTargets(s, baby, (String) tag.get("FlagTagName"), name);
            tag.put("FlagTagName", name);
            return "";
        });
        s.on("DeleteFlagTag", req -> {
            Map<String, Object> baby = req.baby();
            Map<String, Object> tag = tag(s, baby, req.field("FlagTagId"));
            renameInTargets(s, baby, (String) tag.get("FlagTagName"), null);
            s.table("tags").remove(tag);
            return "";
        });
        s.on("UpdateFlagTagStatus", req -> {
            Map<String, Object> baby = req.baby();
            Map<String, Object> tag = tag(s, baby, req.field("FlagTagId"));
            int status = req.intField("flagTagStatus");
            if (status != RUNNING && status != FINISHED) {
                throw new Refused("参数有误：flagTagStatus");
            }
            tag.put("FlagTagStatus", status);
            tag.put("FlagTagEndDate", status == FINISHED ? System.currentTimeMillis() : 0L);
            return "";
        });
        s.on("GetFlagTagList", req -> {
            Map<String, Object> baby = req.baby();
            int status = req.intField("FlagTagStatus");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> tag : s.select("tags", "_babyToken", baby.get("BabyToken"))) {
                if ((Integer) tag.get("FlagTagStatus") == status) {
                    Map<String, Object> dto = PlanServer.view(tag);
                    dto.put("FlagTagDayNum", dayNum(s, baby, (String) tag.get("FlagTagName")) + "天");
                    list.add(dto);
                }
            }
            return list;
        });
        // the recommended tags the baby has not made yet
        s.on("GetRecFlagTagList", req -> {
            Map<String, Object> baby = req.baby();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> rec : s.seed("flagRecTags")) {
                if (findByName(s, baby, (String) rec.get("FlagTagName")) == null) {
                    list.add(PlanServer.view(rec));
                }
            }
            return list;
        });
    }

    /** A tag name from the form: not empty, at most 20 characters. */
    private static String tagName(Req req, String field) {
        String name = req.field(field).trim();
        if (name.isEmpty()) {
            throw new Refused("标签名称不能为空");
        }
        if (name.length() > 20) {
            throw new Refused("标签名称不能超过20位");
        }
        if (name.contains(",")) {
            throw new Refused("标签名称不能含有逗号");
        }
        return name;
    }

    /** Adds a running tag to the baby's tags. */
    static Map<String, Object> addTag(PlanServer s, Map<String, Object> baby, String name) {
        Map<String, Object> tag = new LinkedHashMap<>();
        tag.put("FlagTagId", String.valueOf(s.nextId()));
        tag.put("FlagTagName", name);
        tag.put("FlagTagAddDate", System.currentTimeMillis());
        tag.put("FlagTagEndDate", 0L);
        tag.put("FlagTagStatus", RUNNING);
        tag.put("FlagTagRecStatus", 0);
        tag.put("_babyToken", baby.get("BabyToken"));
        s.table("tags").add(tag);
        return tag;
    }

    /** The baby's tag of that name, or null. */
    static Map<String, Object> findByName(PlanServer s, Map<String, Object> baby, String name) {
        for (Map<String, Object> tag : s.select("tags", "_babyToken", baby.get("BabyToken"))) {
            if (name.equals(tag.get("FlagTagName"))) {
                return tag;
            }
        }
        return null;
    }

    private static Map<String, Object> tag(PlanServer s, Map<String, Object> baby, String tagId) {
        Map<String, Object> tag = s.find("tags", "FlagTagId", tagId.trim());
        if (tag == null || !baby.get("BabyToken").equals(tag.get("_babyToken"))) {
            throw new Refused("标签不存在");
        }
        return tag;
    }

    /** Renames a tag in the FlagTags of the baby's targets and plans; a null name takes it out. */
    private static void renameInTargets(PlanServer s, Map<String, Object> baby, String oldName, String newName) {
        for (String table : new String[]{"flags", "plans"}) {
            for (Map<String, Object> row : s.select(table, "_babyToken", baby.get("BabyToken"))) {
                Set<String> tags = new LinkedHashSet<>();
                for (String tag : String.valueOf(row.get("FlagTags")).split(",")) {
                    if (tag.equals(oldName)) {
                        tag = newName;
                    }
                    if (tag != null && !tag.isEmpty()) {
                        tags.add(tag);
                    }
                }
                row.put("FlagTags", String.join(",", tags));
            }
        }
    }

    /** Days with plans carrying the tag. */
    private static int dayNum(PlanServer s, Map<String, Object> baby, String name) {
        Set<Object> days = new LinkedHashSet<>();
        for (Map<String, Object> plan : s.select("plans", "_babyToken", baby.get("BabyToken"))) {
            for (String tag : String.valueOf(plan.get("FlagTags")).split(",")) {
                if (tag.equals(name)) {
                    days.add(plan.get("PlanStartDate"));
                }
            }
        }
        return days.size();
    }
}
