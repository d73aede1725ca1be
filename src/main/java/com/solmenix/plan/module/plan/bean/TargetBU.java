/*
 * Turns TargetDto records into TargetVo display objects. toTargetVoList calls toTargetVo for each
 * record, and toTargetVo copies the plain fields, builds an icon resource name, and formats the
 * start and end dates only when they are nonzero. It also splits the tag string and parses the
 * week-set string into zero-based "week,period" strings. It then passes those strings to
 * toPlanDateList, which turns each one into weekday and period labels in a TargetDateVo.
 */
package com.solmenix.plan.module.plan.bean;

import com.solmenix.plan.module.addtarget.bean.TargetDateVo;
import com.solmenix.plan.util.CollectUtil;
import com.solmenix.plan.util.DateUtil;
import com.solmenix.plan.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TargetBU {

    /**
     * Returns a new empty list when CollectUtil.isEmpty reports dtoList empty; otherwise the
     * output keeps the input order, one TargetVo per TargetDto.
     */
    public static List<TargetVo> toTargetVoList(List<TargetDto> dtoList) {
        List<TargetVo> resTargetVoList = new ArrayList<>();
        if (CollectUtil.isEmpty(dtoList)) {
            return resTargetVoList;
        }
        for (TargetDto targetDto : dtoList) {
            resTargetVoList.add(toTargetVo(targetDto));
        }
        return resTargetVoList;
    }

    public static TargetVo toTargetVo(TargetDto targetDto) {
        TargetVo targetVo = new TargetVo();
        targetVo.setFlagId(targetDto.getFlagId());
        targetVo.setFlagName(targetDto.getFlagName());

        //目标图标
        String flagImg = targetDto.getFlagImg();
        // When flagImg is empty, both flagImg and flagImgRes stay unset on the Vo; for flagImg "3"
        // the resource name is "ico_target_ico_3_nor".
        if (!StringUtil.isEmpty(flagImg)) {
            targetVo.setFlagImg(flagImg);
            targetVo.setFlagImgRes("ico_target_ico_" + flagImg + "_nor");
        }
        //开始时间
        if (targetDto.getFlagAddDate() != 0) {
            targetVo.setFlagAddDate(targetDto.getFlagAddDate());
            targetVo.setFlagAddDateStr(DateUtil.getDateStr(targetDto.getFlagAddDate()));
        }
        //结束时间
        if (targetDto.getFlagEndDate() != 0) {
            targetVo.setFlagEndDate(targetDto.getFlagEndDate());
            targetVo.setFlagEndDateStr(DateUtil.getDateStr(targetDto.getFlagEndDate()));
        }
        //总时长
        targetVo.setFlagDayNum(targetDto.getFlagDayNum());
        //目标单次时长
        targetVo.setFlagExTime(targetDto.getFlagExTime());
        //达成星数
        targetVo.setFlagReStars(targetDto.getFlagReStars());
        //(选中投放周、时段 ：如1/1,2/1等匹配周1的时段1)如：周数，时段数按0开始
        targetVo.setFlagWeekSet(targetDto.getFlagWeekSet());
        // Each comma-separated "a/b" pair has 1 subtracted from both numbers, so "1/1,2/3" becomes
        // "0,0" and "1,2"; a non-numeric part throws NumberFormatException and a pair without "/"
        // throws ArrayIndexOutOfBoundsException.
        if (!StringUtil.isEmpty(targetDto.getFlagWeekSet())) {
            String[] strings = targetDto.getFlagWeekSet().split(",");
            ArrayList<String> targetDateStrList = new ArrayList<>();
            for (String string : strings) {
                StringBuffer sB = new StringBuffer();
                int week = Integer.valueOf(string.split("/")[0]) - 1;
                int period = Integer.valueOf(string.split("/")[1]) - 1;
                sB.append(week).append(",").append(period);
                targetDateStrList.add(sB.toString());
            }
            targetVo.setDateSelectDtoStrList(targetDateStrList);
            //  放入其实际日期-时段
            targetVo.setTargetDateVoList(toPlanDateList(targetDateStrList, ","));
        } else {
            // Empty lists rather than null, so callers can iterate these two lists on every Vo
            // built here.
            targetVo.setDateSelectDtoStrList(new ArrayList<String>());
            targetVo.setTargetDateVoList(new ArrayList<TargetDateVo>());
        }
        //[标签选择]
        if (!StringUtil.isEmpty(targetDto.getFlagTags())) {
            String[] strings = targetDto.getFlagTags().split(",");
            // Copied into a new ArrayList because Arrays.asList returns a fixed-size list that
            // cannot be added to or removed from.
            targetVo.setTagSelectDtoStrList(new ArrayList<>(Arrays.asList(strings)));
        } else {
            targetVo.setTagSelectDtoStrList(new ArrayList<String>());
        }

        return targetVo;
    }

    /**
     * The separator s is passed to String.split, so it is read as a regular expression. Each entry
     * must hold a zero-based week and period, as toTargetVo produces.
     */
    public static ArrayList<TargetDateVo> toPlanDateList(List<String> dateSelectList, String s) {
        ArrayList<TargetDateVo> resList = new ArrayList<>();
        for (String string : dateSelectList) {
            TargetDateVo vo = new TargetDateVo();
            // The week is shifted back to one-based, so "0,0" gives week 1 and the Monday label; a
            // week outside 1..7 leaves weekStr empty.
            int week = Integer.valueOf(string.split(s)[0]) + 1;
            String weekStr = "";
            switch (week) {
                case 1:
                    weekStr = "周一";
                    break;
                case 2:
                    weekStr = "周二";
                    break;
                case 3:
                    weekStr = "周三";
                    break;
                case 4:
                    weekStr = "周四";
                    break;
                case 5:
                    weekStr = "周五";
                    break;
                case 6:
                    weekStr = "周六";
                    break;
                case 7:
                    weekStr = "周日";
                    break;
            }
            // The period is used as given: 0, 1 and 2 map to morning, afternoon and evening, so
            // "1,2" gives Tuesday evening. Any other value leaves periodStr empty.
            int period = Integer.valueOf(string.split(s)[1]);
            String periodStr = "";
            switch (period) {
                case 0:
                    periodStr = "上午";
                    break;
                case 1:
                    periodStr = "下午";
                    break;
                case 2:
                    periodStr = "晚上";
                    break;
            }
            vo.setWeek(weekStr);
            vo.setPeriods(periodStr);
            resList.add(vo);
        }
        return resList;
    }
}
