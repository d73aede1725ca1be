/*
 * Converts plan data between layers. toPlanVo copies a PlanDto into a PlanVo and adds display
 * strings for the interval, the start date and the weekday. The other methods turn PlanVo lists
 * into flat row lists in which header entries are interleaved with plan entries for the grouped
 * adapters. Headers come either from a change in a key between neighbouring items or, in
 * toTodayPlanBVoList2, from a fixed set of four intervals. Each list method returns a new list,
 * and an input that CollectUtil.isEmpty reports empty gives an empty one.
 */
package com.solmenix.plan.module.plan.bean;

import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class PlanBU {
    /**
     * 从PlanDto集合到PlanVo集合的映射
     */
    public static List<PlanVo> toPlanVo(List<PlanDto> list) {
        List<PlanVo> retList=new ArrayList<PlanVo>();
        if (CollectUtil.isEmpty(list)){
            return retList;
        }
        for (PlanDto dto:list){
            retList.add(toPlanVo(dto));
        }
        return retList;
    }

    /**
     * 从PlanDto到PlanVo的映射
     */
    public static PlanVo toPlanVo(PlanDto dto){
        PlanVo vo=new PlanVo();
        vo.setPlanId(dto.getPlanId());
        vo.setPlanName(dto.getPlanName());
        // The raw image token is wrapped into a drawable resource name, which the adapter resolves
        // through ResUtil.getDrawableId.
        vo.setPlanImg("ico_target_ico_"+dto.getPlanImg()+"_nor");
        vo.setPlanStartDate(dto.getPlanStartDate());
        vo.setPlanStartDateStr(DateUtil.getDateStr(dto.getPlanStartDate(),"yyyy年MM月dd日"));
        vo.setPlanInterval(dto.getPlanInterval());
        // There is no default branch, so an interval outside the four PlanDto constants leaves
        // both label strings null.
        switch (dto.getPlanInterval()){
            case PlanDto.INTERVAL_MORNING:
                vo.setPlanIntervalStr("上午 （6:00 - 12:00）");
                vo.setPlanIntervalStr2("上午");
                break;
            case PlanDto.INTERVAL_AFTERNOON:
                vo.setPlanIntervalStr("下午 （12:00 - 18:00）");
                vo.setPlanIntervalStr2("下午");
                break;
            case PlanDto.INTERVAL_NIGHT:
                vo.setPlanIntervalStr("晚上 （18:00 - 22:00）");
                vo.setPlanIntervalStr2("晚上");
                break;
            case PlanDto.INTERVAL_NO_ARRANGE:
                vo.setPlanIntervalStr("已取消");
                vo.setPlanIntervalStr2("已取消");
                break;
        }
        vo.setPlanExTime(dto.getPlanExTime());
        vo.setPlanReStars(dto.getPlanReStars());
        vo.setFlagDayNum(dto.getFlagDayNum());
        vo.setFlagTags(dto.getFlagTags());
        vo.setPlanStatus(dto.getPlanStatus());
        vo.setPlanWeekNum(dto.getPlanWeekNum());
        vo.setPlanNoDay(dto.getPlanNoDay());
        vo.setPlanNoWeek(dto.getPlanNoWeek());
        // Week numbers 1 to 7 map to weekday names followed by the start date in (MM.dd) form,
        // e.g. 3 gives the Wednesday name and then the bracketed date; 0 skips the block and
        // leaves planWeekNumStr null.
        if (dto.getPlanWeekNum()!=0){
            String value="";
            switch (dto.getPlanWeekNum()){
                case 1:
                    value="周一";
                    break;
                case 2:
                    value="周二";
                    break;
                case 3:
                    value="周三";
                    break;
                case 4:
                    value="周四";
                    break;
                case 5:
                    value="周五";
                    break;
                case 6:
                    value="周六";
                    break;
                case 7:
                    value="周日";
                    break;
            };
            vo.setPlanWeekNumStr(value + DateUtil.getDateStr(dto.getPlanStartDate(), "(MM.dd)"));
        }
        vo.setPlanGreet1(dto.getPlanGreet1());
        vo.setPlanGreet2(dto.getPlanGreet2());
        vo.setPlanEventInfo(dto.getPlanEventInfo());
        vo.setIsNewestMedal(dto.getIsNewestMedal());
        // The medal list reference is passed over as it is, so the PlanDto and the PlanVo share
        // one list.
        vo.setRecordMedalList(dto.getRecordMedalList());
        return vo;
    }

    public static List<TodayPlanBVo> toTodayPlanBVoList(List<PlanVo> list) {
        List<TodayPlanBVo> retList=new ArrayList<TodayPlanBVo>();
        if (CollectUtil.isEmpty(list)){
            return retList;
        }
        // -1 matches none of the interval constants, so the first plan always opens a header.
        // After that a header is added whenever a plan's interval differs from the previous
        // plan's. Grouping is therefore right only for input ordered by interval: [1,1,2,1] gives
        // H1,p,p,H2,p,H1,p.
        int currentInterval=-1;
        for (int i=0;i<list.size();i++){
            PlanVo vo = list.get(i);
            if (currentInterval!=vo.getPlanInterval()){
                TodayPlanBVo bvo=new TodayPlanBVo();
                bvo.setGroup(true);
                bvo.setPlanIntervalStr(list.get(i).getPlanIntervalStr());
                bvo.setPlanInterval(vo.getPlanInterval());
                currentInterval=vo.getPlanInterval();
                retList.add(bvo);
            }
            TodayPlanBVo bvo=new TodayPlanBVo();
            bvo.setGroup(false);
            bvo.setPlanVo(vo);
            retList.add(bvo);
        }
        return retList;
    }
    /**
     * Emits four fixed headers in the order morning, afternoon, night, cancelled, each followed by
     * the plans with that interval in input order. Headers appear even when no plan matches, plans
     * with any other interval are left out, and an empty input gives no headers at all because the
     * check returns before they are added. For example, intervals [2,1] give
     * H1,p(1),H2,p(2),H3,H4.
     */
    public static List<TodayPlanBVo> toTodayPlanBVoList2(List<PlanVo> list) {
        List<TodayPlanBVo> retList=new ArrayList<TodayPlanBVo>();
        List<TodayPlanBVo> groupList=new ArrayList<TodayPlanBVo>();
        {
            TodayPlanBVo bvo=new TodayPlanBVo();
            bvo.setGroup(true);
            bvo.setPlanIntervalStr("上午 （6:00 - 12:00）");
            bvo.setPlanInterval(PlanDto.INTERVAL_MORNING);
            groupList.add(bvo);
        }
        {
            TodayPlanBVo bvo=new TodayPlanBVo();
            bvo.setGroup(true);
            bvo.setPlanIntervalStr("下午 （12:00 - 18:00）");
            bvo.setPlanInterval(PlanDto.INTERVAL_AFTERNOON);
            groupList.add(bvo);
        }
        {
            TodayPlanBVo bvo=new TodayPlanBVo();
            bvo.setGroup(true);
            bvo.setPlanIntervalStr("晚上 （18:00 - 22:00）");
            bvo.setPlanInterval(PlanDto.INTERVAL_NIGHT);
            groupList.add(bvo);
        }
        {
            TodayPlanBVo bvo=new TodayPlanBVo();
            bvo.setGroup(true);
            bvo.setPlanIntervalStr("已取消");
            bvo.setPlanInterval(PlanDto.INTERVAL_NO_ARRANGE);
            groupList.add(bvo);
        }
        if (CollectUtil.isEmpty(list)){
            return retList;
        }
        for (TodayPlanBVo group:groupList){
            retList.add(group);
            for (PlanVo vo:list){
                if (vo.getPlanInterval()==group.getPlanInterval()){
                    TodayPlanBVo bvo=new TodayPlanBVo();
                    bvo.setGroup(false);
                    bvo.setPlanVo(vo);
                    retList.add(bvo);
                }
            }

        }
        return retList;
    }

    /**
     * Groups by the weekday-and-date text rather than by number, starting a header whenever it
     * differs from the previous plan's text, so consecutive plans with the same label share one
     * header.
     */
    public static List<ThisWeekPlanBVo> toThisWeekBVoList(List<PlanVo> list) {
        List<ThisWeekPlanBVo> retList=new ArrayList<ThisWeekPlanBVo>();
        if (CollectUtil.isEmpty(list)){
            return retList;
        }
        String currentWeekNumStr="";
        for (int i=0;i<list.size();i++){
            PlanVo vo = list.get(i);
            if (!currentWeekNumStr.equals(vo.getPlanWeekNumStr())){
                ThisWeekPlanBVo bvo=new ThisWeekPlanBVo();
                bvo.setGroup(true);
                bvo.setPlanWeekNumStr(vo.getPlanWeekNumStr());
                currentWeekNumStr=vo.getPlanWeekNumStr();
                retList.add(bvo);
            }
            ThisWeekPlanBVo bvo=new ThisWeekPlanBVo();
            bvo.setGroup(false);
            bvo.setThisWeekPlanVo(vo);
            retList.add(bvo);
        }
        return retList;
    }

}
