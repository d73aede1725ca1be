/* Stand-in backend (see PlanServer): a baby's prizes, exchanging stars for them, and the exchanged prizes. */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.PlanServer.Refused;
import stubserver.PlanServer.Req;

class AwardApi {

    /** The prize icons AddAwardActivity offers: PrizeImg "1" … "10". */
    static final int ICONS = 10;

    /** Exchanged prize states (HExAwardDto): not used yet, used. */
    static final int UNUSED = 0;
    static final int USED = 1;

    static void register(final PlanServer s) {
        s.on("AddPrize", req -> {
            Map<String, Object> baby = req.baby();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("PrizeId", s.nextId());
            fill(row, req);
            row.put("PrizeAddDate", s.nextDate());
            row.put("_babyToken", baby.get("BabyToken"));
            s.table("prizes").add(row);
            return "";
        });
        s.on("UpdatePrize", req -> {
            fill(prize(s, req), req);
            return "";
        });
        s.on("DeletePrize", req -> {
            s.table("prizes").remove(prize(s, req));
            return "";
        });
        s.on("GetPrizeList", req -> {
            Map<String, Object> baby = req.baby();
            return PlanServer.view(PlanServer.page(req, s.select("prizes", "_babyToken", baby.get("BabyToken")), "PrizeAddDate"));
        });
        s.on("ExchangePrize", req -> {
            Map<String, Object> prize = prize(s, req);
            Map<String, Object> baby = req.baby();
            int stars = (Integer) prize.get("PrizeStars");
            int integral = ((Number) baby.get("UserBabyIntegral")).intValue();
            if ((Integer) prize.get("PrizeStockNum") <= 0) {
                throw new Refused("该奖励已兑换完");
            }
            if (integral < stars) {
                throw new Refused("星星数量不足，还差" + (stars - integral) + "颗星星才能兑换该奖励");
            }
            baby.put("UserBabyIntegral", integral - stars);
            prize.put("PrizeStockNum", (Integer) prize.get("PrizeStockNum") - 1);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("HasExPrizeId", s.nextId());
            row.put("HasExPrizeName", prize.get("PrizeName"));
            row.put("HasExPrizeImg", prize.get("PrizeImg"));
            row.put("HasExPrizeStars", stars);
            row.put("HasExPrizeStatus", UNUSED);
            row.put("HasExPrizeDate", s.nextDate());
            row.put("HasExPrizeUseDate", 0L);
            row.put("_babyToken", baby.get("BabyToken"));
            s.table("exPrizes").add(row);
            IntegralApi.record(s, baby, IntegralApi.SPENT, (String) prize.get("PrizeName"), (String) prize.get("PrizeImg"), stars);
            return "";
        });
        s.on("GetPrizeExList", req -> {
            Map<String, Object> baby = req.baby();
            int status = req.intField("HasExPrizeStatus");
            if (status != UNUSED && status != USED) {
                throw new Refused("参数有误：HasExPrizeStatus");
            }
            // unused ones page by their exchange date, used ones by their use date
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : s.select("exPrizes", "_babyToken", baby.get("BabyToken"))) {
                if (row.get("HasExPrizeStatus").equals(status)) {
                    rows.add(row);
                }
            }
            return PlanServer.view(PlanServer.page(req, rows, status == UNUSED ? "HasExPrizeDate" : "HasExPrizeUseDate"));
        });
        s.on("UseExPrize", req -> {
            Map<String, Object> baby = req.baby();
            Map<String, Object> row = s.find("exPrizes", "HasExPrizeId", req.intField("HasExPrizeId"));
            if (row == null || !baby.get("BabyToken").equals(row.get("_babyToken"))) {
                throw new Refused("奖励不存在");
            }
            if ((Integer) row.get("HasExPrizeStatus") == USED) {
                throw new Refused("该奖励已使用");
            }
            row.put("HasExPrizeStatus", USED);
            row.put("HasExPrizeUseDate", s.nextDate());
            return "";
        });
    }

    /** The baby's prize named by PrizeId. */
    private static Map<String, Object> prize(PlanServer s, Req req) {
        Map<String, Object> baby = req.baby();
        Map<String, Object> prize = s.find("prizes", "PrizeId", req.intField("PrizeId"));
        if (prize == null || !baby.get("BabyToken").equals(prize.get("_babyToken"))) {
            throw new Refused("奖励不存在");
        }
        return prize;
    }

    /** Name, icon, stars and stock of a prize from the form, checked as AddAwardActivity checks them. */
    private static void fill(Map<String, Object> prize, Req req) {
        String name = req.field("PrizeName").trim();
        if (name.length() < 2 || name.length() > 20) {
            throw new Refused("奖励名称需在2到20个字之间");
        }
        int img = req.intField("PrizeImg");
        if (img < 1 || img > ICONS) {
            throw new Refused("奖励图标有误");
        }
        int stars = req.intField("PrizeStars");
        if (stars < 1) {
            throw new Refused("兑换星数至少为1");
        }
        int stock = req.intField("PrizeStockNum");
        if (stock < 0) {
            throw new Refused("兑换次数不能小于0");
        }
        prize.put("PrizeName", name);
        prize.put("PrizeImg", String.valueOf(img));
        prize.put("PrizeStars", stars);
        prize.put("PrizeStockNum", stock);
    }
}
