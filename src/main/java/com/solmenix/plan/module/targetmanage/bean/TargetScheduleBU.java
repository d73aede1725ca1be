/*
 * Converts a server progress record into its display form: the two comma-separated integer strings
 * become integer lists, the start and end longs become date strings through DateUtil, and the five
 * day counts are copied unchanged.
 */
package com.solmenix.plan.module.targetmanage.bean;

import com.solmenix.plan.util.DateUtil;
import com.solmenix.plan.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 日程计划进度 --   业务工具类
 */
public class TargetScheduleBU {
    /**
     * 转换成 VO
     */
    public static TargetScheduleVo toScheduleVo(TargetScheduleDto dto) {
        TargetScheduleVo vo = new TargetScheduleVo();
        List<Integer> dateList = new ArrayList<>();
        // Each token goes straight to Integer.valueOf, so "3,12,25" gives [3, 12, 25], while a
        // space or an empty token such as in "3,,5" throws NumberFormatException; a source
        // StringUtil.isEmpty rejects gives an empty list, never null.
        if (!StringUtil.isEmpty(dto.getFlagMonthlyDate())) {
            String[] split = dto.getFlagMonthlyDate().split(",");
            for (String s : split) {
                dateList.add(Integer.valueOf(s));
            }
        }
        vo.setFlagDateList(dateList);
        List<Integer> statusList = new ArrayList<>();
        // Parsed separately from the dates, so the two list lengths are never compared.
        if (!StringUtil.isEmpty(dto.getFlagMonthlyStatus())) {
            String[] st = dto.getFlagMonthlyStatus().split(",");
            for (String s : st) {
                statusList.add(Integer.valueOf(s));
            }
        }
        vo.setFlagStatusList(statusList);

        vo.setFlagAddDateStr(DateUtil.getDateStr(dto.getFlagAddDate()));
        vo.setFlagEndDateStr(DateUtil.getDateStr(dto.getFlagEndDate()));

        vo.setFlagDayNum(dto.getFlagDayNum());
        vo.setFlagAlreadyDayNum(dto.getFlagAlreadyDayNum());
        vo.setFlagFinishDayNum(dto.getFlagFinishDayNum());
        vo.setFlagUnFinishDayNum(dto.getFlagUnFinishDayNum());
        vo.setFlagCarryOnDayNum(dto.getFlagCarryOnDayNum());

        return vo;
    }
}
