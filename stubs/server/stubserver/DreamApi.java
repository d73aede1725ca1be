/* Stand-in backend (see PlanServer): a baby's dream board and its dream seeds. */
package stubserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.PlanServer.Refused;
import stubserver.PlanServer.Req;

class DreamApi {

    /** Seed classes: 1 学习 … 8 其它, one board slot (DreamBoard1 … DreamBoard8) each. */
    static final int CLASSES = 8;

    static void register(final PlanServer s) {
        s.on("GetDreamBoard", req -> PlanServer.view(board(s, req.baby())));
        s.on("UpdateDreamBoardTitle", req -> {
            Map<String, Object> board = board(s, req.baby());
            String title = req.field("DreamBoardTitle").trim();
            if (title.isEmpty()) {
                throw new Refused("梦想名称不能为空");
            }
            board.put("DreamBoardTitle", title);
            return "";
        });
        s.on("GetDreamSeedList", req -> {
            Map<String, Object> baby = req.baby();
            int seedClass = seedClass(req);
            // the seed on the board first, then the newest
            List<Map<String, Object>> onBoard = new ArrayList<>();
            List<Map<String, Object>> others = new ArrayList<>();
            List<Map<String, Object>> rows = s.select("dreamSeeds", "_babyToken", baby.get("BabyToken"));
            for (int i = rows.size() - 1; i >= 0; i--) {
                Map<String, Object> row = rows.get(i);
                if ((Integer) row.get("_seedClass") != seedClass) {
                    continue;
                }
                row.put("DreamSeedUpBoardDays", upBoardDays((Long) row.get("DreamSeedUpBoardDate")));
                ((Long) row.get("DreamSeedUpBoardDate") != 0 ? onBoard : others).add(row);
            }
            onBoard.addAll(others);
            return PlanServer.view(onBoard);
        });
        s.on("AddDreamSeed", req -> {
            Map<String, Object> baby = req.baby();
            String name = seedName(req);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("DreamSeedId", s.nextId());
            row.put("DreamSeedName", name);
            row.put("DreamSeedCreateDate", System.currentTimeMillis());
            row.put("DreamSeedUpBoardDate", 0L);
            row.put("DreamSeedUpBoardDays", 0);
            row.put("_seedClass", seedClass(req));
            row.put("_babyToken", baby.get("BabyToken"));
            s.table("dreamSeeds").add(row);
            return "";
        });
        s.on("UpdateDreamSeed", req -> {
            Map<String, Object> seed = seed(s, req);
            String name = seedName(req);
            int seedClass = seedClass(req);
            if ((Integer) seed.get("_seedClass") != seedClass) {
                // moved to another class: off its old class's board
                seed.put("DreamSeedUpBoardDate", 0L);
                seed.put("_seedClass", seedClass);
            }
            seed.put("DreamSeedName", name);
            return "";
        });
        s.on("DeleteDreamSeed", req -> {
            s.table("dreamSeeds").remove(seed(s, req));
            return "";
        });
        s.on("UpBoardDreamSeed", req -> {
            Map<String, Object> seed = seed(s, req);
            // one seed of a class on the board
            for (Map<String, Object> row : s.select("dreamSeeds", "_babyToken", seed.get("_babyToken"))) {
                if (row.get("_seedClass").equals(seed.get("_seedClass"))) {
                    row.put("DreamSeedUpBoardDate", 0L);
                }
            }
            seed.put("DreamSeedUpBoardDate", System.currentTimeMillis());
            return "";
        });
    }

    /** The baby's board (made on first use), its slots holding the names of the seeds on it. */
    static Map<String, Object> board(PlanServer s, Map<String, Object> baby) {
        Map<String, Object> board = s.find("dreamBoards", "_babyToken", baby.get("BabyToken"));
        if (board == null) {
            board = new LinkedHashMap<>();
            board.put("DreamBoardTitle", "我的梦想");
            board.put("_babyToken", baby.get("BabyToken"));
            s.table("dreamBoards").add(board);
        }
        for (int c = 1; c <= CLASSES; c++) {
            board.put("DreamBoard" + c, null);
        }
        for (Map<String, Object> seed : s.select("dreamSeeds", "_babyToken", baby.get("BabyToken"))) {
            if ((Long) seed.get("DreamSeedUpBoardDate") != 0) {
                board.put("DreamBoard" + seed.get("_seedClass"), seed.get("DreamSeedName"));
            }
        }
        return board;
    }

    /** The baby's seed named by DreamSeedId. */
    private static Map<String, Object> seed(PlanServer s, Req req) {
        Map<String, Object> baby = req.baby();
        Map<String, Object> seed = s.find("dreamSeeds", "DreamSeedId", req.intField("DreamSeedId"));
        if (seed == null || !baby.get("BabyToken").equals(seed.get("_babyToken"))) {
            throw new Refused("梦想种子不存在");
        }
        return seed;
    }

    private static String seedName(Req req) {
        String name = req.field("DreamSeedName").trim();
        if (name.isEmpty()) {
            throw new Refused("种子名称不能为空");
        }
        return name;
    }

    private static int seedClass(Req req) {
        int seedClass = req.intField("DreamSeedClass");
        if (seedClass < 1 || seedClass > CLASSES) {
            throw new Refused("种子归类有误");
        }
        return seedClass;
    }

    /** Days on the board, the day it went up counted as the first. */
    private static int upBoardDays(long upBoardDate) {
        if (upBoardDate == 0) {
            return 0;
        }
        return (int) ((dayStart(System.currentTimeMillis()) - dayStart(upBoardDate)) / (24L * 3600 * 1000)) + 1;
    }

    private static long dayStart(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
